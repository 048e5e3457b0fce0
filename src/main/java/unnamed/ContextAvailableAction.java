/*
 * Runs one of two activity hooks once a Context becomes available, forwarding that Context with
 * the captured activity to a static method of ComponentActivity or FragmentActivity, chosen by
 * type.
 */
package unnamed;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

public final class ContextAvailableAction implements OnContextAvailableListener {
    // Selects which activity callback this listener forwards to.
    public final int type;
    public final ComponentActivity activity;

    public ContextAvailableAction(ComponentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        ComponentActivity componentActivity = this.activity;
        switch (this.type) {
            case 0:
                ComponentActivity.k(componentActivity, context);
                return;
            default:
                // Any type other than 0 casts the activity to FragmentActivity, so such instances
                // must be built with a FragmentActivity or the callback throws ClassCastException.
                FragmentActivity.m((FragmentActivity) componentActivity, context);
                return;
        }
    }
}
