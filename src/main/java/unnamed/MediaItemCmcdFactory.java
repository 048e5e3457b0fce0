/*
 * A stateless CMCD configuration factory that hands each media item straight to
 * CmcdConfiguration.Factory.a and returns its result.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;

public final class MediaItemCmcdFactory implements CmcdConfiguration.Factory {

    @Override
    public final CmcdConfiguration createCmcdConfiguration(final MediaItem mediaItem) {
        return CmcdConfiguration.Factory.a(mediaItem);
    }
}
