/*
 * Robolectric tests of signing in with email and password through UserUtils.startSession, against
 * a stub server started before each test and stopped after it. Each test builds a UserAsset and
 * gets the callback's Response back from TestSupport.call. It then checks either the saved, active
 * user or the refusal message.
 */
package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.network.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Job 2: signing in with email and password against the stub server, and the wrong-password path. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubServer server;

    // Started once Robolectric has set up its environment (and its TLS provider), which the server's TLS uses.
    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        // Stopping the server after each test means every test runs against its own fresh server
        // from startServer.
        server.stop();
    }

    /**
     * Builds a sign-in request that holds only an email and a password.
     */
    private static UserAsset user(String email, String password) {
        UserAsset user = new UserAsset();
        user.setEmail(email);
        user.setPassword(password);
        return user;
    }

    @Test
    public void signInSavesTheUserAndMakesItActive() {
        Context context = RuntimeEnvironment.getApplication();
        Response response = TestSupport.call(callback ->
                UserUtils.startSession(context, user("student@qualadex.example", "study-1234"), callback));

        assertTrue(response.getSuccessful());
        // A successful sign-in makes user id 1 active, and that id is then used to load the saved
        // record.
        assertEquals(1, UserHelper.getActiveUser(context));
        UserAsset saved = AssetHelper.loadUser(context, 1);
        assertEquals("student@qualadex.example", saved.getEmail());
        // A non-empty token shows that the authentication token came back and was stored with the
        // user.
        assertFalse(saved.getAuthenticationToken().isEmpty());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        Context context = RuntimeEnvironment.getApplication();
        String refused = context.getString(R.string.ua_message_email_or_password_is_not_valid);

        Response wrong = TestSupport.call(callback ->
                UserUtils.startSession(context, user("student@qualadex.example", "not-it"), callback));
        assertFalse(wrong.getSuccessful());
        assertEquals(refused, wrong.getMessage());

        // Empty fields must get the same refusal message as a wrong password.
        Response empty = TestSupport.call(callback -> UserUtils.startSession(context, user("", ""), callback));
        assertFalse(empty.getSuccessful());
        assertEquals(refused, empty.getMessage());
        // The active user stays 0, so neither refused attempt left anyone signed in.
        assertEquals(0, UserHelper.getActiveUser(context));
    }
}
