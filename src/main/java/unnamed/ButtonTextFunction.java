/*
 * Holds a ButtonLayoutView and turns it into a Kotlin function of one String. The type picks which
 * of two static ButtonLayoutView methods receives the view and the text, and that method's result
 * is returned.
 */
package unnamed;

import com.urbanairship.android.layout.view.ButtonLayoutView;

import kotlin.jvm.functions.Function1;

public final class ButtonTextFunction implements Function1 {
    public final int type;
    public final ButtonLayoutView view;

    public ButtonTextFunction(ButtonLayoutView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object text) {
        switch (this.type) {
            case 0:
                return ButtonLayoutView.a(this.view, (String) text);
            default:
                return ButtonLayoutView.b(this.view, (String) text);
        }
    }
}
