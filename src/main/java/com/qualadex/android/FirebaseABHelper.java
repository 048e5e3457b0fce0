package com.qualadex.android;

import com.google.android.gms.tasks.Task;

/**
 * Firebase A/B config: reports how a fetch-and-activate of the remote values ended. The task's
 * result is whether new values were activated.
 */
public class FirebaseABHelper {

    public static void onTaskComplete(Task<?> task) {
        if (task.isSuccessful()) {
            Debug.v("A/B config fetched; activated: %s", task.getResult());
        } else {
            Debug.e("A/B config fetch failed: %s", task.getException());
        }
    }
}
