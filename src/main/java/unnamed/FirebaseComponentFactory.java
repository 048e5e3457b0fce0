/*
 * A ComponentFactory whose create method passes the stored target and the container to one of five
 * static helpers of Component, picked by an integer fixed at construction, and returns the
 * helper's result.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

// Creates a component from the target in the way selected by kind.
public final class FirebaseComponentFactory implements ComponentFactory
{
    public final int kind;
    /**
     * Kept as Object and passed on without a cast, so this class places no constraint on its type.
     */
    public final Object target;
    
    public FirebaseComponentFactory(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final Object create(final ComponentContainer componentContainer) {
        // Kinds 0 to 3 have their own helpers; 4 and any other value use the default one.
        switch (this.kind) {
            case 0: {
                return Component.c(this.target, componentContainer);
            }
            case 1: {
                return Component.e(this.target, componentContainer);
            }
            case 2: {
                return Component.d(this.target, componentContainer);
            }
            case 3: {
                return Component.b(this.target, componentContainer);
            }
            default: {
                return Component.a(this.target, componentContainer);
            }
        }
    }
}
