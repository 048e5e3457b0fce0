/*
 * Lets a ConstrainedFrameLayout act as both the child measurer and the measurable of a
 * ConstrainedViewDelegate. Each callback is forwarded, with its int arguments untouched, to a
 * static method that takes the held layout as its first argument.
 */
package unnamed;

import android.view.View;

import com.urbanairship.android.layout.widget.ConstrainedFrameLayout;
import com.urbanairship.android.layout.widget.ConstrainedViewDelegate;

public final class ConstrainedChildMeasurer implements ConstrainedViewDelegate.ChildMeasurer, ConstrainedViewDelegate.Measurable {
    /**
     * Fixed at construction, so both callbacks always act on this same layout.
     */
    public final ConstrainedFrameLayout layout;

    public ConstrainedChildMeasurer(ConstrainedFrameLayout constrainedFrameLayout) {
        this.layout = constrainedFrameLayout;
    }

    @Override // com.urbanairship.android.layout.widget.ConstrainedViewDelegate.ChildMeasurer
    public final void measureChild(View view, int i, int i2) {
        ConstrainedFrameLayout.a(this.layout, view, i, i2);
    }

    @Override // com.urbanairship.android.layout.widget.ConstrainedViewDelegate.Measurable
    public final void onMeasure(int i, int i2) {
        ConstrainedFrameLayout.b(this.layout, i, i2);
    }
}
