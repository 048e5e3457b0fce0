/*
 * Stateless ToIntFunction, usable where an int key is needed, for example Comparator.comparingInt
 * or mapToInt. The index fixed at construction picks a case. Each case casts the argument to one
 * specific type and extracts a single int from it, such as an order value, a jsoup Evaluator cost
 * or a task count.
 */
package unnamed;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.ImmutableSortedMultiset;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.AssetAssociable;
import com.qualadex.android.provider.DatabaseHelper;
import com.qualadex.android.viewmodel.CatalogPageSocialProofViewModel;

import java.util.function.ToIntFunction;

import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.jsoup.select.Evaluator;

public final class IntMapperFunction implements ToIntFunction {
    /**
     * Cases 0 to 7 are explicit; any other value reaches the default branch, which expects a
     * BackgroundInitializer.
     */
    public final int index;

    public IntMapperFunction(int index) {
        this.index = index;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        switch (this.index) {
            case 0:
                return AssetHelper.unwrapInteger((Integer) obj);
            case 1:
                return CatalogPageSocialProofViewModel.getOrder((CatalogPageSocialProofViewModel.SocialProofItem) obj);
            case 2:
                // Each cast fails with ClassCastException if the argument does not match its case,
                // for example an Integer passed with index 2.
                return ((Evaluator) obj).cost();
            case 3:
                return DatabaseHelper.unwrapInteger((Integer) obj);
            case 4:
                return ((AssetAssociable) obj).getAssetAssociationOrder();
            case 5:
                return ((AnswerAsset) obj).getCorrectOrder();
            case 6:
                return ImmutableMultiset.a(obj);
            case 7:
                return ImmutableSortedMultiset.d(obj);
            default:
                return ((BackgroundInitializer) obj).getTaskCount();
        }
    }
}
