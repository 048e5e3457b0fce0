/*
 * Guava Function that captures a graph and a fixed node. It applies each incoming value, together
 * with them, to a static helper of ImmutableNetwork or ImmutableValueGraph.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.graph.ImmutableNetwork;
import com.google.common.graph.ImmutableValueGraph;
import com.google.common.graph.Network;
import com.google.common.graph.ValueGraph;

public final class GraphValueFunction implements Function {
    public final int id;
    public final Object graph;
    public final Object node;

    public GraphValueFunction(Object obj, Object obj2, int i) {
        this.id = i;
        this.graph = obj;
        this.node = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        // Id 0 needs graph to be a Network and any other id a ValueGraph. A mismatch throws
        // ClassCastException when apply runs, not at construction.
        switch (this.id) {
            case 0:
                return ImmutableNetwork.i((Network) this.graph, this.node, obj);
            default:
                return ImmutableValueGraph.f((ValueGraph) this.graph, this.node, obj);
        }
    }
}
