package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.View;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.qualadex.android.activity.SplashActivity;
import com.qualadex.android.activity.UpgradeActivity;
import com.qualadex.android.activity.ViewActivity;
import com.qualadex.android.appwidget.AppWidgetResumeProvider;
import com.qualadex.android.appwidget.AppWidgetResumeUpdateService;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.provider.DatabaseContract;
import com.qualadex.android.provider.DatabaseContractHelper;
import com.qualadex.android.repository.SocialLobbyRepository;
import com.qualadex.android.social.SocialLobbyObserver;
import com.urbanairship.Airship;
import com.urbanairship.Autopilot;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import stubserver.StubServer;
import unnamed.AppUtils;

/** Jobs 40-44, each from what triggers it: the provider's rules, the widget, push links, notifications, shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private StubServer server;
    private Context context;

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

    /** Runs a job the app scheduled, as the system does once: its service started with the job's parameters. */
    private <T extends JobService> T runJob(Class<T> type, int jobId) throws Exception {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(jobId);
        if (!job.isPeriodic()) {
            scheduler.cancel(jobId);
        }
        // JobParameters has no public constructor: the system's, with this job's id and extras.
        Constructor<?> constructor = JobParameters.class.getConstructors()[0];
        for (Constructor<?> candidate : JobParameters.class.getConstructors()) {
            if (candidate.getParameterCount() > constructor.getParameterCount()) {
                constructor = candidate;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        boolean idSet = false;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class && !idSet) {
                args[i] = jobId;
                idSet = true;
            } else if (types[i] == PersistableBundle.class) {
                args[i] = job.getExtras();
            } else if (types[i].isPrimitive()) {
                args[i] = Array.get(Array.newInstance(types[i], 1), 0);
            }
        }
        T service = Robolectric.setupService(type);
        service.onStartJob((JobParameters) constructor.newInstance(args));
        TestSupport.waitFor(() -> shadowOf(service).getIsJobFinished());
        return service;
    }

    private static int count(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Job 40: the provider keeps each user's states to that user (another user signed in on the device sees none),
     * and asks the system to upload what the app writes but not what a sync writes.
     */
    @Test
    public void providerKeepsStatesPerUserAndUploadsOnlyTheAppsOwnWrites() {
        ContentResolver resolver = context.getContentResolver();
        ContentValues bookmark = new ContentValues();
        bookmark.put("bookmarkable_id", 1);
        bookmark.put("bookmarkable_type", "V3Flashcard");
        resolver.insert(DatabaseContract.Bookmarks.CONTENT_URI, bookmark);
        List<ShadowContentResolver.NotifiedUri> notified = shadowOf(resolver).getNotifiedUris();
        assertTrue(notified.get(notified.size() - 1).syncToNetwork);
        bookmark.put("bookmarkable_id", 2);
        resolver.insert(DatabaseContractHelper.setUriAsCalledFromSyncAdapter(DatabaseContract.Bookmarks.CONTENT_URI), bookmark);
        notified = shadowOf(resolver).getNotifiedUris();
        assertFalse(notified.get(notified.size() - 1).syncToNetwork);
        assertEquals(2, count(resolver, DatabaseContract.Bookmarks.CONTENT_URI));

        UserHelper.setActiveUser(context, 2);
        assertEquals(0, count(resolver, DatabaseContract.Bookmarks.CONTENT_URI));
        assertEquals(2, count(resolver, DatabaseContractHelper.addOverrideUserId(DatabaseContract.Bookmarks.CONTENT_URI, "1")));
    }

    /**
     * Job 41: a resume widget placed on the home screen shows "Get started"; after the user answers a flashcard the
     * widget is updated to that category and its progress, and a tap opens the app on it.
     */
    @Test
    public void resumeWidgetFollowsTheLastStudiedCategory() throws Exception {
        // the state saver is a process-wide singleton that an earlier test may have made with its own application
        Field stateSaver = AssetFactory.class.getDeclaredField("sInstance");
        stateSaver.setAccessible(true);
        stateSaver.set(null, null);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int widgetId = shadowOf(manager).createWidget(AppWidgetResumeProvider.class, R.layout.appwidget_resume);
        runJob(AppWidgetResumeUpdateService.class, 3000);
        assertTrue(Start.visibleTexts(shadowOf(manager).getViewFor(widgetId)).contains("Get started"));

        // with the free plan (a receipt of the test's making) the card screen starts the card's state as it shows
        // it, then the answer updates it
        AssetHelper.saveState(context, TestSupport.receipt(1, 0));
        FlashcardAsset card = AssetHelper.loadFlashcards(context, 1, true).get(0);
        AssetHelper.resetFlashcardState(context, card, false, true);
        AssetHelper.updateFlashcardState(context, card, null, true, new int[0], null, 4);
        TestSupport.waitFor(() -> context.getSystemService(JobScheduler.class).getPendingJob(3000) != null);
        runJob(AppWidgetResumeUpdateService.class, 3000);
        View widget = shadowOf(manager).getViewFor(widgetId);
        List<String> texts = Start.visibleTexts(widget);
        String category = AssetHelper.loadCategory(context, 1, false, false).getName();
        assertTrue(texts.toString(), texts.containsAll(List.of("Resume", category, "1 of 7")));

        widget.findViewById(R.id.appwidget_resume).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        NavigationItemAsset item = Utils.getNavigationItemAssetFromIntent(context, opened);
        assertEquals("flashcard_categories", item.getNavigationDestination());
        assertEquals(1, ((CategoryAsset) item.getExtraBundle().getParcelable(FragmentFactory.KEY_EXTRA_BUNDLE_ASSET)).getId());
    }

    /**
     * Job 42: once the Airship autopilot has taken off, a push's deep link opens its screen from the one the user
     * is on (an upgrade link, tagged as such); a link to a topic that doesn't exist opens nothing, one that isn't the
     * app's is left unhandled; the message inbox has nothing unread.
     */
    @Test
    public void pushDeepLinksOpenTheirScreenAndTheInboxIsRead() {
        Autopilot.automaticTakeOff(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Airship.isFlying());
        Activity resumed = Robolectric.buildActivity(ViewActivity.class).setup().get();

        assertTrue(Airship.deepLink(Utils.createDeeplinkUri(AppUtils.createNavigationItem("upgrade")).toString()));
        Intent upgrade = shadowOf(resumed).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        NavigationItemAsset item = upgrade.getBundleExtra(FragmentFactory.KEY_INTENT_EXTRA)
                .getParcelable(FragmentFactory.KEY_NAVIGATION_ITEM_ASSET);
        assertEquals(context.getString(R.string.property_upgrade_screen_source_upgrade_deeplink),
                item.getExtraBundle().getString(context.getString(R.string.property_source_type)));

        NavigationItemAsset missingTopic = AppUtils.createNavigationItem("topic");
        missingTopic.setResourceId(999);
        Airship.deepLink(Utils.createDeeplinkUri(missingTopic).toString());
        assertNull(shadowOf(resumed).getNextStartedActivity());
        assertFalse(Airship.deepLink("https://elsewhere.example/deeplinks/APP_STORE_ID/upgrade"));

        AtomicReference<Boolean> unread = new AtomicReference<>();
        MessageHelper.loadMessages(resumed, (messages, hasUnread) -> unread.set(hasUnread || !messages.isEmpty()));
        TestSupport.waitFor(() -> unread.get() != null);
        assertFalse(unread.get());
    }

    /**
     * Job 43: the app's start sets up its notification channels and a daily update check, which with no store finds
     * no update and posts nothing; a study invite from another user arrives as a notification whose Accept makes
     * them friends and clears it.
     */
    @Test
    public void updateCheckPostsNothingAndAnInviteCanBeAcceptedFromItsNotification() throws Exception {
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        List<String> channels = new ArrayList<>();
        for (NotificationChannel channel : notifications.getNotificationChannels()) {
            channels.add(channel.getName().toString());
        }
        assertTrue(channels.toString(), channels.containsAll(List.of("General notifications", "App updates")));
        assertTrue(context.getSystemService(JobScheduler.class).getPendingJob(1040).isPeriodic());
        runJob(AppUpdateService.class, 1040);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        FirebaseFirestore lobby = FirebaseFirestore.getInstance();
        for (String[] user : new String[][] {{"1", "Student"}, {"401", "Sam"}}) {
            Map<String, Object> fields = new HashMap<>();
            fields.put(SocialLobbyRepository.FIELD_DISPLAY_NAME, user[1]);
            fields.put(SocialLobbyRepository.FIELD_FRIENDS, new ArrayList<String>());
            await(lobby.collection(SocialLobbyRepository.USERS_COLLECTION).document(user[0]).set(fields));
        }
        SocialLobbyObserver.startObserving(context);
        Map<String, Object> invite = new HashMap<>();
        invite.put(SocialLobbyRepository.FIELD_FROM_USER_ID, "401");
        invite.put(SocialLobbyRepository.FIELD_FROM_USER_NAME, "Sam");
        invite.put(SocialLobbyRepository.FIELD_TO_USER_ID, "1");
        invite.put(SocialLobbyRepository.FIELD_STATUS, SocialLobbyRepository.STATUS_PENDING);
        await(lobby.collection(SocialLobbyRepository.INVITES_COLLECTION).add(invite));
        TestSupport.waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Sam invited you to study together", shadowOf(notification).getContentText().toString());

        assertEquals("Accept", notification.actions[0].title.toString());
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        TestSupport.waitFor(() -> friendsOf("1").contains("401"));
    }

    /** Waits off the main thread, as the lobby's callers do, for a Firestore task. */
    private static <T> T await(Task<T> task) {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> Tasks.await(task)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> friendsOf(String userId) {
        return (List<String>) await(FirebaseFirestore.getInstance().collection(SocialLobbyRepository.USERS_COLLECTION)
                .document(userId).get()).get(SocialLobbyRepository.FIELD_FRIENDS);
    }

    /** Job 44: the content sync publishes the synced "shortcuts" group as the app's shortcuts, each opening its screen. */
    @Test
    public void contentSyncPublishesTheShortcutsGroup() {
        List<ShortcutInfo> shortcuts = context.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(2, shortcuts.size());
        ShortcutInfo flashcards = shortcuts.get(0).getRank() == 1 ? shortcuts.get(0) : shortcuts.get(1);
        assertEquals("Flashcards", flashcards.getShortLabel().toString());
        Intent intent = flashcards.getIntent();
        assertEquals(SplashActivity.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        NavigationItemAsset item = Utils.getNavigationItemAssetFromIntent(context, intent);
        assertEquals("flashcard_categories", item.getNavigationDestination());
        assertEquals(1, item.getResourceId());
    }
}
