package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.qualadex.android.activity.UpgradeActivity;
import com.qualadex.android.activity.ViewActivity;
import com.qualadex.android.activity.ViewPagerActivity;
import com.qualadex.android.adapter.AssetPagerAdapter;
import com.qualadex.android.dialog.BaseBottomSheetDialogFragment;
import com.apptimize.ApptimizeVar;
import com.qualadex.android.model.CategoryStatus;
import com.qualadex.android.fragment.DashboardWidgetFragment;
import com.qualadex.android.fragment.WidgetResumeFragment;
import com.qualadex.android.fragment.WidgetStartFragment;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.viewmodel.WidgetStartViewModel;
import com.qualadex.android.model.DashboardWidgetAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardState;
import com.qualadex.android.model.FlashcardStatus;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.model.UserQuizAsset;
import com.qualadex.android.provider.DatabaseContract;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.StubServer;
import unnamed.AppUtils;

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
        ApptimizeVar.setVariantValue(context.getString(R.string.dynamic_var_item_delivery_config), null);
        server.stop();
    }

    /** Opens a study-menu row as the app does: its activity with the intent bundle FragmentFactory builds. */
    private Activity open(int navigationItemId) {
        return open(AssetHelper.loadNavigationItem(context, navigationItemId));
    }

    private Activity open(NavigationItemAsset item) {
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
        assertEquals(List.of("11", "0", "0", "0", "0", "Arithmetic Reasoning", "7", "Number Operations", "2", "Advanced Algebra", "2"),
                Start.visibleTexts(list));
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

    /**
     * Job 12: a free set's flashcards in the pager; an answered card's state saved, the day's count and streak updated;
     * the home dashboard's resume card opens the set again; the set studied as terms shows its tip.
     */
    @Test
    public void flashcardAnsweredAndTaggedIsSaved() {
        Activity categories = open(6);
        RecyclerView list = categories.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> Start.visibleTexts(list).contains("Arithmetic Reasoning"));
        row(list, "Arithmetic Reasoning").performClick();
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), intent.getComponent().getClassName());
        // its cards travel in the intent, which a device refuses when it reports file descriptors
        assertFalse(intent.getBundleExtra(FragmentFactory.KEY_INTENT_EXTRA).hasFileDescriptors());
        Activity pager = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.waitFor(() -> Start.visibleTexts(pager.getWindow().getDecorView()).size() > 3);
        // skip to the multiple-choice card, answer it and flip it
        while (!Start.visibleTexts(page(pager)).contains("What is 12 x 12?")) {
            page(pager).findViewById(R.id.btn_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // its asset tray's tab holds its topic once, also when the card is paged away from and back to
        ViewPager2 cards = pager.findViewById(R.id.view_pager);
        int card = cards.getCurrentItem();
        ((AssetPagerAdapter) cards.getAdapter()).setPagingRightLimitIndex(null);
        // a page out of the pager's window lets its card go at once
        ((RecyclerView) cards.getChildAt(0)).setItemViewCacheSize(0);
        for (int shown = 0; shown < 2; shown++) {
            tap(page(pager).findViewById(R.id.drag_handle));
            TestSupport.waitFor(() -> Start.visibleTexts(page(pager)).contains("Fractions"));
            assertEquals(1, Collections.frequency(Start.visibleTexts(page(pager)), "Fractions"));
            tap(page(pager).findViewById(R.id.drag_handle));
            cards.setCurrentItem(card > 3 ? 0 : 6, false);
            shadowOf(Looper.getMainLooper()).idle();
            cards.setCurrentItem(card, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(text(page(pager), "144"));
        page(pager).findViewById(R.id.lbl_flip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> back = Start.visibleTexts(page(pager));
        assertEquals("Correct", back.get(0));
        assertTrue(back.contains("12 x 12 = 144."));

        // tagged "Know": the state is saved for the card in its set, and today's answer counts toward the streak
        click(text(page(pager), "Know"));
        Cursor state = context.getContentResolver().query(DatabaseContract.FlashcardStates.CONTENT_URI,
                new String[] {"flashcard_status_id", "correct"}, "flashcard_id=1 AND category_id=1", null, null);
        assertTrue(state.moveToFirst());
        assertEquals(FlashcardStatus.getInstance(context).green, state.getInt(0));
        assertEquals(1, state.getInt(1));
        state.close();
        UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));
        assertEquals(1, DailyStreakHelper.getDailyStreak(context, AssetHelper.loadQuestionsAnsweredCounts(context.getContentResolver(), user)));

        // the home dashboard's resume card now shows the set, and opens its cards
        FragmentActivity home = show("resume");
        View resume = TestSupport.fragment(home, WidgetResumeFragment.class).requireView();
        TestSupport.waitFor(() -> Start.visibleTexts(resume).contains("Arithmetic Reasoning"));
        resume.findViewById(R.id.card_view).performClick();
        assertEquals(ViewPagerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the Study menu's terms row: its set's flip card shows its tip, and flips
        Activity termSets = open(10);
        RecyclerView termList = termSets.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> Start.visibleTexts(termList).contains("Key Terms"));
        row(termList, "Key Terms").performClick();
        Activity termPager = TestSupport.started(termSets);
        assertTrue(Start.visibleTexts(page(termPager)).contains("Tap to see the other side"));
        page(termPager).findViewById(R.id.question_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Start.visibleTexts(page(termPager)).contains("The distance around a shape"));
    }

    /**
     * Job 13: a quiz from the quizzes list, one answer right and one wrong, then its review; the answers stored; each
     * question type's page shows, and a matrix grid is answered by its columns.
     */
    @Test
    public void quizTakenToItsReview() {
        Activity quizzes = open(7);
        RecyclerView list = quizzes.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> Start.visibleTexts(list).contains("Quick Quiz"));
        row(list, "Quick Quiz").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity pager = Robolectric.buildActivity(ViewPagerActivity.class, shadowOf(quizzes).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            View page = page(pager);
            // nothing chosen yet: the question can't be submitted
            assertFalse(page.findViewById(R.id.lbl_flip).isEnabled());
            TextView right = text(page, "144");
            click(right != null ? right : text(page, "7"));
            page.findViewById(R.id.lbl_flip).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        }
        Activity review = Robolectric.buildActivity(ViewActivity.class, shadowOf(pager).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(List.of("Quiz results", "Quick Quiz", "50%", "Correct", "1", "of 2", "0:00", "Longest streak", "1"),
                Start.visibleTexts(review.getWindow().getDecorView()).subList(0, 9));

        assertEquals(CategoryStatus.getInstance(context).completed, AssetHelper.loadCategoryState(context, 5).getCategoryStatusId());
        Cursor states = context.getContentResolver().query(DatabaseContract.FlashcardStates.CONTENT_URI,
                new String[] {"flashcard_id", "correct"}, "category_id=5", null, "flashcard_id");
        assertEquals(2, states.getCount());
        states.moveToFirst();
        assertEquals(List.of(1, 1), List.of(states.getInt(0), states.getInt(1)));
        states.moveToNext();
        assertEquals(List.of(16, 0), List.of(states.getInt(0), states.getInt(1)));
        states.close();

        // the Practice Quiz set, a question of each other quiz type (the date picker is the questionnaire's): each page shows, reached as answering the one before does
        row(list, "Practice Quiz").performClick();
        Activity practice = TestSupport.started(quizzes);
        ViewPager2 pages = practice.findViewById(R.id.view_pager);
        for (int i = 0; i < 7; i++) {
            ((AssetPagerAdapter) pages.getAdapter()).setPagingRightLimitIndex(i);
            pages.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            View page = page(practice);
            assertEquals((i + 1) + " of 7", Start.visibleTexts(page).get(0));
            if (Start.visibleTexts(page).contains("Classify each number.")) {
                // the matrix grid answered (3 odd, 4 even) and submitted
                ArrayList<View> cells = new ArrayList<>();
                page.findViewsWithText(cells, "Unselected", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                click(cells.get(0));
                click(cells.get(3));
                page.findViewById(R.id.lbl_flip).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
                Cursor grid = context.getContentResolver().query(DatabaseContract.FlashcardStates.CONTENT_URI,
                        new String[] {"correct"}, "flashcard_id=10 AND category_id=2", null, null);
                assertTrue(grid.moveToFirst());
                assertEquals(1, grid.getInt(0));
                grid.close();
            }
        }
    }

    /**
     * Job 14: a custom quiz built in three steps holds the unlocked subjects' flashcards, then starts; a
     * subject with sub-subjects opens them in a sheet, and only those picked there go in.
     */
    @Test
    public void customQuizBuiltFromUnlockedSubjects() {
        Activity quizList = open(9);
        shadowOf(Looper.getMainLooper()).idle();
        click(text(quizList.getWindow().getDecorView(), "Customize your study session"));
        Intent builderIntent = shadowOf(quizList).getNextStartedActivityForResult().intent;
        // started for a result, as the system starts it: the caller is known
        ActivityController<ViewActivity> controller = Robolectric.buildActivity(ViewActivity.class, builderIntent);
        shadowOf(controller.get()).setCallingActivity(quizList.getComponentName());
        FragmentActivity builder = controller.setup().get();
        View screen = builder.getWindow().getDecorView();
        List<List<String>> steps = new ArrayList<>();
        for (int step = 1; step <= 3; step++) {
            // each step's rows (the summary's count) come from a background load: Continue does nothing before
            boolean summary = step == 3;
            TestSupport.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return summary ? ((TextView) builder.findViewById(R.id.question_count)).length() > 0
                        : ((RecyclerView) builder.findViewById(R.id.recycler_view)).getChildCount() > 0;
            });
            steps.add(Start.visibleTexts(screen));
            if (step == 1) {
                RecyclerView subjects = builder.findViewById(R.id.recycler_view);
                row(subjects, "Arithmetic Reasoning").performClick();
                row(subjects, "Number Operations").performClick();
                TestSupport.settle();
                BaseBottomSheetDialogFragment<?> sheet = (BaseBottomSheetDialogFragment<?>) builder.getSupportFragmentManager()
                        .findFragmentByTag("CustomQuizSubjectBottomSheetDialogFragment");
                RecyclerView subSubjects = sheet.requireView().findViewById(R.id.recycler_view);
                assertEquals(List.of("Number Operations", "Clear all", "Addition", "1", "Equations", "1", "Done"),
                        Start.visibleTexts(sheet.requireView()));
                row(subSubjects, "Equations").performClick();
                sheet.requireView().findViewById(R.id.select_subjects).performClick();
                TestSupport.settle();
            }
            if (summary) {
                // the name left empty
                ((TextView) builder.findViewById(R.id.quiz_name)).setText("");
            }
            builder.findViewById(R.id.continue_button).findViewById(R.id.button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the locked subject (Advanced Algebra) is not offered
        assertEquals(List.of("Custom quiz", "Choose your subjects", "All subjects", "9", "Arithmetic Reasoning", "7",
                "Number Operations", "2", "Continue"), steps.get(0).subList(0, 9));
        assertEquals(List.of("Custom quiz", "Choose your questions", "All questions", "8", "Unanswered questions", "8",
                "Answered incorrectly", "0", "Continue"), steps.get(1).subList(0, 9));
        assertTrue(steps.get(2).contains("Number of questions: 8"));
        TestSupport.waitFor(builder::isFinishing);

        // saved under the default name with the free set's seven flashcards and Equations' one, not Addition's
        UserQuizAsset quiz = AssetHelper.loadUserQuizzesWithStates(context, false).get(0);
        assertEquals(context.getString(R.string.custom_quiz_default_name, ""), quiz.getName());
        List<Integer> ids = new ArrayList<>();
        for (FlashcardAsset flashcard : AssetHelper.loadUserQuizFlashcards(context, quiz.getQuizId())) {
            ids.add(flashcard.getId());
        }
        Collections.sort(ids);
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 16), ids);

        // the builder's result starts the quiz built
        shadowOf(quizList).receiveResult(builderIntent, Activity.RESULT_OK, shadowOf(builder).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Activity pager = Robolectric.buildActivity(ViewPagerActivity.class, shadowOf(quizList).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Start.visibleTexts(page(pager)).contains("1 of 8"));
    }

    /** Job 16: today's question of the day on the home dashboard opens in the pager. */
    @Test
    public void questionOfTheDayOpensFromTheDashboard() {
        // the stub's question is dated today
        ContentValues today = new ContentValues();
        today.put("date", Utils.formatCalendarAsISO8601(Utils.getQuestionOfTheDayCalendar(true), true, true));
        context.getContentResolver().update(DatabaseContract.QuestionOfTheDays.CONTENT_URI, today, null, null);

        FragmentActivity home = show("question_of_the_day");
        TestSupport.waitFor(() -> text(home.getWindow().getDecorView(), "Solve x + 2 = 5.") != null);
        click(text(home.getWindow().getDecorView(), "Solve x + 2 = 5."));
        Activity pager = Robolectric.buildActivity(ViewPagerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> question = Start.visibleTexts(page(pager));
        assertEquals("1 of 1", question.get(0));
        assertTrue(question.contains("Solve x + 2 = 5."));
    }

    /**
     * Job 15: with the item-delivery experiment on, the home dashboard's start widget opens the set
     * the server delivers; on its last question the pager asks for the next set, which follows it.
     */
    @Test
    public void itemDeliverySetGoesOnWithTheServersNextSet() {
        ApptimizeVar.setVariantValue(context.getString(R.string.dynamic_var_item_delivery_config), "{}");
        FragmentActivity home = show("start");
        View widget = TestSupport.fragment(home, WidgetStartFragment.class).requireView();
        TestSupport.waitFor(() -> widget.getVisibility() == View.VISIBLE);
        widget.findViewById(R.id.primary_button).performClick();
        Activity pager = TestSupport.started(home);
        // the server's first set: the course's first two questions
        assertEquals(List.of("1 of 2", "What is 12 x 12?"), Start.visibleTexts(page(pager)).subList(0, 2));
        click(text(page(pager), "144"));
        page(pager).findViewById(R.id.lbl_flip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(text(page(pager), "Know"));
        TestSupport.settle();
        assertEquals(List.of("2 of 2", "Select all prime numbers."), Start.visibleTexts(page(pager)).subList(0, 2));
        page(pager).findViewById(R.id.btn_next).performClick();
        TestSupport.settle();
        assertEquals(List.of("3 of 4", "Select the even number."), Start.visibleTexts(page(pager)).subList(0, 2));

        Cursor state = context.getContentResolver().query(DatabaseContract.FlashcardStates.CONTENT_URI,
                new String[] {"correct"}, "flashcard_id=1", null, null);
        assertTrue(state.moveToFirst());
        assertEquals(1, state.getInt(0));
        state.close();
    }

    /**
     * What the start widget opens next (WidgetStartViewModel): its start question while unanswered, even
     * with item delivery on; once answered, its category's questions when it is no item-delivery widget, and when
     * the server has nothing left to deliver.
     */
    @Test
    public void startWidgetOpensItsStartQuestionThenItsCategoryWhenNothingIsDelivered() {
        ApptimizeVar.setVariantValue(context.getString(R.string.dynamic_var_item_delivery_config), "{}");
        String start = "{\"start_flashcards\": [{\"flashcard_id\": 1, \"category_id\": 1}], \"start_category_id\": 1, ";
        WidgetStartViewModel.Data opens = startWidgetOpens(start + "\"item_delivery\": true}");
        assertEquals(List.of(List.of(1), false, false), List.of(ids(opens), opens.getItemDelivery(), opens.getAnsweredQuestions()));

        // the start question answered on the device; the category's questions come in random order
        FlashcardState answered = new FlashcardState();
        answered.setFlashcardId(1);
        answered.setCategoryId(1);
        answered.setCorrect(true);
        answered.setMobileCreatedAt(System.currentTimeMillis());
        AssetHelper.saveState(context, answered);
        List<Integer> category = List.of(1, 2, 3, 4, 5, 6, 7);
        opens = startWidgetOpens(start + "\"item_delivery\": false}");
        assertEquals(List.of(category, false, true), List.of(ids(opens), opens.getItemDelivery(), opens.getAnsweredQuestions()));

        // every flashcard answered correctly on the server: it delivers none
        StringBuilder states = new StringBuilder();
        for (int id = 1; id <= 16; id++) {
            states.append(id == 1 ? "" : ",").append("{\"flashcard_id\": ").append(id).append(", \"category_id\": 1, \"correct\": true}");
        }
        assertTrue(TestSupport.call(callback -> new NetworkClient.Builder(context)
                .url("https://sync-service.example/api/v3/flashcard_states")
                .method(NetworkClient.Method.POST)
                .requestBody("{\"flashcard_states\": [" + states + "]}")
                .userAsset(AssetHelper.loadUser(context, UserHelper.getActiveUser(context)))
                .callback(callback)
                .buildAndExecute()).getSuccessful());
        opens = startWidgetOpens(start + "\"item_delivery\": true}");
        assertEquals(List.of(category, false, true), List.of(ids(opens), opens.getItemDelivery(), opens.getAnsweredQuestions()));
    }

    /** What the home dashboard's start widget, with the given config, opens next. */
    private WidgetStartViewModel.Data startWidgetOpens(String config) {
        ContentValues values = new ContentValues();
        values.put("config", config);
        context.getContentResolver().update(DatabaseContract.DashboardWidgets.CONTENT_URI, values, "widget_type=?", new String[] {"start"});
        Fragment fragment = TestSupport.fragment(show("start"), WidgetStartFragment.class);
        LiveData<WidgetStartViewModel.Data> data = new ViewModelProvider(fragment.getViewModelStore(), WidgetStartViewModel.getFactory())
                .get(WidgetStartViewModel.class).getData();
        TestSupport.waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    private static List<Integer> ids(WidgetStartViewModel.Data data) {
        List<Integer> ids = new ArrayList<>();
        for (FlashcardAsset flashcard : data.getFlashcardAssets()) {
            ids.add(flashcard.getId());
        }
        Collections.sort(ids);
        return ids;
    }

    /** A screen of the app showing the home dashboard's widget of the given type, as DashboardWidgetFragment makes it. */
    private FragmentActivity show(String type) {
        for (DashboardWidgetAsset asset : AssetHelper.loadDashboardWidgetAssets(context, 1)) {
            if (type.equals(asset.getWidgetType())) {
                return TestSupport.show(DashboardWidgetFragment.createWidgetFragment(new NavigationItemAsset(), asset));
            }
        }
        throw new AssertionError("no widget " + type);
    }

    /** The pager's page on screen. */
    private static View page(Activity activity) {
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.getLayoutManager().findViewByPosition(pager.getCurrentItem());
    }

    /** A tap on a view that reads its touches. */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible text view that reads the given text. */
    private static TextView text(View view, String text) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    TextView found = text(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** Clicks the view or the nearest of its parents that listens for clicks. */
    private static void click(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
