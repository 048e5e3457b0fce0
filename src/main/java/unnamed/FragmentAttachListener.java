/*
 * Forwards fragment attach events from a FragmentManager to either a pricing fragment or an
 * upgrade activity, chosen by the id.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.qualadex.android.activity.UpgradeActivity;
import com.qualadex.android.fragment.CatalogPricingFragment;

public final class FragmentAttachListener implements FragmentOnAttachListener {
    public final int classId;
    /**
     * Declared as Object because it holds either host type; the cast in onAttachFragment must
     * match the id, so id 0 needs the pricing fragment and any other id the upgrade activity.
     */
    public final Object target;

    public FragmentAttachListener(Object target, int i) {
        this.classId = i;
        this.target = target;
    }

    @Override // androidx.fragment.app.FragmentOnAttachListener
    public final void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        switch (this.classId) {
            case 0:
                CatalogPricingFragment.onChildFragmentAttached((CatalogPricingFragment) this.target, fragmentManager, fragment);
                break;
            default:
                UpgradeActivity.onFragmentAttached((UpgradeActivity) this.target, fragmentManager, fragment);
                break;
        }
    }
}
