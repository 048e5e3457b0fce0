package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import com.qualadex.android.activity.QuestionnaireOnboardingActivity;
import com.qualadex.android.activity.UserAccountActivity;
import com.qualadex.android.model.AppAsset;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import stubserver.StubServer;

/**
 * Job 1: with no token, the launcher (SplashActivity) leads to the sign-in screen; the app start sets up the sync
 * account and requests the content sync (job 38's trigger), which fills the database. Signed in, the start looks up
 * the store's purchases first: billing has no store here and answers unavailable, and the start goes on unpaid.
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

        ShadowLog.setLoggable("BillingClient", Log.VERBOSE);
        TestSupport.signInAndSync(RuntimeEnvironment.getApplication());
        assertEquals(QuestionnaireOnboardingActivity.class, Start.launch().getClass());
        String billing = ShadowLog.getLogsForTag("BillingClient").stream().map(item -> item.msg).toList().toString();
        assertTrue(billing, billing.contains("Starting in-app billing setup.") && billing.contains("Billing service unavailable on device."));
    }
}
