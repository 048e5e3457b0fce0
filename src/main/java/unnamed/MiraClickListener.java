/*
 * Click listener that passes its stored MiraFragment and the clicked view to one of four fragment
 * handlers. Kinds 0, 1 and 2 map to the primary, secondary and tertiary handlers, and 3 or any
 * other value maps to the quaternary one.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.assistant.fragment.MiraFragment;

public final class MiraClickListener implements View.OnClickListener {

    public final int kind;
    public final MiraFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MiraFragment.onPrimaryActionClick(this.fragment, view);
                break;
            case 1:
                MiraFragment.onSecondaryActionClick(this.fragment, view);
                break;
            case 2:
                MiraFragment.onTertiaryActionClick(this.fragment, view);
                break;
            default:
                MiraFragment.onQuaternaryActionClick(this.fragment, view);
                break;
        }
    }

    public MiraClickListener(MiraFragment miraFragment, int i) {
        this.kind = i;
        this.fragment = miraFragment;
    }
}
