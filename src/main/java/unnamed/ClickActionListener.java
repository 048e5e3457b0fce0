/*
 * One view click listener stands in for several click handlers. Each instance stores an integer
 * kind plus up to four objects, and onClick uses the kind to pick which static handler receives
 * those objects, cast back to their real types, together with the clicked view. The five-argument
 * constructor lets callers choose any kind, while the three typed constructors fix kinds 4, 5 and
 * 3 and place each argument in the slot its case reads. The fields are final and set once, so a
 * listener always dispatches to the same handler.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.google.android.material.textfield.TextInputEditText;
import com.qualadex.android.Callback;
import com.qualadex.android.CatalogHelper;
import com.qualadex.android.adapter.CategoriesItemAdapter;
import com.qualadex.android.adapter.CustomQuizBuilderSummaryAdapter;
import com.qualadex.android.appwidget.AppWidgetResumeHelper;
import com.qualadex.android.assistant.adapter.ThreadAdapter;
import com.qualadex.android.assistant.database.model.ThreadData;
import com.qualadex.android.dialog.ShareFreeTrialDialog;
import com.qualadex.android.fragment.DashboardWidgetFragment;
import com.qualadex.android.fragment.WidgetResumeFragment;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.CategoryInfo;
import com.qualadex.android.model.CustomQuizBuilderItem;
import com.qualadex.android.model.PurchaseReceiptAsset;

import java.util.HashMap;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Case selector for onClick; any value outside 0 to 5 falls to the default branch, which
     * expects the resume-card set of objects.
     */
    public final int kind;
    /**
     * Named context, but only cases 0, 4 and 5 cast it to Context; the other cases keep a
     * ResumeData, an item holder, an adapter or a fragment here.
     */
    public final Object context;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 4 puts the share dialog in first and the AlertDialog in third, the slots the share
     * handler's case reads.
     */
    public ClickActionListener(final AlertDialog third, final Context context, final TextInputEditText second, final ShareFreeTrialDialog first) {
        super();
        this.kind = 4;
        this.first = first;
        this.second = second;
        this.context = context;
        this.third = third;
    }

    /**
     * The kind must be paired with objects of the types that case casts to; a mismatch is only
     * found at click time, as a ClassCastException.
     */
    public ClickActionListener(final int kind, final Object context, final Object first, final Object second, final Object third) {
        super();
        this.kind = kind;
        this.context = context;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 5 puts the adapter, thread and popup in first to third, the order the thread popup
     * handler takes them before the context.
     */
    public ClickActionListener(final ThreadAdapter first, final ThreadData second, final PopupWindow third, final Context context) {
        super();
        this.kind = 5;
        this.first = first;
        this.second = second;
        this.third = third;
        this.context = context;
    }

    /**
     * The receipt goes into second and the page into first, the reverse of the parameter order,
     * because case 3 reads them from those slots.
     */
    public ClickActionListener(final DashboardWidgetFragment context, final PurchaseReceiptAsset second, final CatalogPageAsset first, final CharSequence third) {
        super();
        this.kind = 3;
        this.context = context;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    @Override
    public final void onClick(final View view) {
        // Default is listed first but still runs only when kind matches no numbered case, for
        // example 6 or -1.
        switch(this.kind) {
        default:
            WidgetResumeFragment.onCardClick((AppWidgetResumeHelper.ResumeData)this.context, (String)this.first, (CategoryAsset)this.second, (WidgetResumeFragment)this.third, view);
            break;
        case 0:
            CatalogHelper.onCatalogPageClick((Context)this.context, (CatalogPageAsset)this.first, (HashMap)this.second, (Callback)this.third, view);
            break;
        case 1:
            CategoriesItemAdapter.CategoryItemHolder.showOptionsPopup((CategoriesItemAdapter.CategoryItemHolder)this.context, (CategoriesItemAdapter)this.first, (String)this.second, (CategoryInfo)this.third, view);
            break;
        case 2:
            CustomQuizBuilderSummaryAdapter.CategoryItemHolder.onItemPopupClick((CustomQuizBuilderSummaryAdapter)this.context, (CustomQuizBuilderItem)this.first, (CustomQuizBuilderSummaryAdapter.CategoryItemHolder)this.second, (PopupWindow)this.third, view);
            break;
        case 3:
            DashboardWidgetFragment.onPurchaseWidgetClick((DashboardWidgetFragment)this.context, (PurchaseReceiptAsset)this.second, (CatalogPageAsset)this.first, (CharSequence)this.third, view);
            break;
        case 4:
            ShareFreeTrialDialog.onShareClicked((ShareFreeTrialDialog)this.first, (TextInputEditText)this.second, (Context)this.context, (AlertDialog)this.third, view);
            break;
        case 5:
            ThreadAdapter.ThreadViewHolder.onThreadPopupClick((ThreadAdapter)this.first, (ThreadData)this.second, (PopupWindow)this.third, (Context)this.context, view);
            break;
        }
    }
}
