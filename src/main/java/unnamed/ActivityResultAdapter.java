/*
 * Adapts an activity-result callback to one of three static handlers. The integer kind, fixed at
 * construction, picks the handler. The stored Kotlin function and the delivered result are passed
 * through unchanged, and the adapter keeps no other state.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;

import com.facebook.login.LoginFragment;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class ActivityResultAdapter implements ActivityResultCallback {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Function1 callback;

    public /* synthetic */ ActivityResultAdapter(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 0:
                ActivityResultCallerKt.a(this.callback, result);
                return;
            case 1:
                ActivityResultCallerKt.b(this.callback, result);
                return;
            default:
                // Any kind other than 0 or 1 lands here. The result must then be an
                // ActivityResult, or the cast throws ClassCastException.
                LoginFragment.b(this.callback, (ActivityResult) result);
                return;
        }
    }
}
