/*
 * One checked-change listener class serving three kinds of widget. Kind picks which static handler
 * gets the stored target, the toggled button and the new checked state.
 */
package unnamed;

public final class CheckedChangeDispatcher implements android.widget.CompoundButton.OnCheckedChangeListener {
    /**
     * 0 targets an Urban Airship checkable adapter listener, 1 a Material Chip, and every other
     * value a profile settings fragment.
     */
    public final int kind;
    /**
     * Held as Object and cast only on dispatch, so it must match the type that kind expects or
     * onCheckedChanged throws ClassCastException.
     */
    public final java.lang.Object target;

    public CheckedChangeDispatcher(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                com.urbanairship.android.layout.widget.CheckableViewAdapter.Switch.a((com.urbanairship.android.layout.widget.CheckableViewAdapter.OnCheckedChangeListener) this.target, compoundButton, isChecked);
                return;
            case 1:
                com.google.android.material.chip.Chip.a((com.google.android.material.chip.Chip) this.target, compoundButton, isChecked);
                return;
            default:
                com.qualadex.android.fragment.ProfileAdditionalSettingsFragment.onSettingCheckedChanged((com.qualadex.android.fragment.ProfileAdditionalSettingsFragment) this.target, compoundButton, isChecked);
                return;
        }
    }
}
