/*
 * An Observer that forwards each observed value, together with the stored fragment, to a static
 * handler of CatalogPageFragment; kind 0 treats the value as a CatalogPageAsset, and any other
 * kind treats it as a List of items.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.qualadex.android.fragment.CatalogPageFragment;
import com.qualadex.android.model.CatalogPageAsset;

import java.util.List;

// Forwards observed changes to the catalog page fragment.
public final class FragmentObserver implements Observer
{
    public final int kind;
    public final CatalogPageFragment fragment;
    
    public FragmentObserver(final CatalogPageFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(final Object o) {
        // The cast fails with ClassCastException if the observed value does not match the kind,
        // for example a List arriving at a kind 0 observer.
        switch (this.kind) {
            default: {
                CatalogPageFragment.onItemsChanged(this.fragment, (List)o);
                return;
            }
            case 0: {
                CatalogPageFragment.onCatalogPageAssetChanged(this.fragment, (CatalogPageAsset)o);
                return;
            }
        }
    }
}
