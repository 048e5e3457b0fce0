/*
 * A dialog button listener that stores four untyped values. On a click it casts them and forwards
 * them, with the dialog and the button index, to one of two handlers:
 * CatalogHelper.onDisableConfirmed for mode 0 and ShareHelper.onHomeShareConfirmed for any other
 * mode. The meaning of each slot therefore depends on the mode.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.qualadex.android.Callback;
import com.qualadex.android.CatalogHelper;
import com.qualadex.android.ShareHelper;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.HomeShareData;
import com.qualadex.android.model.UserAsset;

import java.util.HashMap;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int mode;

    /**
     * Unlike the other classes, mode comes first here. For mode 0 the slots must be a Context, a
     * CatalogPageAsset, a Callback and a HashMap; otherwise they must be a HomeShareData, a Uri,
     * an Activity and a UserAsset, or the click throws ClassCastException.
     */
    public DialogConfirmListener(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                CatalogHelper.onDisableConfirmed((Context) this.first, (CatalogPageAsset) this.second, (Callback) this.third, (HashMap) this.fourth, dialogInterface, i);
                return;
            default:
                ShareHelper.onHomeShareConfirmed((HomeShareData) this.first, (Uri) this.second, (Activity) this.third, (UserAsset) this.fourth, dialogInterface, i);
                return;
        }
    }
}
