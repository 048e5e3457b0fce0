/*
 * Predicate that either combines two androidx Predicates through Predicate.d or Predicate.b, or,
 * for kind 2, checks input with IntentSanitizer.Builder.e against a Class and a Predicate.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class PredicateAdapter2 implements Predicate {
    public final int kind;
    public final Object target;
    public final Predicate other;

    /**
     * Stores the first predicate in other and the second in target; Predicate.d and Predicate.b
     * receive them in that order.
     */
    public PredicateAdapter2(Predicate predicate, Predicate predicate2, int i) {
        this.kind = i;
        this.other = predicate;
        this.target = predicate2;
    }

    /**
     * Fixes kind at 2, which reaches the default branch, where target is cast to Class.
     */
    public PredicateAdapter2(Class cls, Predicate predicate) {
        this.kind = 2;
        this.target = cls;
        this.other = predicate;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        int i = this.kind;
        Predicate predicate = this.other;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                return Predicate.d(predicate, (Predicate) obj2, obj);
            case 1:
                return Predicate.b(predicate, (Predicate) obj2, obj);
            default:
                return IntentSanitizer.Builder.e((Class) obj2, predicate, obj);
        }
    }
}
