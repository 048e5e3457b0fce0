package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.gson.JsonParser;
import com.qualadex.android.activity.UpgradeActivity;
import com.qualadex.android.dialog.CustomDialogFragment;
import com.qualadex.android.fragment.DashboardWidgetFragment;
import com.qualadex.android.fragment.WidgetCatalogFragment;
import com.qualadex.android.fragment.WidgetDeckFragment;
import com.qualadex.android.fragment.WidgetRateLimitFragment;
import com.qualadex.android.fragment.WidgetResumeFragment;
import com.qualadex.android.fragment.WidgetStartFragment;
import com.qualadex.android.fragment.WidgetTilesFragment;
import com.qualadex.android.model.DashboardWidgetAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;
import com.qualadex.android.provider.DatabaseContract;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Jobs 9/10/16/17: the dashboard's widgets and their order, and the daily streak. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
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
    public void dashboardShowsItsMappedWidgetsInSortOrder() {
        // the dashboard's last widget (search) moved to the front
        ContentValues values = new ContentValues();
        values.put("sort_order", 0);
        context.getContentResolver().update(DatabaseContract.AppDashboardsDashboardWidgets.CONTENT_URI, values,
                "app_dashboard_id=? AND dashboard_widget_id=?", new String[] {"1", "27"});

        // what DashboardWidgetViewModel loads and DashboardWidgetFragment turns into widget fragments
        ArrayList<DashboardWidgetAsset> assets = AssetHelper.loadDashboardWidgetAssets(context, 1);
        assertEquals("search", assets.get(0).getWidgetType());
        assertEquals("start", assets.get(1).getWidgetType());
        assertEquals("resume", assets.get(2).getWidgetType());
        NavigationItemAsset item = new NavigationItemAsset();
        List<Fragment> shown = new ArrayList<>();
        for (DashboardWidgetAsset asset : assets) {
            Fragment fragment = DashboardWidgetFragment.createWidgetFragment(item, asset);
            if (fragment != null) {
                shown.add(fragment);
            }
        }
        // search has no widget fragment and is left out; every other type is shown, in order
        assertNull(DashboardWidgetFragment.createWidgetFragment(item, assets.get(0)));
        assertEquals(assets.size() - 1, shown.size());
        assertEquals(WidgetStartFragment.class, shown.get(0).getClass());
        assertEquals(WidgetResumeFragment.class, shown.get(1).getClass());
        assertEquals(WidgetTilesFragment.class, shown.get(shown.size() - 1).getClass()); // media_library

        // the catalog widget shows the pages that the user's catalog recommends
        Fragment catalog = shown.stream().filter(WidgetCatalogFragment.class::isInstance).findFirst().get();
        TestSupport.show(catalog);
        TestSupport.waitFor(() -> Start.visibleTexts(catalog.requireView()).contains("Algebra add-on"));
        // the deck widget shows the deck its config names
        Fragment decks = shown.stream().filter(WidgetDeckFragment.class::isInstance).findFirst().get();
        View deck = TestSupport.fragment(TestSupport.show(decks), WidgetDeckFragment.class).requireView();
        TestSupport.waitFor(() -> Start.visibleTexts(deck).contains("Starter deck"));
    }

    @Test
    public void streakCountsConsecutiveAnsweredDaysEndingTodayOrYesterday() {
        // answers two and three days ago, a gap four days ago, an answer five days ago
        answerDaysAgo(2);
        answerDaysAgo(3);
        answerDaysAgo(5);
        // nothing yet today: the run ending yesterday is kept, and yesterday has none
        assertEquals(0, streak());
        answerDaysAgo(1);
        assertEquals(3, streak());
        answerDaysAgo(0);
        answerDaysAgo(0);
        assertEquals(4, streak());
    }

    /**
     * Job 17: the server limits the account to one free question left in the cycle that began today. The home
     * dashboard's rate-limit widget and banner show it, the banner's Upgrade opens the upgrade screen; answering a
     * flashcard spends it and tells the server (PUT /user); the next card asks to upgrade.
     */
    @Test
    public void rateLimitedCreditIsShownSpentAndThenAsksToUpgrade() throws Exception {
        long now = System.currentTimeMillis() / 1000L;
        long today = LocalDate.now().atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        assertTrue(putUser("{\"user\": {\"rate_limiting_enabled\": true, \"current_credits\": 1, \"credits_reset_at\": " + today
                + ", \"credits_updated_at\": " + now + "}}").getSuccessful());
        Activity home = TestSupport.home(context);
        assertTrue(Start.visibleTexts(TestSupport.fragment(home, WidgetRateLimitFragment.class).requireView()).contains("1 of 20 free questions left"));
        assertEquals(List.of("1 free questions left", "Upgrade"), Start.visibleTexts(home.findViewById(R.id.rate_limit_banner)));
        Start.press(home.findViewById(R.id.rate_limit_button));
        assertEquals(UpgradeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Activity categories = TestSupport.open(home, AssetHelper.loadNavigationItem(context, 6));
        RecyclerView list = categories.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> Start.visibleTexts(list).contains("Arithmetic Reasoning"));
        click(text(list, "Arithmetic Reasoning"));
        Activity pager = TestSupport.started(categories);
        // the set comes shuffled: the credit goes on the first of its two one-choice cards, so that a card follows it
        Map<String, String> answers = Map.of("What is 12 x 12?", "144", "Select the even number.", "8");
        while (answers.keySet().stream().allMatch(question -> text(page(pager), question) == null)) {
            Start.press(page(pager).findViewById(R.id.btn_next));
        }
        answers.forEach((question, answer) -> {
            if (text(page(pager), question) != null) {
                click(text(page(pager), answer));
            }
        });
        Start.press(page(pager).findViewById(R.id.lbl_flip));
        assertEquals(List.of("0 free questions left", "Upgrade"), Start.visibleTexts(pager.findViewById(R.id.rate_limit_banner)));
        TestSupport.waitFor(() -> held("current_credits").equals("0"));

        // tagged, the next card comes up and asks to upgrade; its button opens the upgrade screen
        click(text(page(pager), "Know"));
        TestSupport.waitFor(() -> {
            TestSupport.settle();
            return TestSupport.fragment(pager, CustomDialogFragment.class) != null;
        });
        CustomDialogFragment dialog = TestSupport.fragment(pager, CustomDialogFragment.class);
        View modal = dialog.getDialog().getWindow().getDecorView();
        assertTrue(Start.visibleTexts(modal).toString(), Start.visibleTexts(modal).contains("You are out of free questions"));
        Start.press(modal.findViewById(R.id.button_positive));
        assertEquals(UpgradeActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The credits come back when a new cycle (a day here) starts and not before, by the device's
     * calendar day; the server is told of the new cycle.
     */
    @Test
    public void creditsComeBackWhenANewCycleStartsNotBefore() {
        TimeZone zone = TimeZone.getDefault();
        // a zone whose calendar day is not UTC's now
        TimeZone.setDefault(TimeZone.getTimeZone(LocalTime.now(ZoneOffset.UTC).getHour() < 12 ? "Etc/GMT+12" : "Etc/GMT-14"));
        try {
            long today = LocalDate.now().atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            assertEquals(0, creditsAtSignIn(today));
            assertEquals(20, creditsAtSignIn(today - 86400));
            TestSupport.waitFor(() -> held("credits_reset_at").equals(String.valueOf(today)));
            assertEquals("20", held("current_credits"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The credits the app holds once signed in, after the server set none left in a cycle begun at resetAt. */
    private int creditsAtSignIn(long resetAt) {
        assertTrue(putUser("{\"user\": {\"rate_limiting_enabled\": true, \"current_credits\": 0, \"credits_reset_at\": " + resetAt
                + ", \"credits_updated_at\": " + System.currentTimeMillis() / 1000L + "}}").getSuccessful());
        UserAsset user = new UserAsset();
        user.setEmail("student@qualadex.example");
        user.setPassword("study-1234");
        assertTrue(TestSupport.call(callback -> UserUtils.startSession(context, user, callback)).getSuccessful());
        assertTrue(RateLimitHelper.isRateLimitEnabled(context));
        return RateLimitHelper.getCurrentCredits(context);
    }

    private void answerDaysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        AssetHelper.incrementQuestionsAnsweredCountState(context.getContentResolver(), calendar);
    }

    private int streak() {
        UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        return DailyStreakHelper.getDailyStreak(context, AssetHelper.loadQuestionsAnsweredCounts(context.getContentResolver(), user));
    }

    /** PUT /user for the signed-in account, as the app sends it. */
    private Response putUser(String body) {
        UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        return TestSupport.call(callback -> new NetworkClient.Builder(context).method(NetworkClient.Method.PUT)
                .url("https://api.example/api/v3/user").userAsset(user).requestBody(body).callback(callback).buildAndExecute());
    }

    /** A field of the signed-in account as the stub server holds it (GET /user). */
    private String held(String field) {
        UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        Response response = TestSupport.call(callback -> new NetworkClient.Builder(context)
                .url("https://api.example/api/v3/user").userAsset(user).callback(callback).buildAndExecute());
        return JsonParser.parseString(response.getContent()).getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject().get(field).getAsString();
    }

    /** The pager's page on screen. */
    private static View page(Activity activity) {
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        return ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem());
    }

    /** The visible text view that reads the given text. */
    private static TextView text(View view, String text) {
        List<TextView> found = new ArrayList<>();
        Start.collect(view, TextView.class, found);
        return found.stream().filter(t -> t.isShown() && text.contentEquals(t.getText())).findFirst().orElse(null);
    }

    /** Clicks the view or the nearest of its parents that listens for clicks. */
    private static void click(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        Start.press(view);
    }
}
