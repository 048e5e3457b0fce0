/*
 * Starts one of four upload jobs for a user's data by handing the context, a thread pool and the
 * user asset to the sync utilities. The selector decides whether to-do item states, user data,
 * profile states or quizzes are uploaded. This class never uses the pool itself; it only passes it
 * on.
 */
package unnamed;

import android.content.Context;

import com.qualadex.android.model.UserAsset;
import com.qualadex.android.sync.SyncUtils;

import java.util.concurrent.ThreadPoolExecutor;

public final class SyncTask implements Runnable {
    public final Context context;
    public final int kind;
    public final UserAsset asset;
    public final ThreadPoolExecutor executor;

    public SyncTask(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset userAsset, int kind) {
        this.kind = kind;
        this.context = context;
        this.executor = threadPoolExecutor;
        this.asset = userAsset;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        UserAsset userAsset = this.asset;
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        Context context = this.context;
        // Any value above 2, or any negative value, uploads quizzes.
        switch (kind) {
            case 0:
                SyncUtils.submitUploadTodoListItemStates(context, threadPoolExecutor, userAsset);
                return;
            case 1:
                SyncUtils.submitUploadUserDatums(context, threadPoolExecutor, userAsset);
                return;
            case 2:
                SyncUtils.submitUploadUserProfileStates(context, threadPoolExecutor, userAsset);
                return;
            default:
                SyncUtils.submitUploadUserQuizzes(context, threadPoolExecutor, userAsset);
                return;
        }
    }
}
