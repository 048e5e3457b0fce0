/*
 * Captures a MaterialButton and a Drawable so that one of two static MaterialButton calls can run
 * later through Runnable. Kind 0 selects c and every other kind selects a.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final /* synthetic */ class ButtonDrawableRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ MaterialButton button;
    public final /* synthetic */ Drawable drawable;

    /**
     * The kind is the last argument, after the button and the drawable. Both values are passed on
     * as given.
     */
    public /* synthetic */ ButtonDrawableRunnable(MaterialButton materialButton, Drawable drawable, int kind) {
        this.kind = kind;
        this.button = materialButton;
        this.drawable = drawable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MaterialButton.c(this.button, this.drawable);
                return;
            default:
                MaterialButton.a(this.button, this.drawable);
                return;
        }
    }
}
