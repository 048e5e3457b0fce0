package com.qualadex.android;

import static org.junit.Assert.assertEquals;

import com.qualadex.android.activity.UserAccountActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: with no token, the launcher (SplashActivity) leads to the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void cleanInstallEndsOnSignIn() throws Exception {
        assertEquals(UserAccountActivity.class, Start.launch().getClass());
    }
}
