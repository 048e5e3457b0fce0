/*
 * Sends a question typed to Mira through MessageViewModel and checks what is stored in the
 * thread's Room tables, first with the stub server answering and then with it stopped. Setup
 * stores a USER-type assistant event, starts Mira and waits until it is available. The ask helper
 * puts the prompt on the shared static Mira.aiUser, submits it and blocks until the view model's
 * callback delivers a ResponseResult. The await helper runs the repository's Kotlin suspend
 * functions to completion from Java, so every check reads the database after the write it depends
 * on has finished.
 */
package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.qualadex.android.assistant.Mira;
import com.qualadex.android.assistant.database.MiraRepository;
import com.qualadex.android.assistant.database.model.MessageData;
import com.qualadex.android.assistant.database.model.MessageType;
import com.qualadex.android.assistant.database.model.ThreadData;
import com.qualadex.android.assistant.util.ResponseResult;
import com.qualadex.android.assistant.viewmodel.MessageViewModel;
import com.qualadex.android.model.AiEventAsset;
import com.qualadex.android.provider.DatabaseContract;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/**
 * Job 31: a question typed to Mira goes through MessageViewModel and AskQuestionJob to
 * the stub server's question endpoint; the question and its answer land in the thread, and a
 * failed request leaves an error row tied to the question.
 */
@RunWith(RobolectricTestRunner.class)
public class MiraQuestionTest {
    /**
     * Set to null by the test once it stops the server itself, which is why stopServer checks it
     * before stopping.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // The stub content has no front_end_user_event (the event behind typed questions), so
        // one is stored here as a content sync would store it, and Mira loads it.
        AiEventAsset typed = new AiEventAsset();
        typed.setId(99);
        typed.setEvent_type(AiEventAsset.Type.USER);
        typed.setEnabled(true);
        typed.setVisible(true);
        Application app = RuntimeEnvironment.getApplication();
        app.getContentResolver().insert(DatabaseContract.AiEvents.CONTENT_URI, typed.getContentValues());
        Mira.initialize(app);
        // Polls until Mira reports itself available, so no question is submitted while
        // initialization is still under way.
        TestSupport.waitFor(Mira::isAvailable);
    }

    @After
    public void stopServer() {
        // aiUser is static and ask writes the prompt into it, so clearing it keeps this test's
        // state out of the next one.
        Mira.aiUser = null;
        if (server != null) {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Function<Continuation<? super T>, Object> call) throws InterruptedException {
        // The lambda receives the coroutine's continuation and passes it on as the suspend
        // function's last argument; runBlocking blocks the calling thread until that function
        // returns, and its result comes back as Object, hence the unchecked cast.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> call.apply((Continuation<? super T>) continuation));
    }

    private static ResponseResult ask(MessageViewModel viewModel, ThreadData thread, String question) {
        // As MiraFragment sends the typed text.
        Mira.aiUser.setUser_prompt(question);
        // The callback may run on another thread, so the result is handed back through an atomic
        // reference that the polling loop reads.
        AtomicReference<ResponseResult> result = new AtomicReference<>();
        viewModel.submitQuestion(Mira.aiUser, null, thread, null, response -> {
            result.set(response);
            // The callback is a Kotlin function type returning Unit, so Java code must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        TestSupport.waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void questionAndAnswerAreStoredAndAFailedAnswerIsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MiraRepository repository = MiraRepository.getInstance(app);
        MessageViewModel viewModel = new MessageViewModel(app, repository, 1);
        ThreadData thread = await(c -> repository.createNewThread("home", 1, c));

        assertTrue(ask(viewModel, thread, "How do I add fractions?").getSuccess());
        MessageData question = await(c -> repository.getMessageDao().getLastUserMessageForThread(thread.getId(), c));
        // After a successful answer the thread's last message is the assistant's reply, stored
        // after the question.
        MessageData answer = await(c -> repository.getMessageDao().getLastMessageForThread(thread.getId(), c));
        assertEquals("How do I add fractions?", question.getContent());
        assertEquals(MessageType.ASSISTANT, answer.getType());
        assertTrue(answer.getContent(), answer.getContent().contains("Fractions"));
        // Two rows: the question and its answer, with nothing else left in the thread.
        assertEquals(2, (int) await(c -> repository.getMessageDao().getMessageCountForThread(thread.getId(), c)));

        server.stop();
        // Nulled so that stopServer does not stop the same server a second time.
        server = null;
        // With the server stopped the request cannot complete, so the result must report failure.
        assertFalse(ask(viewModel, thread, "And decimals?").getSuccess());
        MessageData failed = await(c -> repository.getMessageDao().getLastUserMessageForThread(thread.getId(), c));
        MessageData error = await(c -> repository.getLastErrorMessageForThread(thread.getId(), c));
        assertEquals("And decimals?", failed.getContent());
        assertEquals(MessageType.ERROR, error.getType());
        // getId is boxed so that assertEquals compares two Long objects, matching the boxed id the
        // error row holds.
        assertEquals(Long.valueOf(failed.getId()), error.getOriginal_user_message_id());
        // Question, answer, failed question and its error: the loading rows are gone.
        assertEquals(4, (int) await(c -> repository.getMessageDao().getMessageCountForThread(thread.getId(), c)));
    }
}
