/*
 * Firebase Provider that defers creating a value until get is called, then calls one of three
 * static factories with the stored target and argument.
 */
package unnamed;

public final class FirebaseProviderDispatcher implements com.google.firebase.inject.Provider {
    /**
     * 0 resolves a Component through a ComponentRuntime, 1 builds from a Context and a String
     * through the heartbeat controller, and any other value goes through FirebaseApp with a
     * Context.
     */
    public final int kind;
    public final java.lang.Object target;
    public final java.lang.Object argument;

    public FirebaseProviderDispatcher(java.lang.Object target, java.lang.Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final java.lang.Object get() {
        switch (this.kind) {
            case 0:
                return com.google.firebase.components.ComponentRuntime.a((com.google.firebase.components.ComponentRuntime) this.target, (com.google.firebase.components.Component) this.argument);
            case 1:
                return com.google.firebase.heartbeatinfo.DefaultHeartBeatController.b((android.content.Context) this.target, (java.lang.String) this.argument);
            default:
                return com.google.firebase.FirebaseApp.b((com.google.firebase.FirebaseApp) this.target, (android.content.Context) this.argument);
        }
    }
}
