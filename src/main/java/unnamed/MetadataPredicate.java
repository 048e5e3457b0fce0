/*
 * Guava predicate whose test is picked by kind from ten fixed checks over class-path entries,
 * preload statuses, ID3 comment, internal and text frames, strings, MP4 mdta entries and classes.
 * The input is cast to the type the chosen check needs, so a predicate built for one kind must
 * only be applied to that kind's element type.
 */
package unnamed;

import androidx.media3.container.MdtaMetadataEntry;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.extractor.GaplessInfoHolder;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.InternalFrame;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;

import com.google.common.base.Predicate;
import com.google.common.reflect.ClassPath;

public final class MetadataPredicate implements Predicate{
    /**
     * 0 tests isTopLevel, 1 to 8 call library statics, and every other value tests whether a Class
     * is an interface.
     */
    public final int kind;

    public MetadataPredicate(int i) {
        this.kind = i;
    }

    @Override
    public final boolean apply(Object input) {
        switch (this.kind) {
            case 0:
                return ((ClassPath.ClassInfo) input).isTopLevel();
            case 1:
                return DefaultPreloadManager.k((DefaultPreloadManager.PreloadStatus) input);
            case 2:
                return GaplessInfoHolder.a((CommentFrame) input);
            case 3:
                return GaplessInfoHolder.b((InternalFrame) input);
            case 4:
                return HttpDataSource.a((String) input);
            case 5:
                return Mp3Extractor.a((TextInformationFrame) input);
            // Kinds 6, 7 and 8 all take an MdtaMetadataEntry but call different Mp4Extractor
            // statics, so they are not interchangeable.
            case 6:
                return Mp4Extractor.f((MdtaMetadataEntry) input);
            case 7:
                return Mp4Extractor.b((MdtaMetadataEntry) input);
            case 8:
                return Mp4Extractor.e((MdtaMetadataEntry) input);
            default:
                return ((Class) input).isInterface();
        }
    }
}
