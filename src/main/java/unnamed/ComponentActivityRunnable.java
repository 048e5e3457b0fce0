/*
 * Defers one of two static calls on a held activity until the runnable is run, with id 0 picking
 * the first target and any other id the second.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public final class ComponentActivityRunnable implements Runnable {
    /**
     * Held by a final field, so the activity stays reachable for as long as the runnable itself
     * is.
     */
    public final ComponentActivity activity;
    public final int classId;

    public ComponentActivityRunnable(ComponentActivity componentActivity, int i) {
        this.classId = i;
        this.activity = componentActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.classId;
        ComponentActivity componentActivity = this.activity;
        switch (i) {
            case 0:
                ComponentActivity.g(componentActivity);
                return;
            default:
                ComponentActivity.h(componentActivity);
                return;
        }
    }
}
