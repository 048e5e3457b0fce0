/*
 * Defers a call on a Guava graph network. Its get() passes the stored network and value to one of
 * two static AbstractNetwork methods chosen by the selector, and computes the result anew on every
 * call.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.graph.AbstractNetwork;

public final class NetworkSupplier implements Supplier {

    public final AbstractNetwork network;

    public final Object value;

    public final int selector;

    public NetworkSupplier(AbstractNetwork abstractNetwork, Object obj, int i) {
        this.selector = i;
        this.network = abstractNetwork;
        this.value = obj;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.selector) {
            case 0:
                return AbstractNetwork.a(network, value);
            default:
                return AbstractNetwork.b(network, value);
        }
    }
}
