/*
 * Builds a Firebase component from a container using a stored name and target; type 0 passes them
 * to ComponentMonitor and any other value to LibraryVersionComponent.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

public final class ComponentFactoryAdapter implements ComponentFactory {
    public final int type;
    public final String name;
    /**
     * Kept as Object and cast only inside create, so a target that does not match the type code
     * fails with ClassCastException when the component is created, not when this adapter is built.
     */
    public final Object target;

    public ComponentFactoryAdapter(Object target, int type, String name) {
        this.type = type;
        this.name = name;
        this.target = target;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        switch (this.type) {
            case 0:
                return ComponentMonitor.a(this.name, (Component) this.target, componentContainer);
            default:
                return LibraryVersionComponent.a(this.name, (LibraryVersionComponent.VersionExtractor) this.target, componentContainer);
        }
    }
}
