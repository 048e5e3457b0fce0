package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualadex.android.activity.UserAccountActivity;
import com.qualadex.android.model.AppAsset;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/**
 * Job 1: with no token, the launcher (SplashActivity) leads to the sign-in screen; the app start sets up the sync
 * account and requests the content sync (job 38's trigger), which fills the database.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    // The launch requests a content sync, which the host runs against the stub server.
    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void cleanInstallEndsOnSignIn() throws Exception {
        assertEquals(UserAccountActivity.class, Start.launch().getClass());
        assertTrue(AssetHelper.loadSyncHistoryItem(RuntimeEnvironment.getApplication().getContentResolver(), AppAsset.class).updated_at > 0);
    }
}
