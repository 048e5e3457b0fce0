/*
 * Serves as one DialogInterface click listener for several dialogs. Each instance keeps a kind and
 * three objects, and onClick forwards them, cast to the types the chosen case expects, to a static
 * handler along with the dialog and the button index. The three-argument constructor fixes kind 7,
 * which reaches the rate-dialog handler through the default branch, while the four-argument one
 * lets the caller pick the kind. Nothing is stored between clicks, so repeated clicks reach the
 * same handler, each with its own index.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;

import com.qualadex.android.CatalogHelper;
import com.qualadex.android.MediaHelper;
import com.qualadex.android.ShareHelper;
import com.qualadex.android.Utils;
import com.qualadex.android.appwidget.AppWidgetResumeHelper;
import com.qualadex.android.fragment.ProfileFragment;
import com.qualadex.android.fragment.QuestionnaireDatePickerFragment;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.model.WidgetSocialProofConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class DialogClickDispatcher2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    /**
     * Despite its name, case 4 casts this slot to an ArrayList and case 5 to a date-picker
     * fragment.
     */
    public final Object context;
    public final Object second;

    /**
     * Kind 7 has no numbered case, so it goes through default; any other unlisted kind would land
     * there too and would need these three types.
     */
    public DialogClickDispatcher2(final DialogInterface.OnClickListener first, final Activity context, final SharedPreferences second) {
        super();
        this.kind = 7;
        this.first = first;
        this.context = context;
        this.second = second;
    }

    /**
     * Context comes before kind in this signature; the chosen kind must match the types in all
     * three slots, or the first click throws ClassCastException.
     */
    public DialogClickDispatcher2(final Object context, final int kind, final Object first, final Object second) {
        super();
        this.kind = kind;
        this.context = context;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch(this.kind) {
        default:
            Utils.onRateDialogPositiveClick((DialogInterface.OnClickListener)this.first, (Activity)this.context, (SharedPreferences)this.second, dialogInterface, n);
            break;
        case 0:
            AppWidgetResumeHelper.onContinueClicked((Activity)this.context, (CategoryAsset)this.first, (NavigationItemAsset)this.second, dialogInterface, n);
            break;
        case 1:
            CatalogHelper.onPurchaseReceiptDialogClick((Context)this.context, (HashMap)this.first, (PurchaseReceiptAsset)this.second, dialogInterface, n);
            break;
        case 2:
            CatalogHelper.onCatalogPageDialogClick((Context)this.context, (CatalogPageAsset)this.first, (HashMap)this.second, dialogInterface, n);
            break;
        case 3:
            MediaHelper.sendFileErrorEmail((Context)this.context, (Uri)this.first, (String)this.second, dialogInterface, n);
            break;
        case 4:
            ProfileFragment.onProfileOptionClick((ArrayList)this.context, (ProfileFragment)this.first, (CharSequence[])this.second, dialogInterface, n);
            break;
        case 5:
            QuestionnaireDatePickerFragment.onDateSubmitted((QuestionnaireDatePickerFragment)this.context, (Calendar)this.first, (String)this.second, dialogInterface, n);
            break;
        case 6:
            ShareHelper.onSocialProofShareConfirmed((Activity)this.context, (WidgetSocialProofConfig)this.first, (Uri)this.second, dialogInterface, n);
            break;
        }
    }
}
