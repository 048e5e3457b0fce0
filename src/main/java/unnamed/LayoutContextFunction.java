/*
 * A Function1 that holds a Context and maps each argument through one of nine static helpers
 * chosen by mode, always passing the context first. Eight branches take an Integer and go to
 * Airship layout code (LabelButtonView, LayoutUtils, ModalView, Shape). Mode 6 instead takes an
 * Inbox.UpdateType for MessageCenter.e.
 */
package unnamed;

import android.content.Context;

import com.urbanairship.android.layout.shape.Shape;
import com.urbanairship.android.layout.util.LayoutUtils;
import com.urbanairship.android.layout.view.LabelButtonView;
import com.urbanairship.android.layout.view.ModalView;
import com.urbanairship.messagecenter.Inbox;
import com.urbanairship.messagecenter.MessageCenter;

import kotlin.jvm.functions.Function1;

public final class LayoutContextFunction implements Function1 {
    public final Context context;
    public final int mode;

    public LayoutContextFunction(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Modes 1 to 5 all call LayoutUtils with the same argument types, so only the mode number
        // tells them apart. Mode 8, and any value outside the listed cases, goes to Shape.a.
        switch (this.mode) {
            case 0:
                return LabelButtonView.a(this.context, (Integer) obj);
            case 1:
                return LayoutUtils.g(this.context, (Integer) obj);
            case 2:
                return LayoutUtils.c(this.context, (Integer) obj);
            case 3:
                return LayoutUtils.e(this.context, (Integer) obj);
            case 4:
                return LayoutUtils.a(this.context, (Integer) obj);
            case 5:
                return LayoutUtils.d(this.context, (Integer) obj);
            case 6:
                return MessageCenter.e(this.context, (Inbox.UpdateType) obj);
            case 7:
                return ModalView.c(this.context, (Integer) obj);
            default:
                return Shape.a(this.context, (Integer) obj);
        }
    }
}
