/*
 * Serves two FirebaseMessaging callback roles with one object, a new-token listener and a Task
 * success listener. Both forward to static FirebaseMessaging methods along with the stored
 * instance.
 */
package unnamed;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingCallback implements FirebaseInstanceIdInternal.NewTokenListener, OnSuccessListener {
    public final int mode;
    public final FirebaseMessaging messaging;

    public FirebaseMessagingCallback(FirebaseMessaging firebaseMessaging, int i) {
        this.mode = i;
        this.messaging = firebaseMessaging;
    }

    /**
     * Token delivery ignores the mode, so every instance forwards the token to
     * FirebaseMessaging.c.
     */
    public void onNewToken(String str) {
        FirebaseMessaging.c(this.messaging, str);
    }

    /**
     * Only mode 1 treats the result as Void and calls j. Mode 0 and every other value cast it to
     * CloudMessage for r, so any other result type throws ClassCastException there.
     */
    public void onSuccess(Object obj) {
        int i = this.mode;
        FirebaseMessaging firebaseMessaging = this.messaging;
        switch (i) {
            case 1:
                FirebaseMessaging.j(firebaseMessaging, (Void) obj);
                return;
            default:
                FirebaseMessaging.r(firebaseMessaging, (CloudMessage) obj);
                return;
        }
    }
}
