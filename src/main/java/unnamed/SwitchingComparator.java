/*
 * Lets one Comparator type wrap another and apply it to four element types. Firestore Documents go
 * through DocumentSet.a, map entries through ImmutableSortedMap.a or Util.c, and
 * DocumentViewChange items through View.a. In every case the wrapped comparator is passed as the
 * first argument.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedMap;
import com.google.firebase.firestore.core.DocumentViewChange;
import com.google.firebase.firestore.core.View;
import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.model.DocumentSet;
import com.google.firebase.firestore.util.Util;

import java.util.Comparator;
import java.util.Map;

public final class SwitchingComparator implements Comparator {
    public final int kind;
    public final Comparator comparator;

    public SwitchingComparator(Comparator comparator, int i) {
        this.kind = i;
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                return DocumentSet.a(comparator, (Document) a, (Document) b);
            case 1:
                return ImmutableSortedMap.a(comparator, (Map.Entry) a, (Map.Entry) b);
            case 2:
                return Util.c(comparator, (Map.Entry) a, (Map.Entry) b);
            default:
                return View.a(comparator, (DocumentViewChange) a, (DocumentViewChange) b);
        }
    }
}
