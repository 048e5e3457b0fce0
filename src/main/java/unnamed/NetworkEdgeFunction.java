/*
 * Adapts a Guava graph network to a one-argument Guava function. Kind 0 returns the network's
 * incidentNodes for the argument, which Guava defines for an edge. Kind 1 and all other kinds go
 * to two immutable-network helpers that receive the same network and argument.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.graph.ImmutableNetwork;
import com.google.common.graph.Network;

public final class NetworkEdgeFunction implements Function {
    // Selects which delegate apply() calls.
    public final int kind;
    public final Network network;

    public NetworkEdgeFunction(Network network, int kind) {
        this.kind = kind;
        this.network = network;
    }

    @Override
    public final Object apply(Object obj) {
        Network network = this.network;
        switch (this.kind) {
            case 0:
                return network.incidentNodes(obj);
            case 1:
                return ImmutableNetwork.h(network, obj);
            default:
                return ImmutableNetwork.g(network, obj);
        }
    }
}
