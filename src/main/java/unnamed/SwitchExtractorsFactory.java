/*
 * An extractors factory that builds the extractor array for one container format, passing every
 * builder the same stored subtitle parser factory. caseIndex 0 yields the fragmented MP4 set, 1
 * the Matroska set and 2 the MP4 set, and any other value yields the transport-stream set from
 * TsExtractor.b. The parser factory is fixed at construction and reaches whichever builder runs.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;

public final class SwitchExtractorsFactory implements ExtractorsFactory {
    // Selects which extractor set is created.
    public final int caseIndex;
    public final SubtitleParser.Factory subtitleParserFactory;

    public SwitchExtractorsFactory(final SubtitleParser.Factory subtitleParserFactory, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.subtitleParserFactory = subtitleParserFactory;
    }

    @Override
    public final Extractor[] createExtractors() {
        final int caseIndex = this.caseIndex;
        final SubtitleParser.Factory subtitleParserFactory = this.subtitleParserFactory;
        switch (caseIndex) {
            case 2: {
                return Mp4Extractor.c(subtitleParserFactory);
            }
            case 1: {
                return MatroskaExtractor.a(subtitleParserFactory);
            }
            case 0: {
                return FragmentedMp4Extractor.a(subtitleParserFactory);
            }
        }
        // The fallback sits after the switch rather than under a default label, but it behaves the
        // same way: caseIndex 3 or -1, for example, reaches TsExtractor.b.
        return TsExtractor.b(subtitleParserFactory);
    }
}
