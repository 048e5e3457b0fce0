/*
 * Observes updates for many fragments with a single androidx.lifecycle Observer class. Each
 * instance stores a target and a kind. onChanged casts the target to the type that kind expects
 * and the new value to the matching data type, then calls that fragment's static handler with the
 * target as its first argument. The kind must match the target: a mismatch is not caught at
 * construction and fails with ClassCastException when the first value arrives.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import com.qualadex.android.fragment.AssetDescriptionListFragment;
import com.qualadex.android.fragment.AttachmentsListFragment;
import com.qualadex.android.fragment.CatalogFragment;
import com.qualadex.android.fragment.ContentSourceFragment;
import com.qualadex.android.fragment.DiscussionsListFragment;
import com.qualadex.android.fragment.FlashcardBackFragment;
import com.qualadex.android.fragment.FlashcardContainerFragment;
import com.qualadex.android.fragment.FlashcardFrontFragment;
import com.qualadex.android.fragment.GroupingListFragment;
import com.qualadex.android.fragment.LearningModulesListFragment;
import com.qualadex.android.fragment.LibraryAssetsFragment;
import com.qualadex.android.fragment.LibraryFragment;
import com.qualadex.android.fragment.LibraryListFragment;
import com.qualadex.android.fragment.NavigationFragment;
import com.qualadex.android.fragment.QuizReviewFragment;
import com.qualadex.android.model.CategoryInfoHolder;
import com.qualadex.android.model.ContentSourceAsset;
import com.qualadex.android.viewmodel.DiscussionViewModel;
import com.qualadex.android.viewmodel.LibraryAssetsViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public final class FragmentDataObserver implements Observer {
    // Selects which of the calls below this instance makes
    public final int kind;
    /**
     * Held as Object because its type depends on kind: a fragment for most kinds, but a View for
     * kind 6.
     */
    public final Object target;

    public FragmentDataObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            // Kinds 0, 1, 2, 4, 8, 9, 11, 12 and 13 all deliver an ArrayList of items. The others
            // carry a single model object, a HashMap or a Boolean.
            case 0:
                AssetDescriptionListFragment.onItemsChanged((AssetDescriptionListFragment) this.target, (ArrayList) obj);
                return;
            case 1:
                AttachmentsListFragment.onItemsChanged((AttachmentsListFragment) this.target, (ArrayList) obj);
                return;
            case 2:
                CatalogFragment.onItemsChanged((CatalogFragment) this.target, (ArrayList) obj);
                return;
            case 3:
                ContentSourceFragment.onContentSourceAssetChanged((ContentSourceFragment) this.target, (ContentSourceAsset) obj);
                return;
            case 4:
                DiscussionsListFragment.onItemsChanged((DiscussionsListFragment) this.target, (ArrayList) obj);
                return;
            case 5:
                FlashcardBackFragment.onDiscussionDataChanged((FlashcardBackFragment) this.target, (DiscussionViewModel.DiscussionData) obj);
                return;
            case 6:
                // Here the target is cast to View rather than to a fragment, so an instance with
                // kind 6 must be built around a View or this cast throws.
                FlashcardContainerFragment.onFlagChanged((View) this.target, (Boolean) obj);
                return;
            case 7:
                FlashcardFrontFragment.onMapChanged((FlashcardFrontFragment) this.target, (HashMap) obj);
                return;
            case 8:
                GroupingListFragment.onItemsChanged((GroupingListFragment) this.target, (ArrayList) obj);
                return;
            case 9:
                LearningModulesListFragment.onItemsChanged((LearningModulesListFragment) this.target, (ArrayList) obj);
                return;
            case 10:
                LibraryAssetsFragment.onDataChanged((LibraryAssetsFragment) this.target, (LibraryAssetsViewModel.Data) obj);
                return;
            case 11:
                LibraryFragment.onItemsChanged((LibraryFragment) this.target, (ArrayList) obj);
                return;
            case 12:
                LibraryListFragment.onItemsChanged((LibraryListFragment) this.target, (ArrayList) obj);
                return;
            case 13:
                NavigationFragment.onItemsChanged((NavigationFragment) this.target, (ArrayList) obj);
                return;
            // Kind 14, any larger value and any negative value reach this branch, which expects a
            // QuizReviewFragment and a CategoryInfoHolder.
            default:
                QuizReviewFragment.onCategoryInfoChanged((QuizReviewFragment) this.target, (CategoryInfoHolder) obj);
                return;
        }
    }
}
