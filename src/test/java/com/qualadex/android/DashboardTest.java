package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import androidx.fragment.app.Fragment;
import com.qualadex.android.fragment.DashboardWidgetFragment;
import com.qualadex.android.fragment.WidgetResumeFragment;
import com.qualadex.android.fragment.WidgetStartFragment;
import com.qualadex.android.fragment.WidgetTilesFragment;
import com.qualadex.android.model.DashboardWidgetAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.provider.DatabaseContract;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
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

    private void answerDaysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        AssetHelper.incrementQuestionsAnsweredCountState(context.getContentResolver(), calendar);
    }

    private int streak() {
        UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        return DailyStreakHelper.getDailyStreak(context, AssetHelper.loadQuestionsAnsweredCounts(context.getContentResolver(), user));
    }
}
