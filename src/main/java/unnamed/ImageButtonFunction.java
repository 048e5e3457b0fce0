/*
 * A Function1 bound to a CropImageButton. Given a String, it forwards the button and the string to
 * ImageButtonView.a in mode 0 or to StackImageButtonView.b in any other mode, so one class serves
 * both views.
 */
package unnamed;

import com.urbanairship.android.layout.view.ImageButtonView;
import com.urbanairship.android.layout.view.StackImageButtonView;
import com.urbanairship.android.layout.widget.CropImageButton;

import kotlin.jvm.functions.Function1;

public final class ImageButtonFunction implements Function1 {
    public final CropImageButton button;
    public final int mode;

    public ImageButtonFunction(CropImageButton cropImageButton, int i) {
        this.mode = i;
        this.button = cropImageButton;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // A non-null argument that is not a String fails the cast with ClassCastException.
                return ImageButtonView.a(this.button, (String) obj);
            default:
                return StackImageButtonView.b(this.button, (String) obj);
        }
    }
}
