/*
 * Runs the store jobs from the screens a user reaches: each test starts the stub server, signs in
 * and syncs, then opens catalog, upgrade, tiered or tiers screens through FragmentFactory and
 * Robolectric and checks what they show and what the database says is unlocked. Screens are built
 * with open(), which resolves the activity class from an intent's component and can mark it as
 * started for a result. Starts made by a screen are read back with next(), whose intent is then
 * passed to open(), so each step feeds the next. Billing has no store under Robolectric, so every
 * purchase path ends unpaid and the paid category stays locked.
 */
package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.qualadex.android.activity.HomeWidgetActivity;
import com.qualadex.android.activity.TieredSubscriptionActivity;
import com.qualadex.android.activity.TiersUpgradeActivity;
import com.qualadex.android.activity.UpgradeActivity;
import com.qualadex.android.activity.ViewActivity;
import com.qualadex.android.dialog.SubscriptionOptionsBottomSheetDialogFragment;
import com.qualadex.android.fragment.CatalogPricingFragment;
import com.qualadex.android.fragment.DashboardWidgetFragment;
import com.qualadex.android.fragment.SocialProofDetailsFragment;
import com.qualadex.android.fragment.SubscriptionOptionsFragment;
import com.qualadex.android.fragment.TieredSubscriptionFragment;
import com.qualadex.android.model.App;
import com.qualadex.android.model.DashboardWidgetAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.provider.DatabaseContract;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import stubserver.StubServer;

/** Jobs 35-37 from the screens the app opens: catalog, upgrade and plans, tiers. Billing has no store: unpaid. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * The category covered by the paid plan; asserted locked after each unpaid path.
     */
    private static final int PAID_CATEGORY = 4;
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private StubServer server;
    private Context context;

    /**
     * Each test gets a fresh server and a signed-in, synced database; App.destroy() runs first so
     * App state from an earlier test does not carry into the sync.
     */
    @Before
    public void signInAndSync() throws Exception {
        server = StubServer.start();
        context = RuntimeEnvironment.getApplication();
        App.destroy();
        TestSupport.signInAndSync(context);
    }

    @After
    public void stopServer() {
        // App.destroy() runs again because the tiers test rewrites the app row and App state would
        // otherwise outlive the test.
        App.destroy();
        server.stop();
    }

    /** The synced navigation row of a group with that destination. */
    private NavigationItemAsset navigationItem(int groupId, String destination) {
        // Rows are scanned in load order and the first whose destination matches wins, so a
        // duplicate destination in a group is never reached.
        for (NavigationItemAsset item : AssetHelper.loadNavigationItemsByGroupId(context, groupId, null)) {
            if (destination.equals(item.getNavigationDestination())) {
                return item;
            }
        }
        // The AssertionError carries the destination asked for, so a missing row names itself in
        // the failure.
        throw new AssertionError(destination);
    }

    /** Creates the activity an intent of the app names; one started for a result knows its caller, as on a device. */
    private static Activity open(Intent intent, boolean forResult) throws Exception {
        // The intent must name an explicit component; its class name is loaded and cast to
        // Activity so Robolectric can build that exact screen.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (forResult) {
            // The calling activity has to be set before setup(), since a screen that reads
            // getCallingActivity() during creation would see null otherwise; HomeWidgetActivity
            // stands as the caller.
            shadowOf(controller.get()).setCallingActivity(new ComponentName(controller.get(), HomeWidgetActivity.class));
        }
        Activity activity = controller.setup().get();
        // Idling the main looper runs work the screen posted during creation, so its first content
        // is in place when the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A screen with nothing in it yet, as the home screen the user taps from. */
    private static FragmentActivity home() {
        // A ViewActivity built with no intent extras, used as a blank host that FragmentFactory
        // can start screens from or add fragments to.
        return Robolectric.buildActivity(ViewActivity.class).setup().get();
    }

    private static void waitForText(View view, String text) {
        try {
            // Polls until the text is among the view tree's visible texts; on timeout the rethrown
            // error lists what was visible, keeping the original as its cause.
            TestSupport.waitFor(() -> Start.visibleTexts(view).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + Start.visibleTexts(view), e);
        }
    }

    private boolean opens(int categoryId) {
        // Checks only the premium purchase flag, unlike StoreTest's opens(), which also counts
        // free coverage.
        return AssetHelper.loadCategory(context, categoryId, false, false).isPurchaseOrderPremiumPurchased();
    }

    /**
     * Job 35: the catalog tile lists its section and page; the page shows its social proof and review, its added
     * free add-on can be removed, and its upgrade button opens the catalog pricing. The dashboard's social proof
     * widget opens the served figures.
     */
    @Test
    public void catalogPageLeadsToItsPricingAndSocialProofToItsFigures() throws Exception {
        AssetHelper.saveState(context, TestSupport.receipt(3, 0)); // the page's free add-on, as its questionnaire adds it
        NavigationItemAsset catalog = navigationItem(3, "catalog");
        // FragmentFactory picks the activity class for the catalog item from the blank home
        // screen, and the item's bundle rides under KEY_INTENT_EXTRA, the same pair the app
        // builds; it is not opened for a result.
        Activity screen = open(new Intent(context, FragmentFactory.getNewActivityClass(home(), catalog, null))
                .putExtra(FragmentFactory.KEY_INTENT_EXTRA, FragmentFactory.buildIntentBundle(catalog, null)), false);
        // The decor view holds everything the window shows, dialogs excluded, so texts are
        // searched from there.
        View root = screen.getWindow().getDecorView();
        waitForText(root, "Algebra add-on");
        assertTrue(Start.visibleTexts(root).contains("Popular"));

        // Clicking the catalog tile's card opens its page in the same window, which the following
        // waits read from.
        root.findViewById(R.id.card_view).performClick();
        waitForText(root, "1,200 Learners who added it");
        waitForText(root, "Helpful\nRaised my score.\nAlex");
        waitForText(root, "Disable");
        // Disabling asks for confirmation; the dialog is found through the screen and its positive
        // button confirms, after which the page offers the add-on again.
        Start.press(root.findViewById(R.id.button_disable));
        Start.press(AccountJobsTest.dialog(screen).findViewById(R.id.button_positive));
        waitForText(root, "Add to my plan");
        // With the add-on removed, nothing covers the paid category for free any more.
        assertFalse(AssetHelper.loadCategory(context, PAID_CATEGORY, false, false).isPurchaseOrderFree(context));
        assertTrue(Start.visibleTexts(root).containsAll(List.of("Free:", "Add to my plan")));

        // The upgrade button starts the pricing screen for a result, so next() reads it from the
        // for-result queue and the request code is checked too.
        root.findViewById(R.id.button_upgrade).performClick();
        Started pricing = next(screen);
        assertEquals(UpgradeActivity.class.getName(), pricing.intent.getComponent().getClassName());
        assertEquals(83, pricing.requestCode);
        // Opened as for a result so the pricing screen sees a caller, as it would on a device.
        FragmentActivity upgrade = (FragmentActivity) open(pricing.intent, true);
        assertTrue(upgrade.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CatalogPricingFragment);
        waitForText(upgrade.getWindow().getDecorView(), "Algebra add-on");
        // Opening the pricing screen does not unlock the paid category: nothing was bought.
        assertFalse(opens(PAID_CATEGORY));

        DashboardWidgetAsset widget = null;
        // If several widgets have the social_proof type the last one wins; the loop keeps
        // overwriting.
        for (DashboardWidgetAsset asset : AssetHelper.loadDashboardWidgetAssets(context, 1)) {
            if ("social_proof".equals(asset.getWidgetType())) {
                widget = asset;
            }
        }
        FragmentActivity dashboard = home();
        Fragment card = DashboardWidgetFragment.createWidgetFragment(navigationItem(1, "dashboard"), widget);
        // commitNow() attaches the fragment synchronously, so requireView() works on the next
        // line.
        dashboard.getSupportFragmentManager().beginTransaction().add(R.id.container, card).commitNow();
        waitForText(card.requireView(), "37 members studying now");
        card.requireView().findViewById(R.id.social_proof_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the details open in the screen's own container (a ViewActivity here)
        Fragment shown = dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof SocialProofDetailsFragment);
        List<String> figures = Start.visibleTexts(shown.requireView());
        assertTrue(figures.toString(), figures.containsAll(List.of("Total members", "5,400", "2,300")));
    }

    /**
     * Job 36: the Upgrade tile opens the plan options; with no store the plan can't be bought, and a purchase the
     * store reports as not paid (cancelled) leaves the user locked and marked as interested.
     */
    @Test
    public void upgradeOffersThePlanButAnUnpaidPurchaseKeepsContentLocked() throws Exception {
        FragmentActivity home = home();
        // setFragment on the upgrade item does not show a fragment here: it starts an activity for
        // a result, which next() then picks up.
        FragmentFactory.setFragment(home, navigationItem(3, "upgrade"));
        Started started = next(home);
        assertEquals(83, started.requestCode);
        FragmentActivity upgrade = (FragmentActivity) open(started.intent, true);

        SubscriptionOptionsBottomSheetDialogFragment sheet = null;
        // The options sheet is found by type among the upgrade screen's fragments; with more than
        // one the last is kept.
        for (Fragment fragment : upgrade.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SubscriptionOptionsBottomSheetDialogFragment) {
                sheet = (SubscriptionOptionsBottomSheetDialogFragment) fragment;
            }
        }
        // The sheet adds its options fragment as a child; idling lets that transaction run before
        // the child list is read.
        shadowOf(Looper.getMainLooper()).idle();
        SubscriptionOptionsFragment options = (SubscriptionOptionsFragment) sheet.getChildFragmentManager().getFragments().get(0);
        View view = options.requireView();
        // The radio button with id 2 is asserted to be the Premium monthly choice before it is
        // clicked.
        RadioButton premium = view.findViewById(2);
        assertTrue(premium.getText().toString().startsWith("Premium monthly"));
        premium.performClick();
        Button buy = view.findViewById(R.id.buy_button);
        // With billing unavailable the buy button stays disabled and reads "Not available" even
        // after a plan is picked.
        assertFalse(buy.isEnabled());
        assertEquals("Not available", buy.getText().toString());

        // The store answers the purchase: not paid.
        options.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        // The interested-user flag is written after the cancelled result is handled, so it is
        // polled rather than read once.
        TestSupport.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_show_preferred_po_interested_user_config_1", false));
        // A cancelled purchase must not finish the screen with RESULT_OK, so the caller sees no
        // successful upgrade.
        assertNotEquals(Activity.RESULT_OK, shadowOf(upgrade).getResultCode());
        assertFalse(opens(PAID_CATEGORY));
        // No owned features means no receipt was stored for the cancelled purchase.
        assertTrue(AssetHelper.loadPurchaseOrderFeaturesOwned(context.getContentResolver(), (UserAsset) null).isEmpty());
    }

    /**
     * Job 37: users of the classification that a product var sets for the tiered screen get it from the Upgrade
     * tile: one page per plan under their free one, whose button says it can't be bought while billing is unpaid.
     */
    @Test
    public void tieredSubscriptionScreenForItsClassification() throws Exception {
        ContentValues type = new ContentValues();
        type.put("id", 90);
        // The product var type's key is the tiered-subscription classification string, which is
        // how the app finds this var.
        type.put("key", context.getString(R.string.tiered_subscription_classification_id));
        context.getContentResolver().insert(DatabaseContract.ProductVarTypes.CONTENT_URI, type);
        ContentValues productVar = new ContentValues();
        productVar.put("id", 90);
        productVar.put("product_var_type_id", 90);
        // The var's value "2" matches the classification id given to the user below, so the user
        // falls into the tiered audience.
        productVar.put("value", "2");
        context.getContentResolver().insert(DatabaseContract.ProductVars.CONTENT_URI, productVar);
        UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        user.setClassificationId(2);
        // The user is saved back so the upgrade routing reads the changed classification.
        AssetHelper.saveUser(context, user);

        FragmentActivity home = home();
        FragmentFactory.setFragment(home, navigationItem(3, "upgrade"));
        Started started = next(home);
        // With the classification matched, the upgrade item routes to the tiered screen instead of
        // the plain upgrade screen.
        assertEquals(TieredSubscriptionActivity.class.getName(), started.intent.getComponent().getClassName());
        FragmentActivity tiered = (FragmentActivity) open(started.intent, true);
        waitForText(tiered.getWindow().getDecorView(), "Choose your plan");
        // The pages are added after the title shows, so the fragment list is waited on before its
        // first entry is read.
        TestSupport.waitFor(() -> !tiered.getSupportFragmentManager().getFragments().isEmpty());
        Fragment page = tiered.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof TieredSubscriptionFragment);
        // The page's content description pairs the plan id with its name, which identifies the
        // plan the page stands for.
        assertEquals("2:Premium monthly", page.requireView().getContentDescription());
        Button buy = page.requireView().findViewById(R.id.button);
        assertEquals("Not available", buy.getText().toString());
        assertFalse(buy.isEnabled());
    }

    /**
     * Job 37: in an app sold in tiers, the Upgrade tile opens the tiers from the one owned up; during a trial the
     * banner counts down the trial's time left.
     */
    @Test
    public void tiersUpgradeShowsOwnedAndHigherTiersAndTheTrialCountdown() throws Exception {
        // The same content sold as tiers: the app's and the plans' type.
        ContentValues app = new ContentValues();
        // The app row and purchase order type 1 both get the tiered type name, so the content
        // reads as sold in tiers.
        app.put("purchase_order_type_name", "Tiered Pricing");
        context.getContentResolver().update(DatabaseContract.App.CONTENT_URI, app, null, null);
        ContentValues type = new ContentValues();
        type.put("name", "Tiered Pricing");
        context.getContentResolver().update(DatabaseContract.PurchaseOrderTypes.CONTENT_URI, type, "id=?", new String[]{"1"});
        // App.destroy() after the update makes the app's type be read again from the changed row.
        App.destroy();
        // A receipt for the free order 1 marks the tier the user owns, from which the list starts.
        AssetHelper.saveState(context, TestSupport.receipt(1, 0));
        PurchaseReceiptAsset trial = TestSupport.receipt(2, System.currentTimeMillis() + 3 * DAY);
        ContentValues values = trial.getContentValues();
        values.put("trial_mode", 1);
        // The trial receipt is inserted straight through the content resolver so the trial_mode
        // column can be set in its values.
        context.getContentResolver().insert(trial.getDatabaseUri(), values);

        FragmentActivity home = home();
        FragmentFactory.setFragment(home, navigationItem(3, "upgrade"));
        Started started = next(home);
        assertEquals(TiersUpgradeActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity tiers = open(started.intent, true);
        View root = tiers.getWindow().getDecorView();
        waitForText(root, "Premium monthly");
        assertTrue(Start.visibleTexts(root).contains("Free access"));
        TextView banner = root.findViewById(R.id.trial_banner);
        // A trial ending 3 days out is 72:00:00 away; by the time the banner renders a moment has
        // passed, so it reads 71:59 with any seconds.
        TestSupport.waitFor(() -> banner.getText().toString().matches("71:59:\\d\\d left in your Premium monthly trial"));
    }

    /**
     * Pairs a started intent with its request code, as next() reads them from the shadow.
     */
    private static final class Started {
        final Intent intent;
        final int requestCode;

        Started(Intent intent, int requestCode) {
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /** The next activity the app started, with its request code (-1 without). */
    private static Started next(Activity activity) {
        // Robolectric takes the oldest recorded start off the queue, so each call returns the next
        // start and a screen's first start is consumed by the first call.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError("nothing started");
        }
        return new Started(started.intent, started.requestCode);
    }
}
