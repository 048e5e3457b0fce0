/*
 * A click listener that serves two screens from one class. Built with a quiz view holder and a
 * popup, it forwards clicks to the holder's delete handler; built with a study goal dialog and an
 * option, it forwards them to the dialog's option handler. Each constructor fixes kind, so onClick
 * can cast the Object fields back to the types that constructor took, and the clicked view is
 * always passed as the last argument.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualadex.android.adapter.CustomQuizAdapter;
import com.qualadex.android.dialog.StudyGoalDialogFragment;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.StudyGoalOption;

// Click handler shared by the custom quiz item and the study goal picker; kind picks which.
public final class ClickActionListener2 implements View.OnClickListener
{
    /**
     * 0 marks the quiz delete path and 1 the study goal path; onClick sends every value other than
     * 0 to the study goal path.
     */
    public final int kind;
    public final TextView textView;
    public final Object target;
    public final Object adapterOrView;
    public final Object extra;
    /**
     * Holds a PopupWindow for kind 0 but a second TextView for kind 1.
     */
    public final Object popup;
    
    public ClickActionListener2(final TextView textView, final NavigationItemAsset target, final CustomQuizAdapter adapterOrView, final CustomQuizAdapter.CustomQuizViewHolder extra, final PopupWindow popup) {
        this.kind = 0;
        this.textView = textView;
        this.target = target;
        this.adapterOrView = adapterOrView;
        this.extra = extra;
        this.popup = popup;
    }
    
    /**
     * Here textView and popup are two different labels, and the parameters arrive in the same
     * order that onOptionSelected later receives them: dialog, view, option, then the two labels.
     */
    public ClickActionListener2(final StudyGoalDialogFragment target, final View adapterOrView, final StudyGoalOption extra, final TextView textView, final TextView popup) {
        this.kind = 1;
        this.target = target;
        this.adapterOrView = adapterOrView;
        this.extra = extra;
        this.textView = textView;
        this.popup = popup;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                StudyGoalDialogFragment.onOptionSelected((StudyGoalDialogFragment)this.target, (View)this.adapterOrView, (StudyGoalOption)this.extra, this.textView, (TextView)this.popup, view);
                return;
            }
            case 0: {
                final NavigationItemAsset asset = (NavigationItemAsset)this.target;
                final CustomQuizAdapter adapter = (CustomQuizAdapter)this.adapterOrView;
                final CustomQuizAdapter.CustomQuizViewHolder holder = (CustomQuizAdapter.CustomQuizViewHolder)this.extra;
                final PopupWindow window = (PopupWindow)this.popup;
                CustomQuizAdapter.CustomQuizViewHolder.onDeleteClick(this.textView, asset, adapter, holder, window, view);
                return;
            }
        }
    }
}
