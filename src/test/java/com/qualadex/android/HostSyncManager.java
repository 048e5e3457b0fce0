package com.qualadex.android;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import com.qualadex.android.sync.SyncContentAdapter;
import com.qualadex.android.sync.SyncUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The host's part of the system's sync manager, which Robolectric lacks (registered in robolectric.properties):
 * ContentResolver answers whether a sync is pending from the requests it recorded, and runRequestedSyncs runs
 * the app's content sync adapter for a recorded request on its syncable account, as the system does.
 */
@Implements(ContentResolver.class)
public class HostSyncManager extends ShadowContentResolver {
    private static final String AUTHORITY = "com.gwhizmobile.dummiesasvab.provider.DatabaseProvider";

    @Implementation
    protected static boolean isSyncPending(Account account, String authority) {
        return isSyncActive(account, authority);
    }

    /** Runs the content sync the app has requested, if any, and clears the request. */
    static void runRequestedSyncs(Context context) {
        Account account = SyncUtils.getContentAccount();
        Status status = getStatus(account, AUTHORITY);
        if (status != null && status.syncRequests > 0 && ContentResolver.getIsSyncable(account, AUTHORITY) > 0) {
            status.syncRequests = 0;
            SyncResult result = new SyncResult();
            new SyncContentAdapter(context.getApplicationContext(), true).onPerformSync(account, status.syncExtras, AUTHORITY, null, result);
            if (result.stats.numIoExceptions != 0) {
                throw new AssertionError("content sync failed");
            }
        }
    }
}
