package com.qualadex.android;

import static com.qualadex.android.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.qualadex.android.activity.UserAccountActivity;
import com.qualadex.android.activity.ViewPagerActivity;
import com.qualadex.android.dialog.StudyGoalDialogFragment;
import com.qualadex.android.fragment.ProfileNotificationsFragment;
import com.qualadex.android.fragment.WidgetChecklistFragment;
import com.qualadex.android.fragment.WidgetCountdownFragment;
import com.qualadex.android.fragment.WidgetStreakAndGoalFragment;
import com.qualadex.android.fragment.WidgetTodoListFragment;
import com.qualadex.android.model.ChecklistState;
import com.qualadex.android.model.DashboardWidgetAsset;
import com.qualadex.android.model.DiscussionAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.model.UserProfileStateEntry;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import stubserver.StubServer;
import unnamed.AppUtils;

/** Jobs 26-29, 33 and 34: the study tools reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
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

    private static DiscussionAsset withId(List<DiscussionAsset> discussions, int id) {
        return discussions.stream().filter(discussion -> discussion.getId() == id).findFirst().orElseThrow();
    }

    /**
     * Job 26: the home tiles' Discussions lists the user's discussions from the service host; a comment
     * posted on a flashcard and a followed discussion show there, a tap opens the flashcard, whose back lists
     * them; an edit keeps the comment there, and after unfollowing and deleting the list is empty again.
     */
    @Test
    public void discussionsPostedAndFollowedAreListedUntilUnfollowedAndDeleted() {
        String quiet = context.getString(R.string.pretty_quiet_in_here);
        assertTrue(texts(TestSupport.open(home, row("discussions"))).contains(quiet));

        // as the flashcard's back side posts a new comment (FlashcardBackAdapter.onAddCommentClick)
        DiscussionAsset onFlashcard = new DiscussionAsset();
        onFlashcard.setResourceType("flashcard");
        onFlashcard.setResourceId(1);
        assertTrue(TestSupport.call(callback -> DiscussionHelper.pushCommentToApi(context, onFlashcard,
                "Think of it as 12 x 10 + 12 x 2", false, callback)).getSuccessful());
        List<DiscussionAsset> shown = DiscussionHelper.loadAssetDiscussions(context, 1, "flashcard").assets;
        assertEquals(2, shown.size());
        DiscussionAsset tutors = withId(shown, 1);
        assertFalse(tutors.isFollowing());
        assertTrue(TestSupport.call(callback -> DiscussionHelper.followDiscussion(context, tutors, callback)).getSuccessful());

        Activity list = TestSupport.open(home, row("discussions"));
        List<String> listed = texts(list);
        assertFalse(listed.contains(quiet));
        assertTrue(listed.contains("Think of it as 12 x 10 + 12 x 2"));
        assertTrue(listed.contains("Is there a shortcut for 12 x 12?"));
        // a tap on the user's own comment opens its flashcard
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.getChildAt(0).performClick();
        Intent flashcard = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), flashcard.getComponent().getClassName());
        // the flashcard's back lists both comments, once expanded: each top-level with Reply, the user's posted just now
        Activity back = Robolectric.buildActivity(ViewPagerActivity.class, flashcard).setup().get();
        TestSupport.settle();
        TextView count = back.findViewById(R.id.comment_count);
        assertEquals(context.getString(R.string.x_comments, 2), count.getText().toString());
        count.performClick();
        TestSupport.settle();
        List<String> comments = texts(back);
        assertTrue(comments.containsAll(List.of("Is there a shortcut for 12 x 12?", "Think of it as 12 x 10 + 12 x 2",
                context.getString(R.string.just_now))));
        assertEquals(2, Collections.frequency(comments, context.getString(R.string.leave_a_reply)));

        shown = DiscussionHelper.loadAssetDiscussions(context, 1, "flashcard").assets;
        DiscussionAsset followed = withId(shown, 1);
        assertTrue(followed.isFollowing());
        assertTrue(TestSupport.call(callback -> DiscussionHelper.followDiscussion(context, followed, callback)).getSuccessful());
        DiscussionAsset mine = withId(shown, 2);
        // an edit keeps the comment on its flashcard
        assertTrue(TestSupport.call(callback -> DiscussionHelper.pushCommentToApi(context, mine, "12 x 12 = 144",
                true, callback)).getSuccessful());
        assertEquals("12 x 12 = 144", withId(DiscussionHelper.loadAssetDiscussions(context, 1, "flashcard").assets, 2).getMessage());
        assertTrue(TestSupport.call(callback -> DiscussionHelper.deleteComment(context, mine, callback)).getSuccessful());
        // someone else's comment can't be deleted: it stays
        assertFalse(TestSupport.call(callback -> DiscussionHelper.deleteComment(context, followed, callback)).getSuccessful());
        assertEquals(1, DiscussionHelper.loadAssetDiscussions(context, 1, "flashcard").assets.size());
        assertTrue(texts(TestSupport.open(home, row("discussions"))).contains(quiet));
    }

    private <T extends Fragment> T widget(Class<T> type) {
        return TestSupport.fragment(home, type);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Job 27: the dashboard's checklist and to-do widgets name the next item; doing it (the
     * checklist widget's tap opens the bookmarks) checks the checklist item and the to-do item, and both are
     * saved; the checklist and to-do screens (the widgets' pins) show them done and the others still open.
     */
    @Test
    public void checklistAndTodoItemsAreCheckedWhenDoneAndSaved() {
        WidgetChecklistFragment checklistWidget = widget(WidgetChecklistFragment.class);
        WidgetTodoListFragment todoWidget = widget(WidgetTodoListFragment.class);
        assertEquals("View your bookmarks", text(checklistWidget, R.id.next_up_title));
        assertEquals("Look at your bookmarks", text(todoWidget, R.id.next_up_title));
        // a checklist with no state yet (the Onboarding one, which a sign-in leaves without) names its first item
        MatrixCursor row = new MatrixCursor(new String[] {"name", "widget_type", "config"});
        row.addRow(new Object[] {"Checklist", "checklist", "{\"checklist_id_priority\": [1]}"});
        row.moveToFirst();
        WidgetChecklistFragment onboarding = WidgetChecklistFragment.newInstance(checklistWidget.getNavigationItemAsset(),
                new DashboardWidgetAsset(row));
        TestSupport.show(onboarding);
        TestSupport.settle();
        assertEquals("Answer 5 questions", text(onboarding, R.id.next_up_title));

        checklistWidget.requireView().performClick();
        TestSupport.started(home);
        ChecklistState state = ChecklistHelper.INSTANCE.loadChecklist(context, 2).getChecklistState();
        assertEquals(java.util.Set.of(3), state.getCompletedChecklistItemIds());
        assertFalse(state.isCompleted());
        UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        assertEquals(1, ChecklistHelper.loadChecklistStates(context.getContentResolver(), user, true).size());

        checklistWidget.requireView().findViewById(R.id.pinned_widgets_icon).performClick();
        Activity checklist = TestSupport.started(home);
        assertTrue(texts(checklist).containsAll(List.of("View your bookmarks", "Set a study goal")));
        RecyclerView rows = checklist.findViewById(R.id.recycler_view);
        assertFalse(rows.getChildAt(0).isEnabled());
        assertTrue(rows.getChildAt(1).isEnabled());

        todoWidget.requireView().findViewById(R.id.pinned_widgets_icon).performClick();
        Activity todo = TestSupport.started(home);
        assertTrue(texts(todo).containsAll(List.of("Look at your bookmarks", "Watch a video")));
        rows = todo.findViewById(R.id.recycler_view);
        assertFalse(rows.getChildAt(0).findViewById(R.id.item_card).isEnabled());
        assertTrue(rows.getChildAt(1).findViewById(R.id.item_card).isEnabled());
    }

    /**
     * Job 28: the streak-and-goal widget's goal card opens StudyGoalDialogFragment; the chosen goal is saved,
     * shown on the widget and checks the checklist's goal item. With reminders switched on and their time picked
     * on the Notifications screen, StudyGoalHelper sets the daily alarm at that time; when it fires, AppReceiver
     * shows the reminder, but not once today's goal is reached.
     */
    @Test
    public void chosenStudyGoalIsShownAndItsDailyReminderStopsOnceReached() {
        WidgetStreakAndGoalFragment goalWidget = widget(WidgetStreakAndGoalFragment.class);
        assertEquals("0/0 questions today", text(goalWidget, R.id.daily_goal_text));
        goalWidget.requireView().findViewById(R.id.card_daily_goal).performClick();
        TestSupport.settle();
        StudyGoalDialogFragment dialog = widget(StudyGoalDialogFragment.class);
        ViewGroup options = dialog.requireDialog().findViewById(R.id.study_goal_options_holder);
        assertEquals(3, options.getChildCount());
        options.getChildAt(1).performClick();
        dialog.requireDialog().findViewById(R.id.save).performClick();
        TestSupport.settle();
        assertEquals(20, StudyGoalHelper.getUserStudyGoal(context));
        assertEquals("0/20 questions today", text(widget(WidgetStreakAndGoalFragment.class), R.id.daily_goal_text));
        assertTrue(ChecklistHelper.INSTANCE.loadChecklist(context, 2).getChecklistState().getCompletedChecklistItemIds().contains(4));

        // reminders switched on and set to 19:30 on the Notifications screen (the reminder's own action opens it)
        Activity settings = TestSupport.open(home, AppUtils.createNavigationItem("internal_profile_notifications"));
        ViewGroup rows = TestSupport.fragment(settings, ProfileNotificationsFragment.class).requireView().findViewById(R.id.profile_items);
        rows.getChildAt(0).performClick();
        assertEquals("Daily study reminder: on", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(1).performClick();
        TestSupport.settle();
        MaterialTimePicker picker = TestSupport.fragment(settings, MaterialTimePicker.class);
        picker.setHour(19);
        picker.setMinute(30);
        picker.requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        assertTrue(((TextView) rows.getChildAt(1)).getText().toString().startsWith("Reminder time: 7:30"));
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(List.of(19, 30, 1), List.of(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), alarms.getScheduledAlarms().size()));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        fire(alarm);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        notifications.cancelAll();
        for (int i = 0; i < 20; i++) {
            AssetHelper.incrementQuestionsAnsweredCountState(context.getContentResolver(), Calendar.getInstance());
        }
        fire(alarm);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    /** The alarm going off, as the system delivers it. */
    private static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        try {
            alarm.operation.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        TestSupport.settle();
    }

    /**
     * Job 29: with an exam date in the user's profile the next start's countdown widget counts the days to
     * it, and its tap opens the profile to change it; a date already past hides the widget.
     */
    @Test
    public void countdownCountsTheDaysToTheExamDate() throws Exception {
        assertFalse(widget(WidgetCountdownFragment.class).requireView().isShown());
        examDateInDays(30);
        home = Start.launch();
        WidgetCountdownFragment countdown = widget(WidgetCountdownFragment.class);
        assertEquals("30 days until Exam date", text(countdown, R.id.test_date_info));
        countdown.requireView().performClick();
        assertEquals(UserAccountActivity.class, TestSupport.started(home).getClass());

        examDateInDays(-1);
        home = Start.launch();
        assertFalse(widget(WidgetCountdownFragment.class).requireView().isShown());
    }

    /** The exam date as the profile keeps it. */
    private void examDateInDays(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, days);
        UserProfileStateEntry examDate = new UserProfileStateEntry();
        examDate.setKey("exam_date");
        examDate.setValue(UserProfileStateEntry.getFormattedDateForApi(date));
        AssetHelper.saveState(context, examDate);
    }
}
