/*
 * A click listener bound to a MaterialDatePicker whose mode picks the target: mode 0 a static
 * helper, mode 1 the picker's positive-button handler, and any other mode its negative-button
 * handler.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class DatePickerClickListener implements View.OnClickListener {
    public final MaterialDatePicker picker;
    public final int mode;

    public DatePickerClickListener(MaterialDatePicker materialDatePicker, int i) {
        this.mode = i;
        this.picker = materialDatePicker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MaterialDatePicker.b(this.picker, view);
                return;
            case 1:
                // Modes other than 0 call instance methods on picker, so picker must be non-null
                // for them.
                this.picker.onPositiveButtonClick(view);
                return;
            default:
                this.picker.onNegativeButtonClick(view);
                return;
        }
    }
}
