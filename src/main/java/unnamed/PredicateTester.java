/*
 * A java.util.function.Predicate whose test runs one of sixteen checks, chosen by kind. The checks
 * are null tests, some behind a type cast, annotation-type detection, empty-string and whitespace
 * tests, AnswerAsset state queries and BackgroundInitializer readiness.
 */
package unnamed;

import com.qualadex.android.fragment.FlashcardFrontFragment;
import com.qualadex.android.model.AnswerAsset;

import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.lang3.function.Predicates;
import org.apache.commons.text.WordUtils;
import org.apache.commons.text.translate.CharSequenceTranslator;

public final class PredicateTester implements Predicate {
    public final int kind;

    public PredicateTester(int i) {
        this.kind = i;
    }

    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast lets null through, so null gives false and a translator gives true,
                // while any other type throws ClassCastException instead of returning false.
                return Objects.nonNull((CharSequenceTranslator) obj);
            case 1:
                // True for annotation interfaces such as Override.class; a null input throws
                // NullPointerException from isAssignableFrom.
                return Annotation.class.isAssignableFrom((Class) obj);
            case 2:
                // StringUtils.isEmpty treats both null and "" as empty, but " " is not empty.
                return StringUtils.isEmpty((String) obj);
            case 3:
                return Objects.nonNull((Throwable) obj);
            case 4:
                return Objects.nonNull((ConcurrentMap) obj);
            case 5:
                return ((AnswerAsset) obj).isDisabled();
            case 6:
                return ((AnswerAsset) obj).isSelected();
            case 7:
                return FlashcardFrontFragment.hasMatrixGridSelection((AnswerAsset) obj);
            case 8:
                return ((BackgroundInitializer) obj).isInitialized();
            case 9:
                return Objects.nonNull(obj);
            case 10:
                return Objects.isNull(obj);
            case 11:
                return Objects.nonNull((Supplier) obj);
            case 12:
                return Predicates.b(obj);
            case 13:
                return Predicates.a(obj);
            case 14:
                // Unboxes to a code point, so a null Integer throws NullPointerException; 32
                // (space) gives true and 65 gives false.
                return Character.isWhitespace(((Integer) obj).intValue());
            default:
                return WordUtils.a((Integer) obj);
        }
    }
}
