/*
 * Pulls server content into the content provider in a fixed order: the app asset first, then each
 * content class whose sync history item loadSyncHistoryItems returns for sAssets. Each failed
 * class counts as one I/O exception in the SyncResult, and the run goes on to the next class.
 * syncAssets is the path every class shares. It chooses a delta or a full download, turns each
 * downloaded asset into delete or insert operations, and applies them in one applyBatch call. Only
 * after that call succeeds does it write a new sync_history row, so a failed class is requested
 * again from its old time. After the loop the sync logic and shortcuts are refreshed and
 * SYNC_CONTENT_COMPLETED is broadcast.
 */
package com.qualadex.android.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.ShortcutsHelper;
import com.qualadex.android.UserHelper;
import com.qualadex.android.annotation.Api;
import com.qualadex.android.model.AiEventAsset;
import com.qualadex.android.model.AnnotationAsset;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.AppAsset;
import com.qualadex.android.model.AppDashboardAsset;
import com.qualadex.android.model.AssetAssociation;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.CardAsset;
import com.qualadex.android.model.CatalogAsset;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.CatalogPageMarqueeAsset;
import com.qualadex.android.model.CatalogPageReviewAsset;
import com.qualadex.android.model.CatalogSectionAsset;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.CategoryTypeAsset;
import com.qualadex.android.model.ChecklistAsset;
import com.qualadex.android.model.ClassificationAsset;
import com.qualadex.android.model.ContentSourceAsset;
import com.qualadex.android.model.DashboardWidgetAsset;
import com.qualadex.android.model.DeckAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.GroupingAsset;
import com.qualadex.android.model.HotspotAsset;
import com.qualadex.android.model.LearningModuleAsset;
import com.qualadex.android.model.ModuleSectionAsset;
import com.qualadex.android.model.NavigationGroupAsset;
import com.qualadex.android.model.NavigationIconAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.PopReadinessFaqAsset;
import com.qualadex.android.model.PopReadinessLevelAsset;
import com.qualadex.android.model.ProductAssociation;
import com.qualadex.android.model.ProductVarAsset;
import com.qualadex.android.model.ProductVarTypeAsset;
import com.qualadex.android.model.PurchaseOrderAsset;
import com.qualadex.android.model.PurchaseOrderTypeAsset;
import com.qualadex.android.model.QuestionOfTheDayAsset;
import com.qualadex.android.model.SyncHistoryItem;
import com.qualadex.android.model.Syncable;
import com.qualadex.android.model.TagAsset;
import com.qualadex.android.model.ThemeAsset;
import com.qualadex.android.model.TodoListAsset;
import com.qualadex.android.model.TodoListItemAsset;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.model.UserProfileConfigurationAsset;
import com.qualadex.android.network.AssetData;
import com.qualadex.android.provider.DatabaseContract;
import com.qualadex.android.provider.DatabaseContractHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The sync adapter of the "Content Updater" account (SyncUtils.getContentAccount): downloads the
 * app asset and then every content class from the sync host into the content provider. Each
 * class's download time is kept in sync_history (milliseconds), so the next sync asks only for
 * what changed since; a first download asks for active records only.
 */
public class SyncContentAdapter extends AbstractThreadedSyncAdapter {

    /**
     * The content classes synced after the app asset, in this order (priority items first).
     */
    public static final ArrayList<Class<? extends Syncable>> sAssets = new ArrayList<>(Arrays.asList(
        ThemeAsset.class,
        ClassificationAsset.class,
        ProductVarTypeAsset.class,
        ProductVarAsset.class,
        NavigationIconAsset.class,
        NavigationGroupAsset.class,
        NavigationItemAsset.class,
        DashboardWidgetAsset.class,
        AppDashboardAsset.class,
        CategoryTypeAsset.class,
        CategoryAsset.class,
        FlashcardAsset.class,
        ProductAssociation.class,
        AnswerAsset.class,
        HotspotAsset.class,
        TopicAsset.class,
        AnnotationAsset.class,
        AttachmentAsset.class,
        ContentSourceAsset.class,
        DeckAsset.class,
        CardAsset.class,
        GroupingAsset.class,
        AssetAssociation.class,
        LearningModuleAsset.class,
        ModuleSectionAsset.class,
        TagAsset.class,
        TagAsset.LibraryTaggingAsset.class,
        ChecklistAsset.class,
        TodoListAsset.class,
        TodoListItemAsset.class,
        PurchaseOrderTypeAsset.class,
        PurchaseOrderAsset.class,
        CatalogAsset.class,
        CatalogPageAsset.class,
        CatalogSectionAsset.class,
        CatalogPageMarqueeAsset.class,
        CatalogPageReviewAsset.class,
        PopReadinessLevelAsset.class,
        PopReadinessFaqAsset.class,
        QuestionOfTheDayAsset.class,
        UserProfileConfigurationAsset.class,
        AiEventAsset.class
    ));

    /**
     * autoInitialize is passed to the superclass unchanged.
     */
    public SyncContentAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Context context = getContext();
        Debug.v("account: %s, extras: %s", account, extras);

        // Returning here skips the downloads, the shortcut update and the completion broadcast.
        if (!SyncUtils.shouldContinueSyncContent(context, extras)) {
            return;
        }

        // A failed app asset still lets the content classes download.
        if (!syncAppAsset(context)) {
            syncResult.stats.numIoExceptions++;
        }

        // The loop follows the order of this list, not the order of sAssets.
        ArrayList<SyncHistoryItem> syncHistoryItems = AssetHelper.loadSyncHistoryItems(context.getContentResolver(), sAssets);
        // Priority items come first; while they download the app shows that it is upgrading.
        boolean priority = !syncHistoryItems.isEmpty() && syncHistoryItems.get(0).priority;
        // The true broadcast is paired with a false one after the loop, which is also reached when
        // the loop breaks on an interrupt.
        if (priority) {
            SyncUtils.sendUpgradeBroadcast(context, "SYNC_PRIORITY_ASSETS", true);
        }
        for (SyncHistoryItem syncHistoryItem : syncHistoryItems) {
            // A cancelled sync interrupts this thread, and the check runs only between classes, so
            // the class in progress finishes first.
            if (Thread.currentThread().isInterrupted()) {
                break;
            }
            // syncContent also returns false when the item names no class in sAssets, and that
            // case counts as an I/O exception too.
            if (!syncContent(context, syncHistoryItem)) {
                syncResult.stats.numIoExceptions++;
            }
        }
        if (priority) {
            SyncUtils.sendUpgradeBroadcast(context, "SYNC_PRIORITY_ASSETS", false);
        }

        SyncUtils.updateSyncLogic(context, AssetHelper.loadUser(context, UserHelper.getActiveUser(context)));
        // The app shortcuts follow the synced navigation.
        ShortcutsHelper.updateShortcuts(context);

        // Sent after every run that passed the first check, even when some classes failed.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(SyncUtils.SYNC_CONTENT_COMPLETED));
    }

    /**
     * Downloads the app asset.
     */
    public static boolean syncAppAsset(Context context) {
        // Uses the AppAsset history item, so the app asset gets its own delta time like any
        // content class.
        return syncAssets(context, AppAsset.class, AssetHelper.loadSyncHistoryItem(context.getContentResolver(), AppAsset.class));
    }

    /**
     * Downloads the content class that the history item names (its simple name).
     */
    public static boolean syncContent(Context context, SyncHistoryItem syncHistoryItem) {
        // The match is on getSimpleName, the same name syncAssets writes back as asset_uri, so the
        // lookup works both ways. For example, asset_uri "ThemeAsset" selects ThemeAsset.class,
        // and the nested TagAsset.LibraryTaggingAsset is stored as "LibraryTaggingAsset".
        for (Class<? extends Syncable> type : sAssets) {
            if (type.getSimpleName().equals(syncHistoryItem.asset_uri)) {
                return syncAssets(context, type, syncHistoryItem);
            }
        }
        // No match means nothing is downloaded, and the caller counts it as a failure.
        return false;
    }

    @SuppressWarnings("unchecked")
    private static boolean syncAssets(Context context, Class<? extends Syncable> type, SyncHistoryItem syncHistoryItem) {
        Debug.v("syncHistoryItem: %s", syncHistoryItem);

        // Every class passed in must carry @Api, because its deltas() flag is read with no null
        // check.
        Class<? extends BaseAsset> assetClass = (Class<? extends BaseAsset>) type;
        UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));

        // sync_history keeps milliseconds, the API takes seconds. Classes without deltas are
        // always downloaded whole.
        Long lastUpdatedAt = assetClass.getAnnotation(Api.class).deltas() && syncHistoryItem.updated_at > 0
            ? syncHistoryItem.updated_at / 1000 : null;
        // Example: a class with deltas and updated_at 123456 asks for changes since 123, since
        // integer division rounds down and the request never starts after the stored time. When
        // updated_at is 0 or deltas is off, lastUpdatedAt is null and the last argument is true,
        // so that flag is true exactly on full downloads.
        AssetData<? extends BaseAsset> assetData = SyncUtils.downloadContentFromApi(context, user, assetClass, lastUpdatedAt,
            lastUpdatedAt == null);

        if (user != null) {
            // The authentication check runs before the success test, so a failed download is still
            // checked whenever a user is loaded.
            SyncUtils.checkAuthenticationStatus(context, null, assetData, user);
        }
        // No history row is written on failure, so the next sync asks again from the same time.
        if (!assetData.getSuccessful()) {
            return false;
        }

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Assets are handled in download order; a deleted one adds its delete operations, and any
        // other adds its insert operations.
        for (BaseAsset asset : assetData.getAssets()) {
            operations.addAll(asset.isDeleted() ? asset.createDeleteDatabaseOperations() : asset.createInsertDatabaseOperations());
        }
        try {
            // syncAssets is static and takes no authority, so the provider authority is fixed
            // here. Any exception from the batch returns false before the history row is written.
            context.getContentResolver().applyBatch("com.gwhizmobile.dummiesasvab.provider.DatabaseProvider", operations);
        } catch (Exception exception) {
            Debug.e(exception);
            return false;
        }
        // Reached only after the batch succeeded, so the cache is dropped only once the new row is
        // in place.
        if (type == AppAsset.class) {
            // the app settings cached before this sync are read again from the new row
            com.qualadex.android.model.App.destroy();
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("asset_uri", type.getSimpleName());
        // The API's time is in seconds and is stored in milliseconds; for example, 123 is stored
        // as 123000, which the next delta divides back to 123.
        contentValues.put("updated_at", assetData.getLastUpdatedAt() * 1000);
        // The row is written with priority 0; onPerformSync reads this flag from the first history
        // item to decide on the upgrade broadcast.
        contentValues.put("priority", 0);
        context.getContentResolver().insert(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(DatabaseContract.SyncHistory.CONTENT_URI),
            contentValues);

        Debug.v("%s: %d assets", type.getSimpleName(), assetData.getAssets().size());
        return true;
    }
}
