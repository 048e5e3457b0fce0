/*
 * Dialog cancel listener that forwards the cancelled dialog, together with the captured target, to
 * either RateAppActivity.r or WebDialog.b depending on kind.
 */
package unnamed;

import android.content.DialogInterface;

import com.facebook.internal.WebDialog;
import com.urbanairship.actions.RateAppActivity;

public final class CancelListenerDispatcher implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    /**
     * Kind 0 requires target to be a RateAppActivity; any other kind requires a WebDialog, or
     * onCancel throws ClassCastException.
     */
    public CancelListenerDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                RateAppActivity.r((RateAppActivity) this.target, dialogInterface);
                return;
            default:
                WebDialog.b((WebDialog) this.target, dialogInterface);
                return;
        }
    }
}
