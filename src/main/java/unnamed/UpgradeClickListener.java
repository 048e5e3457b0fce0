/*
 * Click listener for an upgrade fragment. The index captured at construction sends each click,
 * with the clicked view, either to the fragment's privacy policy opener or to its terms and
 * conditions opener.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.BaseUpgradeFragment;

public final class UpgradeClickListener implements View.OnClickListener {
    public final BaseUpgradeFragment fragment;
    /**
     * 0 opens the privacy policy; every other value opens the terms and conditions.
     */
    public final int index;

    public UpgradeClickListener(BaseUpgradeFragment baseUpgradeFragment, int index) {
        this.index = index;
        this.fragment = baseUpgradeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        BaseUpgradeFragment baseUpgradeFragment = this.fragment;
        switch (index) {
            case 0:
                BaseUpgradeFragment.openPrivacyPolicy(baseUpgradeFragment, view);
                return;
            default:
                BaseUpgradeFragment.openTermsAndConditions(baseUpgradeFragment, view);
                return;
        }
    }
}
