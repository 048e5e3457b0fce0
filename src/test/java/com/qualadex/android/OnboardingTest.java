package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualadex.android.activity.HomeWidgetActivity;
import com.qualadex.android.activity.QuestionnaireOnboardingActivity;
import com.qualadex.android.activity.UpgradeActivity;
import com.qualadex.android.fragment.WidgetCountdownFragment;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.questionnaire.Question;
import com.qualadex.android.model.questionnaire.Questionnaire;
import com.qualadex.android.model.questionnaire.State;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Job 8: the onboarding questionnaire due for a signed-in user with no classification, and its next-question choice. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private StubServer server;
    private Context context;

    // Started once Robolectric has set up its environment (and its TLS provider), which the server's TLS uses.
    @Before
    public void signInAndSync() throws Exception {
        server = StubServer.start();
        context = RuntimeEnvironment.getApplication();
        TestSupport.signInAndSync(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eachAnswerLeadsToTheNextQuestionUntilTheLast() {
        NavigationItemAsset item = QuestionnaireHelper.getQuestionnaireNavigationItem(context,
                AssetHelper.loadUser(context, UserHelper.getActiveUser(context)));
        assertNotNull(item);
        // the type the questionnaire's end reads (QuestionnaireHelper.finalizeQuestionnaire): only this item carries it,
        // so no synced menu row opens the questionnaire
        assertEquals("Onboarding", item.getExtraBundle().getString("key_type"));
        assertTrue(AssetHelper.loadNavigationItems(context, "questionnaire").isEmpty());
        Questionnaire questionnaire = item.getExtraBundle().getParcelable("args_extra_bundle_questionnaire");

        // nothing answered yet: the first question, with its flashcard
        QuestionnaireHelper.getNextQuestion(context, questionnaire);
        Question question = questionnaire.getQuestion();
        assertEquals(9, question.getNextQuestion());
        assertNotNull(question.getFlashcardAsset());
        assertTrue(QuestionnaireHelper.isQuestionAvailable(questionnaire));

        // the first answered: the following question
        question.setCurrentState(states("[{\"question_id\":9,\"response\":\"ok\"}]"));
        QuestionnaireHelper.getNextQuestion(context, questionnaire);
        assertEquals(17, question.getNextQuestion());

        // the last answered: no question left; the chosen answer brings its classification and purchase order
        question.setCurrentState(states("[{\"question_id\":9,\"response\":\"ok\"},{\"question_id\":17,\"response\":\"Daily\"}]"));
        QuestionnaireHelper.getNextQuestion(context, questionnaire);
        assertFalse(QuestionnaireHelper.isQuestionAvailable(questionnaire));
        assertEquals("advanced", question.getClassification());
        assertEquals(Arrays.asList(1), question.getPurchaseOrders());
    }

    private static ArrayList<State> states(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<State>>() { }.getType());
    }

    /**
     * Job 1 with a token: Splash opens the onboarding questionnaire that is due; its select-all question's Next waits
     * for an answer and the cards beside it read as no buttons. Once answered, home counts down to the exam date
     * answered (today, as the date picker starts) and the next start goes home, with its upgrade offer.
     */
    @Test
    public void signedInLaunchOpensTheDueQuestionnaireUntilItIsAnswered() throws Exception {
        Activity questionnaire = Start.launch();
        assertEquals(QuestionnaireOnboardingActivity.class, questionnaire.getClass());
        Start.press(questionnaire.findViewById(R.id.begin_button));
        TestSupport.waitFor(() -> questionnaire.findViewById(R.id.button_submit) != null);
        Start.press(questionnaire.findViewById(R.id.button_submit));
        TestSupport.waitFor(() -> questionnaire.findViewById(R.id.btn_next) != null);
        View next = questionnaire.findViewById(R.id.btn_next);
        assertFalse(next.isEnabled());
        assertEquals(0.3f, next.getAlpha(), 0);
        assertEquals(List.of(), Start.visibleTexts(questionnaire.findViewById(R.id.card_next)));
        Start.answer(questionnaire);
        Activity home = Start.back();
        assertEquals(context.getString(R.string.countdown_today_x, "Exam date"),
                ((TextView) TestSupport.fragment(home, WidgetCountdownFragment.class).requireView().findViewById(R.id.test_date_info)).getText().toString());
        // the next start goes home, which offers the upgrade once: back from the offer returns home
        Activity upgrade = Start.launch();
        assertEquals(UpgradeActivity.class, upgrade.getClass());
        ((ComponentActivity) upgrade).getOnBackPressedDispatcher().onBackPressed();
        assertEquals(HomeWidgetActivity.class, Start.back().getClass());
    }
}
