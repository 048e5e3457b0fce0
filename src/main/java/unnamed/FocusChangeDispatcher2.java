/*
 * Forwards a view's focus change to one of six handlers, passing the held target, the view and
 * whether it gained focus; the selector decides both the handler and the type the target is cast
 * to.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.search.SearchView;
import com.qualadex.android.assistant.fragment.MiraFragment;
import com.qualadex.android.dialog.NoteDialogFragment;
import com.qualadex.android.fragment.ProfileNameEditFragment;
import com.qualadex.android.fragment.WidgetMiraFragment;

public final class FocusChangeDispatcher2 implements View.OnFocusChangeListener {
    /**
     * Held as Object and cast per case: an EditText array for 0, then MiraFragment,
     * NoteDialogFragment, ProfileNameEditFragment and SearchView for 1 to 4, and
     * WidgetMiraFragment for any other value.
     */
    public final Object target;
    public final int type;

    public FocusChangeDispatcher2(Object obj, int type) {
        this.target = obj;
        this.type = type;
    }

    /**
     * A target whose type does not match the selector is not caught at construction; it fails with
     * ClassCastException the first time focus changes.
     */
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            case 0:
                DateSelector.a((EditText[]) this.target, view, hasFocus);
                return;
            case 1:
                MiraFragment.f((MiraFragment) this.target, view, hasFocus);
                return;
            case 2:
                NoteDialogFragment.onInputFocusChanged((NoteDialogFragment) this.target, view, hasFocus);
                return;
            case 3:
                ProfileNameEditFragment.e((ProfileNameEditFragment) this.target, view, hasFocus);
                return;
            case 4:
                SearchView.f((SearchView) this.target, view, hasFocus);
                return;
            default:
                WidgetMiraFragment.onInputFocusChanged((WidgetMiraFragment) this.target, view, hasFocus);
                return;
        }
    }
}
