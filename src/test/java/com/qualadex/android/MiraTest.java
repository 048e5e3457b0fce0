/*
 * Checks Mira's conversation threads, which are kept in a process-wide Room database, and the
 * screens built on them. Setup stores the typed-question event, signs in and syncs, starts Mira,
 * waits until it is available and then empties every Room table, so each test starts with no
 * threads. One test drives the chat and history screens through a navigation item. One adds a
 * welcome event after Mira has started and checks that an answer still arrives. One checks that
 * stale empty threads are cleaned up and tracks unread state. The await helper blocks on suspend
 * calls, and shown blocks until a LiveData value is present.
 */
package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import com.qualadex.android.assistant.Mira;
import com.qualadex.android.assistant.database.MiraRepository;
import com.qualadex.android.assistant.database.model.MessageData;
import com.qualadex.android.assistant.database.model.MessageStatus;
import com.qualadex.android.assistant.database.model.MessageType;
import com.qualadex.android.assistant.database.model.ThreadData;
import com.qualadex.android.assistant.database.model.ThreadWithUnreadStatus;
import com.qualadex.android.assistant.fragment.MiraFragment;
import com.qualadex.android.assistant.fragment.MiraHistoryFragment;
import com.qualadex.android.assistant.viewmodel.MessageViewModel;
import com.qualadex.android.model.AiEventAsset;
import com.qualadex.android.provider.DatabaseContract;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Job 31: the assistant's threads in its Room database. */
@RunWith(RobolectricTestRunner.class)
public class MiraTest {
    private StubServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // the typed-question event, as a content sync stores it (the stub content has none)
        AiEventAsset typed = new AiEventAsset();
        typed.setId(99);
        typed.setEvent_type(AiEventAsset.Type.USER);
        typed.setEnabled(true);
        typed.setVisible(true);
        app.getContentResolver().insert(DatabaseContract.AiEvents.CONTENT_URI, typed.getContentValues());
        // Runs before Mira.initialize, so Mira starts with a signed-in, synced account.
        TestSupport.signInAndSync(app);
        Mira.initialize(app);
        TestSupport.waitFor(Mira::isAvailable);
        // the database outlives the test that filled it (a process-wide instance)
        Thread clear = new Thread(com.qualadex.android.assistant.database.MiraDatabase.getDatabase(app)::clearAllTables);
        clear.start();
        // Joining makes setup wait until the tables are empty before any test begins.
        clear.join();
    }

    @After
    public void stopServer() {
        // aiUser is static; clearing it stops one test's prompt from reaching the next.
        Mira.aiUser = null;
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Function<Continuation<? super T>, Object> call) throws InterruptedException {
        // Blocks until the suspend function, which gets the coroutine's continuation as its last
        // argument, returns; the Object result is cast to the caller's type.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> call.apply((Continuation<? super T>) continuation));
    }

    /** What an observer of the live data (the history list, the unread badge) is shown now. */
    private static <T> T shown(LiveData<T> data) {
        // Room's LiveData only runs its query while it has an active observer, so a no-op observer
        // is attached; it is never removed and stays for the rest of the test.
        data.observeForever(value -> { });
        // Returns as soon as any value is present, so a second call returns the current value at
        // once, without waiting for a newer one.
        TestSupport.waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    private static boolean unread(List<ThreadWithUnreadStatus> threads, ThreadData thread) {
        // A thread missing from the list makes orElseThrow throw, which fails the test.
        return threads.stream().filter(t -> t.getThread().getId() == thread.getId()).findFirst().orElseThrow().getHasNewMessages();
    }

    /**
     * Job 31: the navigation item "Mira" (destination mira) opens MiraFragment; a typed question is answered on
     * screen, and the history panel (MiraHistoryFragment) lists its thread under the question.
     */
    @Test
    public void miraAnswersATypedQuestionAndItsHistoryListsTheThread() {
        // A bare FragmentActivity, driven through its lifecycle by setup, serves as the host that
        // opens the navigation item.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Activity screen = TestSupport.open(host, AssetHelper.loadNavigationItem(app, 20));
        Fragment chat = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(chat instanceof MiraFragment);
        View mira = chat.requireView();
        ((EditText) mira.findViewById(R.id.chat_input_text)).setText("How do I add fractions?");
        // The send control is the Material text input's end icon, looked up by the library's id.
        Start.press(mira.findViewById(com.google.android.material.R.id.text_input_end_icon));
        // Matches on a substring because the answer text holds more than the source line.
        TestSupport.waitFor(() -> Start.visibleTexts(mira).stream().anyMatch(text -> text.contains("Read more in: Fractions")));

        Start.press(mira.findViewById(R.id.action_history));
        TestSupport.waitFor(() -> TestSupport.fragment(screen, MiraHistoryFragment.class) != null
                && Start.visibleTexts(mira.findViewById(R.id.history_container)).contains("How do I add fractions?"));
    }

    /**
     * Mira greets the user once the content holds the welcome events, though the app started (in the setup above)
     * before they came.
     */
    @Test
    public void welcomeEventsThatComeAfterTheFirstStartStillGreetTheUser() throws Exception {
        // Lets the work started in setup finish first, so Mira's first start really completes
        // before the welcome event exists.
        TestSupport.settle();
        AiEventAsset welcome = new AiEventAsset();
        welcome.setId(98);
        welcome.setEvent_type(AiEventAsset.Type.EVENT);
        welcome.setContext("welcome");
        welcome.setUser_prompt("Hi, how should I start?");
        welcome.setEnabled(true);
        welcome.setVisible(true);
        app.getContentResolver().insert(DatabaseContract.AiEvents.CONTENT_URI, welcome.getContentValues());
        // Initialized again so that Mira reads the newly stored welcome event.
        Mira.initialize(app);

        MiraRepository repository = MiraRepository.getInstance(app);
        ThreadData thread = await(c -> repository.getOrCreateThreadForScope("welcome", UserHelper.getActiveUser(app), c));
        TestSupport.waitFor(() -> {
            try {
                // InterruptedException is checked and the polling lambda cannot throw it, so it is
                // rethrown as an assertion failure; a non-null response id means an answer was
                // stored.
                return await(c -> repository.getMessageDao().getLastResponseIdForThread(thread.getId(), c)) != null;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Opening a new thread cleans up the user's other threads that hold no question or answer;
     * a thread with an answer not yet viewed is unread (history list and badge) until the answer is viewed.
     */
    @Test
    public void staleEmptyThreadsAreCleanedAndAnAnswerIsUnreadUntilViewed() throws Exception {
        MiraRepository repository = MiraRepository.getInstance(app);
        MessageViewModel viewModel = new MessageViewModel(app, repository, 1);
        // This thread never gets a message, so the cleanup should remove it.
        ThreadData stale = await(c -> repository.createNewThread("home", 1, c));
        ThreadData asked = await(c -> repository.createNewThread("home", 1, c));
        Mira.aiUser.setUser_prompt("How do I add fractions?");
        AtomicBoolean answered = new AtomicBoolean();
        viewModel.submitQuestion(Mira.aiUser, null, asked, null, response -> {
            answered.set(response.getSuccess());
            return Unit.INSTANCE;
        });
        // If the answer fails, the flag stays false and the wait never succeeds.
        TestSupport.waitFor(answered::get);
        ThreadData current = await(c -> repository.createNewThread("home", 1, c));

        // The current thread's id is passed as the one to keep, so the cleanup leaves this new,
        // still empty thread in place; the assertions below check exactly that.
        await(c -> repository.cleanupStaleEmptyThreads(current.getId(), 1, c));
        assertNull(await(c -> repository.getThreadById(stale.getId(), c)));
        assertNotNull(await(c -> repository.getThreadById(asked.getId(), c)));
        assertNotNull(await(c -> repository.getThreadById(current.getId(), c)));

        // The arguments select assistant messages still in POSTED status; once the answer is
        // marked VIEWED below, the thread no longer counts as unread.
        LiveData<List<ThreadWithUnreadStatus>> history = repository.getThreadDao()
                .getAllThreadsWithUnreadStatusSortedByNewest(1, MessageType.ASSISTANT, MessageStatus.POSTED);
        LiveData<Boolean> badge = Mira.hasNewMessage(app);
        assertTrue(shown(history).stream().noneMatch(t -> t.getThread().getId() == stale.getId()));
        assertTrue(unread(shown(history), asked));
        assertFalse(unread(shown(history), current));
        // The badge is true while any thread holds an answer that has not been viewed, here the
        // answer in asked.
        assertTrue(shown(badge));

        MessageData answer = await(c -> repository.getMessageDao().getLastMessageForThread(asked.getId(), c));
        // Marking the answer VIEWED is what clears both the thread's unread flag and the badge.
        viewModel.updateMessageStatus(answer.getId(), MessageStatus.VIEWED);
        // The badge already has an observer from shown, so its value updates; the wait polls
        // because the status change is written asynchronously.
        TestSupport.waitFor(() -> !badge.getValue());
        assertFalse(unread(shown(history), asked));
    }
}
