/*
 * Supplies a value built from one Firebase component registrar. On each get() call, it forwards
 * the stored registrar to one of two static methods chosen by the selector and returns that
 * method's result.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class ComponentProvider3 implements Provider {

    public final ComponentRegistrar registrar;

    public final int selector;

    public ComponentProvider3(ComponentRegistrar componentRegistrar, int i) {
        this.selector = i;
        this.registrar = componentRegistrar;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.selector) {
            case 0:
                return ComponentRuntime.c(registrar);
            default:
                return ComponentRuntime.Builder.a(registrar);
        }
    }
}
