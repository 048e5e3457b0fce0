package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import com.qualadex.android.analytics.Analytics;
import com.urbanairship.Airship;
import com.urbanairship.Autopilot;
import com.urbanairship.channel.AirshipChannel;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of Analytics and ApptimizeHelper that the app's jobs rest on: the counted custom
 * dimensions, user traits held until Airship is ready, and the A/B flags' defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** Reads a dimension the way FlashcardFrontFragment does: after the changes already asked for. */
    private static String dimension(int index) {
        AtomicReference<String> value = new AtomicReference<>();
        Analytics.getLocalyticsDimensionOffMainThread(index, v -> {
            value.set(v);
            return Unit.INSTANCE;
        });
        TestSupport.waitFor(() -> value.get() != null);
        return value.get();
    }

    /** What the Airship channel holds (the stand-in keeps the attributes it was sent). */
    @SuppressWarnings("unchecked")
    private static Map<String, String> channelAttributes() throws Exception {
        Field field = AirshipChannel.class.getDeclaredField("attributes");
        field.setAccessible(true);
        Map<String, String> attributes = (Map<String, String>) field.get(Airship.getChannel());
        synchronized (attributes) {
            return new HashMap<>(attributes);
        }
    }

    @Test
    public void dimensionsCountSessionsAndAnsweredQuestions() {
        Context context = RuntimeEnvironment.getApplication();

        // App.onCreate counted this session (dimension 9, sent as number_of_sessions and session_count).
        assertEquals("1", dimension(9));

        // Answered practice questions (dimension 10): unset reads empty, then each answer adds one.
        assertEquals("", Analytics.getLocalyticsDimension(10));
        Analytics.incrementCustomDimension(context, 10);
        Analytics.incrementCustomDimension(context, 10);
        assertEquals("2", dimension(10));
        assertEquals("2", Analytics.getLocalyticsDimension(10));
    }

    @Test
    public void traitsWaitForAirshipThenReachTheChannelNormalized() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh process: Airship is not ready until the autopilot's take-off (posted after App.onCreate) runs.
        Field ready = Analytics.class.getDeclaredField("airshipInitialized");
        ready.setAccessible(true);
        ready.setBoolean(null, false);

        Map<String, String> traits = new HashMap<>();
        traits.put("Study Goal-v2.x", "first");
        traits.put("Exam Date", "");
        Analytics.identify(context, traits);
        Analytics.identify(context, Collections.singletonMap("Study Goal-v2.x", "pass"));
        assertFalse(channelAttributes().containsKey("study_goal_v2_x"));

        // The autopilot takes off (as the start-up initializer has it on a device; Robolectric runs no
        // providers) and reports ready: the held traits go out, the latest value per key.
        Autopilot.automaticTakeOff(context);
        TestSupport.waitFor(() -> ready(ready));
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> attributes = channelAttributes();
        assertEquals("pass", attributes.get("study_goal_v2_x"));
        assertEquals(" ", attributes.get("exam_date"));

        // Once ready, an attribute goes straight to the channel.
        Analytics.setAirshipAttribute("Last Lesson", "3");
        assertEquals("3", channelAttributes().get("last_lesson"));
    }

    private static boolean ready(Field ready) {
        try {
            return ready.getBoolean(null);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void apptimizeFlagsAnswerTheCodesDefaultsAndReachAirship() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // Unset: the rate limit stays "not configured" (null), not false or 0.
        assertNull(ApptimizeHelper.isRateLimitEnabled(context));
        assertNull(ApptimizeHelper.getRateLimitCycleDay(context));
        assertEquals(0, ApptimizeHelper.getAlternateHomeDashboardId(context));
        assertFalse(ApptimizeHelper.isSocialLobbyEnabled(context));
        assertFalse(ApptimizeHelper.enableShareFreeTrial(context));
        assertFalse(ItemDeliveryHelper.isItemDeliveryEnabled(context));
        assertEquals(Collections.singletonMap("12", 7), ApptimizeHelper.getPreferredPOIds(context, "12", 7));

        // HomeWidgetActivity sends the variants to Airship so messages can target them.
        Autopilot.automaticTakeOff(context);
        TestSupport.waitFor(() -> Airship.isFlying() && Airship.getApplicationContext() == context);
        shadowOf(Looper.getMainLooper()).idle();
        Analytics.syncAnalyticsData(context);
        Map<String, String> attributes = channelAttributes();
        assertEquals("null", attributes.get(MessageHelper.normalizeAirshipKey(context.getString(R.string.dynamic_var_rate_limit))));
        assertEquals("false", attributes.get(MessageHelper.normalizeAirshipKey(context.getString(R.string.dynamic_var_enable_social_lobby))));
        assertEquals("{0=0}", attributes.get(MessageHelper.normalizeAirshipKey(context.getString(R.string.dynamic_var_preferred_purchase_orders))));
        assertEquals(" ", attributes.get(MessageHelper.normalizeAirshipKey(context.getString(R.string.dynamic_var_item_delivery_config))));
    }
}
