package com.qualadex.android;

import static com.qualadex.android.TestSupport.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.qualadex.android.activity.HomeWidgetActivity;
import com.qualadex.android.activity.ViewPagerActivity;
import com.qualadex.android.dialog.ShareFreeTrialDialog;
import com.qualadex.android.fragment.ContentSourceFragment;
import com.qualadex.android.model.App;
import com.qualadex.android.model.AppAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.provider.DatabaseContract;
import com.apptimize.ApptimizeVar;
import com.urbanairship.Airship;
import com.urbanairship.Autopilot;
import com.urbanairship.messagecenter.MessageCenterActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;
import unnamed.AppUtils;

/** Jobs 33 and 34: sharing, and help, inbox, rating, content sources and tours, from the screens that offer them. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndHelpTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private StubServer server;
    private Context context;
    private Activity home;

    @Before
    public void startAtHome() throws Exception {
        server = StubServer.start();
        context = RuntimeEnvironment.getApplication();
        home = TestSupport.home(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private NavigationItemAsset row(String destination) {
        return AssetHelper.loadNavigationItems(context, destination).get(0);
    }

    /** Taps the shown text (or the row holding it). */
    private static void press(Activity activity, String text) {
        press(activity.getWindow().getDecorView(), text);
    }

    private static void press(View root, String text) {
        List<TextView> views = new ArrayList<>();
        Start.collect(root, TextView.class, views);
        for (TextView view : views) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                Start.press(target);
                TestSupport.settle();
                return;
            }
        }
        throw new AssertionError("not shown: " + text + " in " + Start.visibleTexts(root));
    }

    /** The window of the dialog the app shows (CustomDialogFragment), or null when none is up. */
    private static View dialog(Activity activity) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("CustomDialogFragment");
        return dialog == null || dialog.getDialog() == null ? null : dialog.requireDialog().getWindow().getDecorView();
    }

    /** A product var as the content sync stores it. */
    private void productVar(int id, String key, String value) {
        ContentValues type = new ContentValues();
        type.put("id", id);
        type.put("key", key);
        context.getContentResolver().insert(DatabaseContract.ProductVarTypes.CONTENT_URI, type);
        ContentValues productVar = new ContentValues();
        productVar.put("id", id);
        productVar.put("product_var_type_id", id);
        productVar.put("value", value);
        context.getContentResolver().insert(DatabaseContract.ProductVars.CONTENT_URI, productVar);
    }

    /** The text the share chooser that the activity started hands on. */
    private static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Job 33: the home screen's share prompt (product var home_share_message), due once the free plan is older than
     * its delay, shares the app's link; a flashcard's Share menu item shares its link (product var
     * flashcard_share_message) with the card's id.
     */
    @Test
    public void homePromptSharesTheAppAndAFlashcardSharesItsLink() throws Exception {
        // a device with an app that takes shared text; the free plan taken 90 days ago
        ResolveInfo messenger = new ResolveInfo();
        messenger.activityInfo = new ActivityInfo();
        messenger.activityInfo.packageName = "com.example.messenger";
        messenger.activityInfo.name = "com.example.messenger.ShareActivity";
        messenger.activityInfo.applicationInfo = new ApplicationInfo();
        messenger.activityInfo.applicationInfo.packageName = "com.example.messenger";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), messenger);
        // the home prompt as the server configures it (not in the stub data: it would come up on every test's home)
        productVar(92, "home_share_message", "{\"title\": \"Study with a friend\", \"text\": \"Share it\", "
                + "\"button_text\": \"Share the app\", \"message_text\": \"I study with Qualadex\", "
                + "\"url\": \"https://links.studyprep.example/share\", \"sc\": \"home\", \"message_delay\": 60, \"message_interval\": 30}");
        PurchaseReceiptAsset free = TestSupport.receipt(1, 0);
        free.setPurchasedAt(System.currentTimeMillis() - 90 * DAY);
        AssetHelper.saveState(context, free);

        // the home screen created again
        home = Start.launch(new Intent(context, HomeWidgetActivity.class));
        TestSupport.settle();
        assertTrue(Start.visibleTexts(dialog(home)).contains("Study with a friend"));
        press(dialog(home), "Share the app");
        assertEquals("I study with Qualadex:https://links.studyprep.example/share?sc=home", sharedText(home));

        Activity categories = TestSupport.open(home, row("flashcard_categories"));
        press(categories, "Arithmetic Reasoning");
        Activity pager = TestSupport.started(categories);
        assertTrue(pager instanceof ViewPagerActivity);
        Menu menu = ((Toolbar) pager.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_share).isVisible());
        menu.performIdentifierAction(R.id.action_share, 0);
        String text = sharedText(pager);
        assertTrue(text, text.matches("Can you answer this\\?: https://links\\.studyprep\\.example/share\\?sc=card&fid=\\d+"));
    }

    /**
     * Job 33: a paid user's home screen offers the free-trial invite (under its Apptimize variant, set here); an
     * address that isn't one keeps the dialog open, a friend's is sent (POST /invites) and the dialog closes.
     */
    @Test
    public void paidUserInvitesAFriendToAFreeTrial() throws Exception {
        ApptimizeVar.setVariantValue(context.getString(R.string.dynamic_var_enable_share_free_trial), true);
        try {
            AssetHelper.saveState(context, TestSupport.receipt(2, 0));
            home = Start.launch(new Intent(context, HomeWidgetActivity.class));
            TestSupport.settle();
            AlertDialog invite = (AlertDialog) TestSupport.fragment(home, ShareFreeTrialDialog.class).requireDialog();
            List<EditText> inputs = new ArrayList<>();
            Start.collect(invite.getWindow().getDecorView(), EditText.class, inputs);
            EditText email = inputs.get(0);
            email.setText("friend@");
            invite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestSupport.settle();
            assertTrue(invite.isShowing());
            email.setText("friend@example.com");
            invite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestSupport.waitFor(() -> !invite.isShowing());
            assertEquals(context.getString(R.string.share_free_trial_invitation_send), ShadowToast.getTextOfLatestToast());
        } finally {
            ApptimizeVar.setVariantValue(context.getString(R.string.dynamic_var_enable_share_free_trial), null);
        }
    }

    /**
     * Job 34: the profile's help and support writes to support; the app's links (Airship deep links) open the
     * Message Center inbox and the in-app review, whose "love the app" prompt shows until answered (no Play Store
     * here, so no review form follows); a library image's content source opens its screen; a tour's tip shows on a
     * topic once and is remembered.
     */
    @Test
    public void helpInboxReviewContentSourceAndTourOpenFromTheirScreens() {
        Activity profile = TestSupport.open(home, row("user_account"));
        press(profile, context.getString(R.string.profile_help_and_support));
        // it opens in place, in the profile's activity
        Activity help = profile;
        press(help, context.getString(R.string.profile_contact_support));
        Intent email = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(Uri.parse("mailto:"), email.getData());
        AppAsset app = App.getInstance(context);
        assertArrayEquals(new String[] {app.getProductEmail()}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(context.getString(R.string.app_feedback, app.getProductName()), email.getStringExtra(Intent.EXTRA_SUBJECT));

        // androidx.startup runs Airship's initializer once per process: here the test's application takes off
        Autopilot.automaticTakeOff(context);
        TestSupport.settle();
        assertTrue(Airship.deepLink(Utils.createDeeplinkUri(AppUtils.createNavigationItem("messages")).toString()));
        // the Message Center starts its screen from the application
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MessageCenterActivity> inbox = Robolectric.buildActivity(MessageCenterActivity.class, started).setup();
        assertTrue(texts(inbox.get()).contains("No messages"));
        inbox.pause().stop().destroy();

        // the in-app review link after a comment: the prompt quotes it and Sure copies it; answered, it shows no more
        Uri review = Utils.createDeeplinkUri(AppUtils.createNavigationItem("in_app_review")).buildUpon()
                .appendQueryParameter(context.getString(R.string.property_discussion_comment), "Clear steps").build();
        assertTrue(Airship.deepLink(review.toString()));
        TestSupport.settle();
        assertTrue(Start.visibleTexts(dialog(help)).contains(context.getString(R.string.love_the_app, app.getProductName())));
        press(dialog(help), context.getString(R.string.sure));
        assertEquals("Clear steps", context.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Airship.deepLink(review.toString()));
        TestSupport.settle();
        assertNull(dialog(help));

        // the content source of a library image
        AssetHelper.saveState(context, TestSupport.receipt(1, 0));
        Activity library = TestSupport.open(home, row("library"));
        press(library, "Fraction diagram");
        Activity image = TestSupport.started(library);
        press(image, "Qualadex Editors");
        Activity source = TestSupport.started(image);
        assertTrue(TestSupport.fragment(source, ContentSourceFragment.class) != null);
        assertTrue(texts(source).containsAll(List.of("Qualadex Editors", "Written by the Qualadex team.")));

        // the topic tour (product var mastery_tour_config_mobile): its first tip on the first topic opened, once
        productVar(91, "mastery_tour_config_mobile", "{\"default\": [{\"type\": \"topic_bookmarks\", \"title_1\": \"Keep this topic\"}]}");
        Activity deck = TestSupport.open(home, row("deck"));
        press(deck, "Fractions");
        assertTrue(texts(TestSupport.started(deck)).contains("Keep this topic"));
        press(deck, "Fractions");
        assertFalse(texts(TestSupport.started(deck)).contains("Keep this topic"));
    }
}
