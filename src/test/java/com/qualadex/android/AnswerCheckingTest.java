package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.ScoreRule;
import com.qualadex.android.sync.SyncContentAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/**
 * Answer checking of each question type and the scoring under each score rule, on the
 * stub content's flashcards as a content sync stores them and AssetHelper loads them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerCheckingTest {
    private StubServer server;
    private Context context;

    @Before
    public void syncContent() throws Exception {
        server = StubServer.start();
        context = RuntimeEnvironment.getApplication();
        SyncResult result = new SyncResult();
        new SyncContentAdapter(context, true).onPerformSync(new Account("Content Updater", context.getPackageName()),
                new Bundle(), context.getPackageName() + ".provider.DatabaseProvider", null, result);
        assertEquals(0, result.stats.numIoExceptions);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private FlashcardAsset card(int id) {
        return AssetHelper.loadFlashcard(context, id, 0, false, false, false, false);
    }

    private static FlashcardAsset select(FlashcardAsset card, String... texts) {
        List<String> chosen = Arrays.asList(texts);
        for (AnswerAsset answer : card.getAnswers()) {
            answer.setSelected(chosen.contains(answer.getText()));
        }
        return card;
    }

    private boolean correctWith(int id, String correctLayout, String rawAnswerData) {
        FlashcardAsset card = card(id);
        if (correctLayout != null) {
            // A numeric answer's text is the entry layout AnswerAsset.getAnswerAsNumericEntry reads
            // (the stub content holds a bare "120" / "3/8" there).
            card.getAnswers().get(0).setText(correctLayout);
        }
        card.getFlashcardState().setRawAnswerData(rawAnswerData);
        return FlashcardUtils.isAnsweredCorrectly(context, card);
    }

    @Test
    public void eachQuestionTypeIsCheckedAndScored() {
        // Choice types (multiple choice, SATA, single correct SATA, blank text, cloze, highlight,
        // drag and drop, bowtie): right exactly when the correct answers are the selected ones.
        for (int id : new int[] {1, 2, 3, 6, 11, 12, 13, 14}) {
            FlashcardAsset card = card(id);
            for (AnswerAsset answer : card.getAnswers()) {
                answer.setSelected(answer.getCorrect());
            }
            assertTrue("card " + id, FlashcardUtils.isAnsweredCorrectly(context, card));
            AnswerAsset first = card.getAnswers().get(0);
            first.setSelected(!first.isSelected());
            assertFalse("card " + id, FlashcardUtils.isAnsweredCorrectly(context, card));
        }

        // Ordered response: the answer list is the user's order.
        FlashcardAsset ordered = card(7);
        assertTrue(FlashcardUtils.isAnsweredCorrectly(context, ordered));
        Collections.reverse(ordered.getAnswers());
        assertFalse(FlashcardUtils.isAnsweredCorrectly(context, ordered));

        // Matrix grid: every row's cells ("3" is odd, "4" is even).
        FlashcardAsset grid = card(10);
        grid.getAnswers().forEach(row -> row.setMatrixGridSelected(new ArrayList<>(row.getMatrixGridCorrect())));
        assertTrue(FlashcardUtils.isAnsweredCorrectly(context, grid));
        grid.getAnswers().get(0).setMatrixGridSelected(new ArrayList<>(Arrays.asList(true, true)));
        assertFalse(FlashcardUtils.isAnsweredCorrectly(context, grid));

        // Numeric, fractional (an equal fraction counts) and hotspot (inside the synced rectangle).
        String minutes = "{\"numeric\":\"120\",\"unit\":\"minutes\"}";
        String threeEighths = "{\"numerator\":\"3\",\"denominator\":\"8\"}";
        assertTrue(correctWith(4, minutes, "{\"numeric\":\"120\"}"));
        assertFalse(correctWith(4, minutes, "{\"numeric\":\"12\"}"));
        assertTrue(correctWith(5, threeEighths, "{\"numerator\":\"6\",\"denominator\":\"16\"}"));
        assertFalse(correctWith(5, threeEighths, "{\"numerator\":\"1\",\"denominator\":\"2\"}"));
        assertTrue(correctWith(15, null, "{\"x\":8,\"y\":8}"));
        assertFalse(correctWith(15, null, "{\"x\":20,\"y\":8}"));

        // Scoring: SATA with two of its three primes and one wrong answer selected.
        FlashcardAsset sata = select(card(2), "2", "3", "4");
        assertEquals(3, FlashcardUtils.getFlashcardMaxScore(sata));
        sata.setScoreRule(ScoreRule.PlusMinus.INSTANCE);
        assertEquals(1, FlashcardUtils.getFlashcardScore(sata));
        sata.setScoreRule(ScoreRule.ZeroOne.INSTANCE);
        assertEquals(2, FlashcardUtils.getFlashcardScore(sata));
        sata.setScoreRule(ScoreRule.Default.INSTANCE);
        assertEquals(0, FlashcardUtils.getFlashcardScore(sata));
        assertEquals(3, FlashcardUtils.getFlashcardScore(select(sata, "2", "3", "5")));
        // Under +/- a wrong selection alone scores 0, not less.
        sata.setScoreRule(ScoreRule.PlusMinus.INSTANCE);
        assertEquals(0, FlashcardUtils.getFlashcardScore(select(sata, "4")));

        // A matrix grid scores per cell: two right cells and one wrong under +/-.
        grid.setScoreRule(ScoreRule.PlusMinus.INSTANCE);
        assertEquals(2, FlashcardUtils.getFlashcardMaxScore(grid));
        assertEquals(1, FlashcardUtils.getFlashcardScore(grid));

        // Types without choices score the saved state's verdict, out of 1.
        FlashcardAsset numeric = card(4);
        assertEquals(0, FlashcardUtils.getFlashcardScore(numeric));
        numeric.getFlashcardState().setCorrect(true);
        assertEquals(1, FlashcardUtils.getFlashcardScore(numeric));
    }
}
