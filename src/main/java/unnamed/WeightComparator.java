/*
 * Offers two view orderings from WeightlessLinearLayout as a Comparator, with the kind chosen at
 * construction picking a for 0 and b for any other value. Both arguments are cast to View, so
 * comparing a non-view element throws ClassCastException.
 */
package unnamed;

import android.view.View;

import com.urbanairship.android.layout.widget.WeightlessLinearLayout;

import java.util.Comparator;

/**
* Compares two views using one of two WeightlessLinearLayout orderings, selected by kind.
*/
public final class WeightComparator implements Comparator {
    public final int kind;

    public WeightComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object view, Object view2) {
        int i = this.kind;
        switch (i) {
            case 0:
                return WeightlessLinearLayout.a((View) view, (View) view2);
            default:
                return WeightlessLinearLayout.b((View) view, (View) view2);
        }
    }
}
