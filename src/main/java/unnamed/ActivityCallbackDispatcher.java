/*
 * Wraps a ComponentActivity as a no-argument Kotlin function. Each call goes to one of four static
 * ComponentActivity members, picked by an integer fixed at construction, and that member receives
 * the stored activity.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityCallbackDispatcher implements Function0 {
    /** Selects which {@link ComponentActivity} callback {@link #invoke()} delegates to. */
    public final int variant;
    public final ComponentActivity activity;

    public ActivityCallbackDispatcher(ComponentActivity componentActivity, int variant) {
        this.variant = variant;
        this.activity = componentActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ComponentActivity.l(this.activity);
            case 1:
                return ComponentActivity.j(this.activity);
            case 2:
                return ComponentActivity.b(this.activity);
            // Any variant other than 0, 1 or 2 ends up here, negative values included.
            default:
                return ComponentActivity.d(this.activity);
        }
    }
}
