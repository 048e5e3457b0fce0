/*
 * Turns a ButtonLayoutInfo into a one-argument Kotlin function of a Context: kind 0 passes the
 * info and that Context to ButtonLayoutModelKt.d, and any other kind passes them to
 * ButtonLayoutModelKt.a.
 */
package unnamed;

import android.content.Context;

import com.urbanairship.android.layout.info.ButtonLayoutInfo;
import com.urbanairship.android.layout.model.ButtonLayoutModelKt;

import kotlin.jvm.functions.Function1;

public final class ButtonLayoutFunction implements Function1 {
    public final ButtonLayoutInfo info;
    public final int kind;

    public ButtonLayoutFunction(ButtonLayoutInfo buttonLayoutInfo, int i) {
        this.kind = i;
        this.info = buttonLayoutInfo;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is cast to Context, so a value of any other type throws
                // ClassCastException when the function is invoked.
                return ButtonLayoutModelKt.d(this.info, (Context) obj);
            default:
                return ButtonLayoutModelKt.a(this.info, (Context) obj);
        }
    }
}
