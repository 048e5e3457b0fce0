/*
 * Adapts a LifecycleRegistry map-entry callback to Function1, so the registry and owner are bound
 * ahead of time and only the entry is supplied on each call.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class LifecycleEntryFunction implements Function1 {
    // Selects which registry callback is invoked.
    public final int kind;
    public final LifecycleOwner owner;
    public final LifecycleRegistry registry;

    public LifecycleEntryFunction(LifecycleRegistry lifecycleRegistry, LifecycleOwner lifecycleOwner, int i) {
        this.kind = i;
        this.registry = lifecycleRegistry;
        this.owner = lifecycleOwner;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Map.Entry or the cast throws. Kind 0 calls b and every other
        // value calls c, each with the same registry and owner.
        switch (this.kind) {
            case 0:
                return LifecycleRegistry.b(this.registry, this.owner, (Map.Entry) obj);
            default:
                return LifecycleRegistry.c(this.registry, this.owner, (Map.Entry) obj);
        }
    }
}
