/*
 * A click listener that forwards a SubscriptionOptionsFragment and the clicked view to the class's
 * static h in mode 0 and g in any other mode.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.SubscriptionOptionsFragment;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final SubscriptionOptionsFragment fragment;
    public final int mode;

    public SubscriptionClickListener(SubscriptionOptionsFragment subscriptionOptionsFragment, int i) {
        this.mode = i;
        this.fragment = subscriptionOptionsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The captured fragment is fixed, so every click on one instance targets the same
        // fragment.
        switch (this.mode) {
            case 0:
                SubscriptionOptionsFragment.h(this.fragment, view);
                return;
            default:
                SubscriptionOptionsFragment.g(this.fragment, view);
                return;
        }
    }
}
