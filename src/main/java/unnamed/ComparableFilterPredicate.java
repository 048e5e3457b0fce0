/*
 * Turns a fixed Comparable bound into a Predicate. Its test passes the bound and the tested value
 * to one of four ComparableUtils checks, chosen by kind.
 */
package unnamed;

import java.util.function.Predicate;

import org.apache.commons.lang3.compare.ComparableUtils;

public final /* synthetic */ class ComparableFilterPredicate implements Predicate {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Comparable bound;

    public /* synthetic */ ComparableFilterPredicate(Comparable comparable, int kind) {
        this.kind = kind;
        this.bound = comparable;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object value) {
        switch (this.kind) {
            case 0:
                return ComparableUtils.b(this.bound, (Comparable) value);
            case 1:
                return ComparableUtils.f(this.bound, (Comparable) value);
            case 2:
                return ComparableUtils.d(this.bound, (Comparable) value);
            default:
                return ComparableUtils.e(this.bound, (Comparable) value);
        }
    }
}
