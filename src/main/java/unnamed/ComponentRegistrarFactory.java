/*
 * A single ComponentFactory type whose selector picks which Firebase registrar's static method
 * builds a component from the ComponentContainer. One class covers thirteen creation paths across
 * the Abt, user-agent, executors, installations, sessions, Firestore and transport registrars. The
 * selector is final and set at construction, so each instance always builds the same kind of
 * component.
 */
package unnamed;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class ComponentRegistrarFactory implements ComponentFactory {
    /**
     * Values 0 through 11 each map to one call; 12 and any other value, negatives included, reach
     * TransportRegistrar.a.
     */
    public final int selector;

    public ComponentRegistrarFactory(int i) {
        this.selector = i;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        // Example: new ComponentRegistrarFactory(9).create(c) returns FirestoreRegistrar.a(c). The
        // container is passed unchanged to every branch, and the result is returned without
        // further work.
        switch (this.selector) {
            case 0:
                return AbtRegistrar.a(componentContainer);
            case 1:
                return DefaultUserAgentPublisher.a(componentContainer);
            case 2:
                return ExecutorsRegistrar.g(componentContainer);
            case 3:
                return ExecutorsRegistrar.e(componentContainer);
            case 4:
                return ExecutorsRegistrar.a(componentContainer);
            case 5:
                return ExecutorsRegistrar.d(componentContainer);
            case 6:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 7:
                return FirebaseSessionsRegistrar.b(componentContainer);
            case 8:
                return FirebaseSessionsRegistrar.a(componentContainer);
            case 9:
                return FirestoreRegistrar.a(componentContainer);
            case 10:
                return TransportRegistrar.c(componentContainer);
            case 11:
                return TransportRegistrar.b(componentContainer);
            default:
                return TransportRegistrar.a(componentContainer);
        }
    }
}
