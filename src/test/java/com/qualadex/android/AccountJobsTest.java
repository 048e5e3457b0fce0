package com.qualadex.android;

import static com.qualadex.android.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.qualadex.android.activity.HomeWidgetActivity;
import com.qualadex.android.activity.QuestionnaireCatalogActivity;
import com.qualadex.android.activity.QuestionnaireOnboardingActivity;
import com.qualadex.android.activity.SplashActivity;
import com.qualadex.android.activity.UserAccountActivity;
import com.qualadex.android.fragment.ProfileFragment;
import com.qualadex.android.fragment.SignInFragment;
import com.qualadex.android.fragment.UpdatePasswordFragment;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;
import com.qualadex.android.sync.SyncUtils;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.StubServer;

/** Jobs 3-8: the account screens, from the screens and navigation items the app opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String EMAIL = "student@qualadex.example";

    private StubServer server;
    private Context context;

    // Started once Robolectric has set up its environment (and its TLS provider), which the server's TLS uses.
    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        // the night mode set by a test is process-wide
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Jobs 3 and 6: on the sign-in screen, Facebook (the stand-in can't sign in) and Google (no credential
     * provider here) leave the user signed out with the buttons usable; "forgot password" asks for the reset email
     * (POST /send_reset_email) and says the link is sent.
     */
    @Test
    public void signInScreenOffersGoogleFacebookAndPasswordReset() throws Exception {
        Activity screen = Start.launch();
        Start.press(screen.findViewById(R.id.log_in));
        assertTrue(form(screen) instanceof SignInFragment);

        Start.press(screen.findViewById(R.id.facebook_button));
        TestSupport.waitFor(() -> shows(screen, context.getString(R.string.facebook_auth_error)));
        Start.press(screen.findViewById(R.id.google_button));
        TestSupport.waitFor(() -> screen.findViewById(R.id.google_button).isEnabled());
        assertEquals(0, UserHelper.getActiveUser(context));

        Start.press(screen.findViewById(R.id.forgot_password));
        Start.submit(screen, EMAIL);
        assertTrue(dialogTexts(screen).contains(context.getString(R.string.ua_message_link_sent)));
    }

    /**
     * Job 4: the one-time admin login link opens Splash, which signs in with the link's token (request 107); a
     * link without its token gets the sign-in form's message. Job 1 with a token: Splash opens the questionnaire
     * due, and once it is answered, the home screen.
     */
    @Test
    public void adminLoginLinkSignsInAndLeadsHome() throws Exception {
        Uri link = Uri.parse("https://links.studyprep.example/deeplinks/com.example.studyguide/login");
        Activity screen = Start.launch(view(link));
        assertTrue(screen instanceof UserAccountActivity);
        assertEquals(List.of(context.getString(R.string.ua_message_user_unable_to_signin),
                context.getString(R.string.ua_message_email_or_password_is_not_valid), context.getString(android.R.string.ok)),
                dialogTexts(screen));

        screen = Start.launch(view(link.buildUpon().appendQueryParameter("otp", "admin-otp-5dd1").build()));
        assertTrue(screen.isFinishing());
        assertEquals(UserAccountActivity.RESULT_USER_LOGGED_IN, shadowOf(screen).getResultCode());
        assertEquals(EMAIL, AssetHelper.loadUser(context, UserHelper.getActiveUser(context)).getEmail());
        screen = Start.back();
        assertEquals(QuestionnaireOnboardingActivity.class, screen.getClass());
        Start.answer(screen);
        assertEquals(HomeWidgetActivity.class, Start.back().getClass());
    }

    /**
     * Job 5: a taken email is refused with the offer to sign in (the email carried over); a new one registers
     * (POST /registrations) and signs in.
     */
    @Test
    public void signUpRegistersANewEmailAndOffersSignInForATakenOne() throws Exception {
        Activity screen = Start.launch();
        Start.press(screen.findViewById(R.id.sign_up));
        Start.submit(screen, "Sam", EMAIL, "another-1234");
        assertTrue(dialogTexts(screen).contains(context.getString(R.string.ua_account_already_exists)));
        Start.press(dialog(screen).findViewById(R.id.button_positive));
        assertTrue(form(screen) instanceof SignInFragment);
        TestSupport.waitFor(() -> EMAIL.equals(fields(screen).get(0).getText().toString()));

        Start.press(screen.findViewById(R.id.change_flow_action));
        Start.submit(screen, "Ada", "ada@qualadex.example", "secret-1234");
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(UserAccountActivity.RESULT_USER_SIGNED_UP, shadowOf(screen).getResultCode());
        UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        assertEquals("ada@qualadex.example", user.getEmail());
        assertNotNull(user.getAuthenticationToken());
    }

    /**
     * Jobs 6 and 7: the home tab "Account" (destination user_account) opens the profile; its account screen
     * changes the password (POST /passwords for a reset token, PUT /passwords), refusing a short one; signing out
     * clears the session and restarts the app, and the new password signs in again.
     */
    @Test
    public void profileChangesThePasswordAndSignsOut() throws Exception {
        Activity screen = profile().get();
        Start.press(row(screen, context.getString(R.string.profile_account)));
        assertTrue(texts(screen).contains(EMAIL));
        Start.press(row(screen, context.getString(R.string.profile_change_password)));
        TestSupport.waitFor(() -> form(screen) instanceof UpdatePasswordFragment);

        Start.submit(screen, "short");
        assertEquals(context.getString(R.string.ua_must_be_at_least_8_characters),
                ((com.google.android.material.textfield.TextInputLayout) fields(screen).get(0).getParent().getParent()).getError());
        Start.submit(screen, "new-pass-5678");
        TestSupport.waitFor(() -> shows(screen, context.getString(R.string.ua_message_password_updated)));

        TestSupport.waitFor(() -> !(form(screen) instanceof UpdatePasswordFragment));
        ((FragmentActivity) screen).getOnBackPressedDispatcher().onBackPressed();
        Start.press(row(screen, context.getString(R.string.profile_sign_out)));
        Start.press(dialog(screen).findViewById(R.id.button_positive));
        TestSupport.waitFor(() -> restarted(screen));
        assertNull(AssetHelper.loadUser(context, 1).getAuthenticationToken());
        assertTrue(TestSupport.call(callback -> UserUtils.startSession(context, user(EMAIL, "new-pass-5678"), callback)).getSuccessful());
    }

    /**
     * Job 7: in the profile, additional settings set night mode, and the screen follows it.
     */
    @Test
    public void profileSetsNightMode() throws Exception {
        ActivityController<UserAccountActivity> profile = profile();
        Start.press(row(profile.get(), context.getString(R.string.profile_additional_settings)));
        Start.press(row(profile.get(), context.getString(R.string.profile_night_mode, context.getString(R.string.system_default))));
        Start.press(row(dialog(profile.get()), context.getString(R.string.dark)));
        // the change of mode recreates the screen
        Activity screen = profile.get();
        assertNotNull(row(screen, context.getString(R.string.profile_night_mode, context.getString(R.string.dark))));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    /**
     * Job 7: in the profile, reset progress (POST /user/reset) asks first, then clears the user's states here and on
     * the server and restarts the app; delete account (DELETE /user) asks first, then signs out and restarts the app,
     * and the deleted account can't sign in.
     */
    @Test
    public void profileResetsProgressAndDeletesTheAccount() throws Exception {
        Activity screen = profile().get();
        UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        FlashcardAsset flashcard = new FlashcardAsset();
        flashcard.setId(7);
        CategoryAsset category = new CategoryAsset();
        category.setId(3);
        BookmarkHelper.updateBookmarkState(context, flashcard, category, null, category, false);
        TestSupport.waitFor(() -> !BookmarkHelper.loadBookmarkStates(context, false).isEmpty());
        AtomicBoolean uploaded = new AtomicBoolean();
        SyncUtils.uploadStates(context, user, false, uploaded::set);
        TestSupport.waitFor(uploaded::get);
        assertTrue(bookmarksOnServer(user).contains("\"bookmarkable_id\""));

        Start.press(row(screen, context.getString(R.string.profile_reset_progress)));
        Start.press(dialog(screen).findViewById(R.id.button_positive));
        TestSupport.waitFor(() -> restarted(screen));
        TestSupport.waitFor(() -> BookmarkHelper.loadBookmarkStates(context, false).isEmpty());
        assertFalse(bookmarksOnServer(user).contains("\"bookmarkable_id\""));

        Start.press(row(screen, context.getString(R.string.profile_delete_account)));
        Start.press(dialog(screen).findViewById(R.id.button_positive));
        TestSupport.waitFor(() -> restarted(screen));
        assertNull(AssetHelper.loadUser(context, user.getId()).getAuthenticationToken());
        assertFalse(TestSupport.call(callback -> UserUtils.startSession(context, user(EMAIL, "study-1234"), callback)).getSuccessful());
    }

    /**
     * Job 8 (catalog questionnaire, 81): adding the catalog page's add-on asks first, then its questionnaire is
     * answered and the add-on's purchase order gets a receipt.
     */
    @Test
    public void catalogQuestionnaireAddsTheAddOn() throws Exception {
        TestSupport.signInAndSync(context);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CatalogHelper.createActionButtonOnClickListenerAdd(host,
                AssetHelper.loadCatalogPageAsset(context, 1, 1, false), new HashMap<>()).onClick(new View(host));
        Start.press(dialog(host).findViewById(R.id.button_positive));
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity questionnaire = Robolectric.buildActivity(QuestionnaireCatalogActivity.class, intent).setup().get();

        Start.answer(questionnaire);
        assertEquals(Activity.RESULT_OK, shadowOf(questionnaire).getResultCode());
        assertNotNull(AssetHelper.loadPurchaseReceipt(context, 3));
    }

    /** Signs in and opens the home tab "Account" from the synced navigation as the app does; returns its screen. */
    private ActivityController<UserAccountActivity> profile() {
        TestSupport.signInAndSync(context);
        NavigationItemAsset account = null;
        for (NavigationItemAsset item : AssetHelper.loadNavigationItemsByGroupId(context, 1, null)) {
            if ("user_account".equals(item.getNavigationDestination())) {
                account = item;
            }
        }
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentFactory.setFragment(host, account);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<UserAccountActivity> screen = Robolectric.buildActivity(UserAccountActivity.class, intent).setup();
        assertTrue(form(screen.get()) instanceof ProfileFragment);
        return screen;
    }

    /** The bookmarks the stub server holds for the user (GET bookmarks). */
    private String bookmarksOnServer(UserAsset user) {
        Response response = TestSupport.call(callback -> new NetworkClient.Builder(context)
                .url("https://sync-service.example/api/v3/bookmarks").userAsset(user).callback(callback).buildAndExecute());
        assertTrue(response.getSuccessful());
        return response.getContent();
    }

    private Intent view(Uri link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        ActivityInfo target = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertEquals(SplashActivity.class.getName(), target.name);
        return intent.setClassName(target.packageName, target.name);
    }

    private static boolean restarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && SplashActivity.class.getName().equals(next.getComponent().getClassName());
    }

    private static androidx.fragment.app.Fragment form(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static List<EditText> fields(Activity activity) {
        List<EditText> found = new java.util.ArrayList<>();
        Start.collect(form(activity).getView(), EditText.class, found);
        return found;
    }

    /** Whether the screen shows the text once its animations (a snackbar sliding in) have run. */
    private static boolean shows(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return texts(activity).contains(text);
    }

    /** The dialog the app shows (CustomDialogFragment), once it is up. */
    static View dialog(Activity activity) {
        TestSupport.waitFor(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("CustomDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("CustomDialogFragment");
        return dialog.requireDialog().getWindow().getDecorView();
    }

    private static List<String> dialogTexts(Activity activity) {
        return Start.visibleTexts(dialog(activity));
    }

    /** The text view showing exactly this text. */
    private static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    private static View row(View root, String text) {
        List<TextView> views = new java.util.ArrayList<>();
        Start.collect(root, TextView.class, views);
        for (TextView view : views) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    private static UserAsset user(String email, String password) {
        UserAsset user = new UserAsset();
        user.setEmail(email);
        user.setPassword(password);
        return user;
    }
}
