/*
 * Adapts a FragmentActivity to an androidx Consumer. accept hands the value to one of two static
 * FragmentActivity calls, chosen by kind, casting it to a Configuration for kind 0 and to an
 * Intent for any other kind.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final class ActivityConsumer implements Consumer {
    // Selects which of the calls below this instance makes
    public final int kind;
    public final FragmentActivity activity;

    public ActivityConsumer(FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.activity = fragmentActivity;
    }

    @Override
    public final void accept(Object obj) {
        // Only 0 has its own branch, so kind 1 and kind 7 both reach p, and each needs an Intent
        // as the value.
        switch (this.kind) {
            case 0:
                FragmentActivity.n(this.activity, (Configuration) obj);
                return;
            default:
                FragmentActivity.p(this.activity, (Intent) obj);
                return;
        }
    }
}
