/*
 * Lifecycle observer that forwards each owner and event it receives to one of two handlers. Kind 0
 * uses Lifecycle's static handler with a MutableStateFlow target, and any other kind uses
 * SavedStateRegistryImpl's handler with a registry target.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.internal.SavedStateRegistryImpl;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public LifecycleStateObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // The target's class must agree with kind, or the cast throws ClassCastException when the
        // first event arrives.
        switch (this.kind) {
            case 0:
                Lifecycle.a((MutableStateFlow) this.target, owner, event);
                return;
            default:
                SavedStateRegistryImpl.a((SavedStateRegistryImpl) this.target, owner, event);
                return;
        }
    }
}
