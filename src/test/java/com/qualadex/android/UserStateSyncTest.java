/*
 * Each test runs against a fresh StubServer, started before it and stopped after it. signIn opens
 * a session with fixed credentials and returns the user as stored. sync runs the
 * upload-and-download step on a single-thread executor and blocks until that step's completion
 * callback fires. One test writes a bookmark on the device, uploads it, wipes the local table and
 * downloads it again. The other saves a token the server rejects and expects the sync to clear it
 * and broadcast a re-authentication request.
 */
package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.qualadex.android.model.BookmarkState;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.provider.DatabaseContract;
import com.qualadex.android.sync.SyncUtils;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** The user-state sync (SyncUserService's run): a state made on the device goes up and comes back; a 401 signs out. */
@RunWith(RobolectricTestRunner.class)
public class UserStateSyncTest {
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    // Started once Robolectric has set up its environment (and its TLS provider), which the server's TLS uses.
    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private UserAsset signIn() {
        UserAsset user = new UserAsset();
        user.setEmail("student@qualadex.example");
        user.setPassword("study-1234");
        // The session must succeed before an active user exists. The user is then reloaded from
        // storage instead of returning the local object, so it carries whatever the session saved.
        assertTrue(TestSupport.call(callback -> UserUtils.startSession(context, user, callback)).getSuccessful());
        return AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
    }

    /** Runs SyncUtils' upload then (if asked) download on its own thread, as SyncUserService does. */
    private void sync(UserAsset user, boolean download) {
        AtomicBoolean done = new AtomicBoolean();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // The same executor is handed to SyncUtils as well. The callback sets the flag whether or
        // not the sync succeeded, so failures are caught by the later asserts.
        executorService.execute(() -> SyncUtils.runUploadAndDownload(context, user, download,
                successful -> done.set(true), executorService));
        // Blocks the test thread until the flag is set, because the sync runs on the executor's
        // thread.
        TestSupport.waitFor(done::get);
    }

    @Test
    public void bookmarkUploadsAndComesBackAfterTheLocalCopyIsCleared() {
        UserAsset user = signIn();
        FlashcardAsset flashcard = new FlashcardAsset();
        flashcard.setId(7);
        CategoryAsset category = new CategoryAsset();
        category.setId(3);
        BookmarkHelper.updateBookmarkState(context, flashcard, category, null, category, false);
        // The bookmark write shows up only after a delay, so the test waits for it before
        // uploading.
        TestSupport.waitFor(() -> !BookmarkHelper.loadBookmarkStates(context, true).isEmpty());

        sync(user, false);
        // Once the upload has run, loading with true returns nothing, while the row itself stays
        // in the table.
        assertTrue(BookmarkHelper.loadBookmarkStates(context, true).isEmpty());

        // Deleting every bookmark row means anything that loads afterwards must have come down
        // from the server.
        context.getContentResolver().delete(DatabaseContract.Bookmarks.CONTENT_URI, null, null);
        assertTrue(BookmarkHelper.loadBookmarkStates(context, false).isEmpty());

        sync(user, true);
        ArrayList<BookmarkState> back = BookmarkHelper.loadBookmarkStates(context, false);
        assertEquals(1, back.size());
        // 7 and 3 are the flashcard and category ids set above, so these checks prove the same
        // bookmark made the round trip.
        assertEquals(7, back.get(0).getBookmarkableId());
        assertEquals(3, back.get(0).getContextId());
        assertFalse(back.get(0).isDeleted());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsSignsOutAndAsksToReauthenticate() {
        UserAsset user = signIn();
        user.setAuthenticationToken("no-longer-valid");
        // The bad token is saved so that the sync, which works from the stored user, sends it.
        AssetHelper.saveUser(context, user);

        AtomicReference<Intent> received = new AtomicReference<>();
        // The receiver is registered before the sync starts; a broadcast sent earlier would be
        // missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.set(intent);
            }
        }, new IntentFilter(SyncUtils.SYNC_AUTHENTICATE));

        sync(AssetHelper.loadUser(context, user.getId()), true);
        // The broadcast can arrive after the sync's callback, so it gets its own wait.
        TestSupport.waitFor(() -> received.get() != null);

        assertTrue(TextUtils.isEmpty(AssetHelper.loadUser(context, user.getId()).getAuthenticationToken()));
        // getIntExtra falls back to 0, so a missing extra fails this check as well.
        assertEquals(100, received.get().getIntExtra("key_user_action", 0));
    }
}
