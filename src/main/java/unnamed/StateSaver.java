/*
 * SavedStateProvider whose saveState returns a Bundle built by a static method of the target's own
 * class. Kinds 0, 1 and 2 select ComponentActivity, FragmentActivity and FragmentManager, and any
 * other value selects SavedStateHandleImpl.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.internal.SavedStateHandleImpl;
import androidx.savedstate.SavedStateRegistry;

public final class StateSaver implements SavedStateRegistry.SavedStateProvider {

    public final int kind;
    /**
     * Held as Object so one provider type fits all four owners. It must be an instance of the
     * class the kind selects.
     */
    public final Object target;

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                return ComponentActivity.f((ComponentActivity) this.target);
            case 1:
                return FragmentActivity.o((FragmentActivity) this.target);
            case 2:
                return FragmentManager.b((FragmentManager) this.target);
            default:
                return SavedStateHandleImpl.a((SavedStateHandleImpl) this.target);
        }
    }

    public StateSaver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
