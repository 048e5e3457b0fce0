/*
 * LifecycleEventObserver that forwards each lifecycle event, with its owner, to one of three
 * static handlers together with a stored receiver and argument. id fixes which pair of types the
 * two stored objects must have.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

public final class LifecycleStateDispatcher implements LifecycleEventObserver {
    public final int id;
    public final Object receiver;
    public final Object argument;

    /**
     * Valid pairs: id 0 needs an OnBackPressedDispatcher and a ComponentActivity, id 1 a
     * LifecycleController and a Job, and any other id a MenuHostHelper and a MenuProvider.
     */
    public LifecycleStateDispatcher(Object obj, Object obj2, int i) {
        this.id = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // The casts happen on each event, so a mismatched pair is only detected, as a
        // ClassCastException, when the first lifecycle event arrives.
        switch (this.id) {
            case 0:
                ComponentActivity.e((OnBackPressedDispatcher) this.receiver, (ComponentActivity) this.argument, lifecycleOwner, event);
                return;
            case 1:
                LifecycleController.a((LifecycleController) this.receiver, (Job) this.argument, lifecycleOwner, event);
                return;
            default:
                MenuHostHelper.b((MenuHostHelper) this.receiver, (MenuProvider) this.argument, lifecycleOwner, event);
                return;
        }
    }
}
