package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.qualadex.android.activity.UpgradeActivity;
import com.qualadex.android.activity.ViewActivity;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Jobs 11-17: studying, from the study menu's rows and the dashboard's widgets. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    private StubServer server;
    private Context context;

    @Before
    public void signInAndSync() throws Exception {
        server = StubServer.start();
        context = RuntimeEnvironment.getApplication();
        TestSupport.signInAndSync(context);
        // the free plan (order 1: categories 1-3) that the onboarding questionnaire grants; category 4 stays locked
        PurchaseReceiptAsset receipt = new PurchaseReceiptAsset();
        receipt.setPurchaseOrderId(1);
        receipt.setPlatformReceipt("free-plan");
        AssetHelper.saveState(context, receipt);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens a study-menu row as the app does: its activity with the intent bundle FragmentFactory builds. */
    private Activity open(int navigationItemId) {
        NavigationItemAsset item = AssetHelper.loadNavigationItem(context, navigationItemId);
        Intent intent = new Intent(context, ViewActivity.class)
                .putExtra(FragmentFactory.KEY_INTENT_EXTRA, FragmentFactory.buildIntentBundle(item, null));
        return Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
    }

    /** The list row whose title reads the given text. */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Job 11: the flashcard categories with their filter counts; the locked set shows its lock and leads to upgrade. */
    @Test
    public void categoriesShowFiltersAndLockedSetLeadsToUpgrade() {
        Activity activity = open(6);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> Start.visibleTexts(list).contains("Advanced Algebra"));
        // header tags: unanswered, red, yellow, green, bookmarked; then each set with its unanswered count
        assertEquals(List.of("8", "0", "0", "0", "0", "Arithmetic Reasoning", "8", "Advanced Algebra", "0"), Start.visibleTexts(list));
        assertEquals(View.GONE, row(list, "Arithmetic Reasoning").findViewById(R.id.lock_icon).getVisibility());
        assertEquals(View.VISIBLE, row(list, "Advanced Algebra").findViewById(R.id.lock_icon).getVisibility());

        // the "don't know" filter: no red cards, so the free set starts nothing and says so
        list.getChildAt(0).findViewById(R.id.tag_red).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, "Arithmetic Reasoning").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(Start.visibleTexts(activity.getWindow().getDecorView()).contains("Select a tag to continue"));

        row(list, "Advanced Algebra").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UpgradeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
