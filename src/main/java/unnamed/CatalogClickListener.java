/*
 * Routes a click on a catalog view to CatalogHelper, passing the context, the page asset, the
 * parameter map and the clicked view. The two constructors differ only in parameter order, and
 * that order alone sets the kind. The order (context, asset, map) gives kind 0 and onAddClicked;
 * the order (context, map, asset) gives kind 1 and onOpenClicked.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qualadex.android.CatalogHelper;
import com.qualadex.android.model.CatalogPageAsset;

import java.util.HashMap;

public final /* synthetic */ class CatalogClickListener implements View.OnClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Context context;
    public final /* synthetic */ CatalogPageAsset asset;
    public final /* synthetic */ HashMap params;

    public /* synthetic */ CatalogClickListener(Context context, CatalogPageAsset catalogPageAsset, HashMap hashMap) {
        this.kind = 0;
        this.context = context;
        this.asset = catalogPageAsset;
        this.params = hashMap;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CatalogHelper.onAddClicked(this.context, this.asset, this.params, view);
                return;
            default:
                CatalogHelper.onOpenClicked(this.context, this.asset, this.params, view);
                return;
        }
    }

    /**
     * Swapping the last two arguments is what selects the open action. Callers must keep this
     * order to get kind 1.
     */
    public /* synthetic */ CatalogClickListener(Context context, HashMap hashMap, CatalogPageAsset catalogPageAsset) {
        this.kind = 1;
        this.context = context;
        this.params = hashMap;
        this.asset = catalogPageAsset;
    }
}
