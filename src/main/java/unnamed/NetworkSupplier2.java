package unnamed;

import com.google.common.base.Supplier;
import com.google.common.graph.AbstractNetwork;

/**
* Supplies one of two values computed from the network object, selected by kind.
*/
public final class NetworkSupplier2 implements Supplier {
    /**
     * 0 returns AbstractNetwork.d and any other value returns AbstractNetwork.e.
     */
    public final int kind;
    /**
     * Held as Object and passed on without a cast.
     */
    public final Object network;

    public NetworkSupplier2(Object obj, int i) {
        this.kind = i;
        this.network = obj;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Object obj = this.network;
        switch (i) {
            case 0:
                return AbstractNetwork.d(obj);
            default:
                return AbstractNetwork.e(obj);
        }
    }
}
