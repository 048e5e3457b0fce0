/*
 * Binds a quiz dialog's button to one of three quiz actions, carrying the context, navigation
 * item, list and category state that each action needs. On click, the stored values are passed
 * with the dialog and the button index to a static quiz helper chosen by kind. Kind 0 continues an
 * in-progress quiz, kind 1 restarts an in-progress quiz, and any other value restarts a completed
 * one.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qualadex.android.QuizUtils;
import com.qualadex.android.model.CategoryState;
import com.qualadex.android.model.NavigationItemAsset;

import java.util.ArrayList;

public final class QuizDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which delegate onClick() calls.
    public final int kind;
    public final NavigationItemAsset asset;
    public final ArrayList list;
    public final CategoryState state;
    public final Context context;

    /**
     * Context comes first and kind last. The list and state are stored by reference, so the helper
     * sees their contents at click time rather than at construction.
     */
    public QuizDialogClickListener(Context context, NavigationItemAsset navigationItemAsset, ArrayList arrayList, CategoryState categoryState, int kind) {
        this.kind = kind;
        this.context = context;
        this.asset = navigationItemAsset;
        this.list = arrayList;
        this.state = categoryState;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.context;
        NavigationItemAsset navigationItemAsset = this.asset;
        ArrayList arrayList = this.list;
        CategoryState categoryState = this.state;
        switch (this.kind) {
            case 0:
                QuizUtils.continueQuizFromInProgressDialog(context, navigationItemAsset, arrayList, categoryState, dialogInterface, which);
                return;
            case 1:
                QuizUtils.restartQuizFromInProgressDialog(context, navigationItemAsset, arrayList, categoryState, dialogInterface, which);
                return;
            default:
                QuizUtils.restartQuizFromCompletedDialog(context, navigationItemAsset, arrayList, categoryState, dialogInterface, which);
                return;
        }
    }
}
