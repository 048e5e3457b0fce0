/*
 * Supplies decoder lists to media3 by type. Type 0 queries MediaCodecUtil directly with the mime
 * type and the secure and tunneling requirements; any other value delegates to a static
 * MediaCodecSelector method with the same arguments. A DecoderQueryException from either path
 * reaches the caller unchanged.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.List;

public final class MediaCodecSelectorAdapter implements MediaCodecSelector {
    public final int type;

    public MediaCodecSelectorAdapter(int type) {
        this.type = type;
    }

    @Override // androidx.media3.exoplayer.mediacodec.MediaCodecSelector
    public final List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        switch (this.type) {
            case 0:
                return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
            default:
                return MediaCodecSelector.a(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        }
    }
}
