/*
 * Gives the sync manager the binder of one content sync adapter shared by every instance of this
 * service. onCreate builds it under sLock when none exists yet, and onBind returns its binder, so
 * onBind relies on onCreate having run.
 */
package com.qualadex.android.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the content sync adapter to the sync manager.
 */
public class SyncContentService extends Service {
    /**
     * Guards creation so that services created at the same time still make only one adapter.
     */
    private static final Object sLock = new Object();
    private static SyncContentAdapter sSyncContentAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (sLock) {
            if (sSyncContentAdapter == null) {
                sSyncContentAdapter = new SyncContentAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncContentAdapter.getSyncAdapterBinder();
    }
}
