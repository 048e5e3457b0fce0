/*
 * Produces an iterator from a stored source. Selector 0 treats the source as a Class for
 * ClassUtils.i, and 1 as another IterableSource for ClassUtils.e. Any other value treats it as an
 * Iterable for Util.b. The static method is called again on every iterator() call.
 */
package unnamed;

import com.google.firebase.firestore.util.Util;

import java.util.Iterator;

import org.apache.commons.lang3.ClassUtils;

public final class IterableSource implements Iterable {
    public final int selector;
    public final Object source;

    public IterableSource(Object obj, int i) {
        this.selector = i;
        this.source = obj;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        switch (this.selector) {
            case 0:
                return ClassUtils.i((Class) this.source);
            case 1:
                return ClassUtils.e((IterableSource) this.source);
            default:
                return Util.b((Iterable) this.source);
        }
    }
}
