package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.accounts.Account;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.sync.SyncContentAdapter;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Job 38: the content sync fills the database from the stub server; search (job 24) reads it back. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private StubServer server;

    // Started once Robolectric has set up its environment (and its TLS provider), which the server's TLS uses.
    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void contentSyncFillsTheDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        SyncResult result = new SyncResult();
        new SyncContentAdapter(context, true).onPerformSync(new Account("Content Updater", context.getPackageName()),
                new Bundle(), context.getPackageName() + ".provider.DatabaseProvider", null, result);

        assertEquals(0, result.stats.numIoExceptions);
        ArrayList<TopicAsset> found = AssetHelper.searchTopics(context, "fractions", null, 0);
        assertFalse(found.isEmpty());
        assertEquals("Fractions", found.get(0).getTitle());
        // one table of each family, read back by the app's own queries
        assertEquals(27, AssetHelper.loadDashboardWidgetAssets(context, 1).size());
        assertNotNull(AssetHelper.loadAttachment(context, 1));
        assertNotNull(AssetHelper.loadDeckAsset(context, 1, false));
        assertNotNull(AssetHelper.loadGrouping(context, 1));
        assertNotNull(AssetHelper.loadLearningModuleAsset(context.getContentResolver(), 1));
    }
}
