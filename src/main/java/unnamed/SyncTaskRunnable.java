/*
 * Starts one of thirty sync steps for a user asset, chosen by an index fixed at construction. Each
 * step receives the same three values, a Context, a ThreadPoolExecutor and a UserAsset, which
 * run() passes unchanged to a static SyncUtils method. The method names show both uploads and
 * downloads. The indices are not grouped by direction, so an index range says nothing about which
 * way data moves.
 */
package unnamed;

import android.content.Context;

import com.qualadex.android.model.UserAsset;
import com.qualadex.android.sync.SyncUtils;

import java.util.concurrent.ThreadPoolExecutor;

public final class SyncTaskRunnable implements Runnable {
    public final /* synthetic */ UserAsset asset;
    public final /* synthetic */ Context context;
    /**
     * Handed on to each step together with the context and asset; the runnable itself never
     * submits anything to it.
     */
    public final /* synthetic */ ThreadPoolExecutor executor;
    /**
     * Values 0 to 28 select named steps, and every other value, negative ones included, runs the
     * checklist-state upload.
     */
    public final /* synthetic */ int index;

    /**
     * Example: new SyncTaskRunnable(ctx, pool, asset, 9) calls
     * SyncUtils.submitDownloadUserAsset(ctx, pool, asset) when run.
     */
    public /* synthetic */ SyncTaskRunnable(Context context, ThreadPoolExecutor threadPoolExecutor, UserAsset userAsset, int i) {
        this.index = i;
        this.context = context;
        this.executor = threadPoolExecutor;
        this.asset = userAsset;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.index;
        UserAsset userAsset = this.asset;
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        Context context = this.context;
        switch (i) {
            // Indices 0 to 8 are uploads: flashcard, category, user, user-state, bookmark,
            // highlight, note, topic-state and purchase-receipt, in that order.
            case 0:
                SyncUtils.submitUploadFlashcardStates(context, threadPoolExecutor, userAsset);
                return;
            case 1:
                SyncUtils.submitUploadCategoryStates(context, threadPoolExecutor, userAsset);
                return;
            case 2:
                SyncUtils.submitUploadUser(context, threadPoolExecutor, userAsset);
                return;
            case 3:
                SyncUtils.submitUploadUserStates(context, threadPoolExecutor, userAsset);
                return;
            case 4:
                SyncUtils.submitUploadBookmarks(context, threadPoolExecutor, userAsset);
                return;
            case 5:
                SyncUtils.submitUploadHighlights(context, threadPoolExecutor, userAsset);
                return;
            case 6:
                SyncUtils.submitUploadNotes(context, threadPoolExecutor, userAsset);
                return;
            case 7:
                SyncUtils.submitUploadTopicStates(context, threadPoolExecutor, userAsset);
                return;
            case 8:
                SyncUtils.submitUploadPurchaseReceipts(context, threadPoolExecutor, userAsset);
                return;
            // Indices 9 to 17 are downloads. Index 18 switches back to an upload, and 19 to 26
            // continue with downloads.
            case 9:
                SyncUtils.submitDownloadUserAsset(context, threadPoolExecutor, userAsset);
                return;
            case 10:
                SyncUtils.submitDownloadAttachmentStates(context, threadPoolExecutor, userAsset);
                return;
            case 11:
                SyncUtils.submitDownloadRatingStates(context, threadPoolExecutor, userAsset);
                return;
            case 12:
                SyncUtils.submitDownloadChecklistStates(context, threadPoolExecutor, userAsset);
                return;
            case 13:
                SyncUtils.submitDownloadTodoListItemStates(context, threadPoolExecutor, userAsset);
                return;
            case 14:
                SyncUtils.submitDownloadUserStats(context, threadPoolExecutor, userAsset);
                return;
            case 15:
                SyncUtils.submitDownloadUserProfileStates(context, threadPoolExecutor, userAsset);
                return;
            case 16:
                SyncUtils.submitDownloadLessonAssets(context, threadPoolExecutor, userAsset);
                return;
            case 17:
                SyncUtils.submitDownloadPurchaseReceipts(context, threadPoolExecutor, userAsset);
                return;
            case 18:
                SyncUtils.submitUploadAssetAssociationStates(context, threadPoolExecutor, userAsset);
                return;
            case 19:
                SyncUtils.submitDownloadUserQuizzes(context, threadPoolExecutor, userAsset);
                return;
            // The flashcard-state download sits at index 20 while its upload is at 0. Matching
            // pairs lie far apart, so choose an index by the method it reaches, not by its
            // position.
            case 20:
                SyncUtils.submitDownloadFlashcardStates(context, threadPoolExecutor, userAsset);
                return;
            case 21:
                SyncUtils.submitDownloadCategoryStates(context, threadPoolExecutor, userAsset);
                return;
            case 22:
                SyncUtils.submitDownloadBookmarkStates(context, threadPoolExecutor, userAsset);
                return;
            case 23:
                SyncUtils.submitDownloadHighlightStates(context, threadPoolExecutor, userAsset);
                return;
            case 24:
                SyncUtils.submitDownloadNoteStates(context, threadPoolExecutor, userAsset);
                return;
            case 25:
                SyncUtils.submitDownloadTopicStates(context, threadPoolExecutor, userAsset);
                return;
            case 26:
                SyncUtils.submitDownloadAssetAssociationStates(context, threadPoolExecutor, userAsset);
                return;
            // Indices 27, 28 and the default are the uploads that match the downloads at 10, 11
            // and 12.
            case 27:
                SyncUtils.submitUploadAttachmentStates(context, threadPoolExecutor, userAsset);
                return;
            case 28:
                SyncUtils.submitUploadRatingStates(context, threadPoolExecutor, userAsset);
                return;
            default:
                SyncUtils.submitUploadChecklistStates(context, threadPoolExecutor, userAsset);
                return;
        }
    }
}
