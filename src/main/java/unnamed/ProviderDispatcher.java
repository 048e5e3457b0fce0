/*
 * A Firebase Provider that does its work only when get is called: kind 0 passes the stored
 * argument as a String to ComponentDiscovery.a, and any other kind passes it as a FirebaseApp to
 * FirebaseInstallations.e.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class ProviderDispatcher implements Provider {
    public final Object argument;
    public final int kind;

    public ProviderDispatcher(Object obj, int i) {
        this.kind = i;
        this.argument = obj;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ComponentDiscovery.a((String) this.argument);
            default:
                return FirebaseInstallations.e((FirebaseApp) this.argument);
        }
    }
}
