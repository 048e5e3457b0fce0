/*
 * Checks the progress screens against a stub server, started fresh before each test and stopped
 * after it. Each test starts from the home activity that TestSupport builds for the application
 * context. The test first opens a navigation item and reads its on-screen texts. It then posts a
 * readiness state for the active user, opens the details from the home performance widget, and
 * checks the texts and the colours of the level rows.
 */
package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import com.qualadex.android.fragment.WidgetPerformancePopFragment;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.network.NetworkClient;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Job 30: progress, performance and readiness. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
    private StubServer server;
    private Context context;
    private Activity home;

    @Before
    public void startAtHome() throws Exception {
        server = StubServer.start();
        context = RuntimeEnvironment.getApplication();
        // Home is the activity both navigation steps start from, so it must exist before the test
        // opens anything.
        home = TestSupport.home(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Job 30: the Readiness row opens ProgressFragment with each category's result; the readiness
     * widget opens the details, where the level the server holds for the user heads the levels, with its
     * confidence, and only its bar takes the level's colour.
     */
    @Test
    public void progressListsCategoriesAndReadinessShowsTheServersLevelInItsColour() {
        Activity progress = TestSupport.open(home, AssetHelper.loadNavigationItem(context, 21));
        List<String> texts = Start.visibleTexts(progress.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Arithmetic Reasoning", "Advanced Algebra")));

        // the readiness the server worked out for the user
        UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        // The post must succeed before the details open, so the screen reads these values:
        // confidence 60 shows as "60%", and progress 5 of total 20 shows as "Next update after 5
        // of 20 questions".
        assertTrue(TestSupport.call(callback -> new NetworkClient.Builder(context)
                .url("https://sync-service.example/api/v3/pop_readiness_states")
                .method(NetworkClient.Method.POST)
                .requestBody("{\"pop_readiness_states\": {\"pop_readiness_level_id\": 2, \"confidence\": 60,"
                        + " \"next_update_progress\": 5, \"next_update_total\": 20}}")
                .userAsset(user)
                .callback(callback)
                .buildAndExecute()).getSuccessful());

        TestSupport.fragment(home, WidgetPerformancePopFragment.class).requireView().findViewById(R.id.pop_state).performClick();
        // The click on the widget only asks home to start the details; this activity is the one
        // that start produced.
        Activity details = TestSupport.started(home);
        texts = Start.visibleTexts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("60%", "Next update after 5 of 20 questions")));
        // The level's name must show exactly twice, so a third or a missing copy fails.
        assertEquals(2, texts.stream().filter("On track"::equals).count());
        ViewGroup levels = details.findViewById(R.id.levels_container);
        assertEquals(3, levels.getChildCount());
        // Only the second of the three rows has a bar tint; the first row's bar has none at all.
        assertNull(levels.getChildAt(0).findViewById(R.id.bar).getBackgroundTintList());
        assertEquals(Color.parseColor("#F9A825"), levels.getChildAt(1).findViewById(R.id.bar).getBackgroundTintList().getDefaultColor());
    }
}
