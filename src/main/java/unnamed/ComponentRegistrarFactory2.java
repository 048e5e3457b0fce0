/*
 * A ComponentFactory whose create method builds a component from the container through one of four
 * static helpers, picked by an integer fixed at construction. The stored object is cast
 * differently per branch: to CrashlyticsRegistrar in the default branch and to Qualified for kinds
 * 0 to 2, so the object passed in must match the kind.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

// Creates a Firebase component through the registrar selected by kind.
public final class ComponentRegistrarFactory2 implements ComponentFactory
{
    public final int kind;
    /**
     * Despite the name, for any kind outside 0 to 2 this must be a CrashlyticsRegistrar, otherwise
     * create throws ClassCastException.
     */
    public final Object qualified;
    
    public ComponentRegistrarFactory2(final Object qualified, final int kind) {
        this.kind = kind;
        this.qualified = qualified;
    }
    
    @Override
    public final Object create(final ComponentContainer componentContainer) {
        // Kind 0 goes to DefaultHeartBeatController, 1 to FirebaseMessagingRegistrar, 2 to
        // RemoteConfigRegistrar, and anything else to CrashlyticsRegistrar.
        switch (this.kind) {
            default: {
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar)this.qualified, componentContainer);
            }
            case 1: {
                return FirebaseMessagingRegistrar.a((Qualified)this.qualified, componentContainer);
            }
            case 2: {
                return RemoteConfigRegistrar.a((Qualified)this.qualified, componentContainer);
            }
            case 0: {
                return DefaultHeartBeatController.c((Qualified)this.qualified, componentContainer);
            }
        }
    }
}
