/*
 * Click listener bound to a MaterialTimePicker that forwards the picker and the clicked View to
 * MaterialTimePicker.c for case index 0 and to MaterialTimePicker.d for any other.
 */
package unnamed;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

public final class TimePickerClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final MaterialTimePicker picker;

    /**
     * The index is fixed per instance, so the two actions need separate listeners.
     */
    public TimePickerClickListener(MaterialTimePicker picker, int caseIndex) {
        this.caseIndex = caseIndex;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                MaterialTimePicker.c(this.picker, view);
                return;
            default:
                MaterialTimePicker.d(this.picker, view);
                return;
        }
    }
}
