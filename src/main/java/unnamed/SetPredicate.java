package unnamed;

import java.util.HashSet;
import java.util.function.Predicate;

import org.jsoup.nodes.Element;

/**
* Tests values against a set: either adds an element (true if it was new) or checks an integer for membership.
*/
public final class SetPredicate implements Predicate {
    /**
     * Kind 0 adds an Element and mutates the set. Other kinds only test Integer membership.
     */
    public final int kind;
    public final HashSet set;

    public SetPredicate(HashSet hashSet, int i) {
        this.kind = i;
        this.set = hashSet;
    }

    @Override
    public final boolean test(Object query) {
        int i = this.kind;
        HashSet hashSet = this.set;
        switch (i) {
            case 0:
                // This returns true only the first time an element is seen, so used as a filter it
                // keeps first occurrences and drops repeats.
                return hashSet.add((Element) query);
            default:
                return hashSet.contains((Integer) query);
        }
    }
}
