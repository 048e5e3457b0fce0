/*
 * Forwards lifecycle events from an observed owner to one of two static handlers on
 * ComponentActivity. The handler is chosen by the kind fixed at construction, and the activity
 * passed in always goes along as the first argument.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleObserver implements LifecycleEventObserver {
    /**
     * Selects the handler: 0 routes to c, and any other value, negative included, routes to i.
     */
    public final int kind;
    public final ComponentActivity activity;

    public ActivityLifecycleObserver(ComponentActivity componentActivity, int i) {
        this.kind = i;
        this.activity = componentActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (kind) {
            case 0:
                ComponentActivity.c(activity, lifecycleOwner, event);
                return;
            default:
                ComponentActivity.i(activity, lifecycleOwner, event);
                return;
        }
    }
}
