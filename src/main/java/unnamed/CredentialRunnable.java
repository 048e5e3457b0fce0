/*
 * Defers the last step of one of two credential flows of the account activity to run time. The
 * activity and an executor service are captured at construction. run passes both to
 * finishSavePassword for kind 0, or to finishCredentialRequest for any other kind.
 */
package unnamed;

import com.qualadex.android.activity.UserAccountActivity;
import com.qualadex.android.activity.UserAccountActivity$requestSavePassword$1;
import com.qualadex.android.activity.UserAccountActivity$startCredentialRequest$1;

import java.util.concurrent.ExecutorService;

/**
* Finishes either a save-password or a credential request for the activity, using the executor service.
*/
public final class CredentialRunnable implements Runnable {
    public final int kind;
    public final UserAccountActivity activity;
    public final ExecutorService service;

    /**
     * Arguments arrive as activity, executor, kind; the kind is stored but only read inside run.
     */
    public CredentialRunnable(UserAccountActivity userAccountActivity, ExecutorService executorService, int i) {
        this.kind = i;
        this.activity = userAccountActivity;
        this.service = executorService;
    }

    @Override
    public final void run() {
        int i = this.kind;
        UserAccountActivity userAccountActivity = this.activity;
        ExecutorService executorService = this.service;
        switch (i) {
            case 0:
                UserAccountActivity$requestSavePassword$1.finishSavePassword(userAccountActivity, executorService);
                return;
            default:
                UserAccountActivity$startCredentialRequest$1.finishCredentialRequest(userAccountActivity, executorService);
                return;
        }
    }
}
