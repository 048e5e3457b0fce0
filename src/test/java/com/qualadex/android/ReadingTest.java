package com.qualadex.android;

import static com.qualadex.android.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.session.MediaSessionService;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.qualadex.android.activity.AssetDescriptionActivity;
import com.qualadex.android.activity.ExhibitTabActivity;
import com.qualadex.android.activity.InteractiveCaseStudyActivity;
import com.qualadex.android.activity.LearningModuleActivity;
import com.qualadex.android.activity.SearchActivity;
import com.qualadex.android.activity.UpgradeActivity;
import com.qualadex.android.dialog.NoteDialogFragment;
import com.qualadex.android.fragment.BookmarksPagerFragment;
import com.qualadex.android.fragment.CategoriesFragment;
import com.qualadex.android.fragment.GroupingListFragment;
import com.qualadex.android.fragment.LearningModulesListFragment;
import com.qualadex.android.fragment.LibraryFragment;
import com.qualadex.android.fragment.LibraryListFragment;
import com.qualadex.android.fragment.NavigationFragment;
import com.qualadex.android.fragment.TopicFragment;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.HighlightState;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.ui.ContentWebView;
import com.qualadex.android.ui.HighlightableTextView;
import com.qualadex.android.viewmodel.SearchViewModel;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import stubserver.StubServer;
import unnamed.AppUtils;

/** Jobs 10, 18-25: reading, media, library, search and bookmarks, from the screens the app opens. */
@RunWith(RobolectricTestRunner.class)
// a tall screen, so each list shows all its rows
@Config(qualifiers = "w411dp-h1600dp")
public class ReadingTest {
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

    /** Starts the activity the app picks for a navigation item, with the intent bundle the app builds. */
    private Activity open(NavigationItemAsset item) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentFactory.setFragment(host, item);
        return follow(host);
    }

    private Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(asActivity(intent), intent).setup().get();
        settle();
        return next;
    }

    /** Lets the main looper run what is due over the next seconds, as time passes on a device. */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> asActivity(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the on-screen row or button showing the text, as the user taps it. */
    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not on screen: " + text + " in " + Start.visibleTexts(activity.getWindow().getDecorView()));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.isEnabled()) {
            throw new AssertionError("not enabled: " + text);
        }
        view.performClick();
        settle();
    }

    /** The view of the given type whose text, or web content, holds the given words. */
    private static <T extends View> T find(View view, Class<T> type, String words) {
        if (type.isInstance(view) && (view instanceof ContentWebView ? ((ContentWebView) view).getContent() : String.valueOf(
                view instanceof TextView ? ((TextView) view).getText() : "")).contains(words)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The free plan (order 1: categories 1-3), as the onboarding questionnaire grants it. */
    private void grantFreePlan() {
        PurchaseReceiptAsset receipt = new PurchaseReceiptAsset();
        receipt.setPurchaseOrderId(1);
        receipt.setPlatformReceipt("free-plan");
        AssetHelper.saveState(context, receipt);
    }

    private static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Job 10: the Study menu (navigation_group) lists its group's rows; a locked row leads to the upgrade screen. */
    @Test
    public void studyMenuListsItsGroupAndOpensARow() {
        Activity locked = open(AssetHelper.loadNavigationItem(context, 2));
        assertTrue(shown(locked) instanceof NavigationFragment);
        List<String> rows = texts(locked);
        // only rows that show a count of what they hold, or none (custom quiz): a row counted 0 can't be tapped
        assertEquals(Arrays.asList("Study", "Flashcards", "4", "Quizzes", "2", "Topics", "1", "Custom quiz", "Terms", "1"), rows);
        // no plan yet: the quizzes are locked
        click(locked, "Quizzes");
        assertEquals(UpgradeActivity.class.getName(), shadowOf(locked).getNextStartedActivity().getComponent().getClassName());

        grantFreePlan();
        Activity menu = open(AssetHelper.loadNavigationItem(context, 2));
        click(menu, "Quizzes");
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(shown(menu) instanceof CategoriesFragment);
        assertTrue(texts(menu).contains("Practice Quiz"));
    }

    /**
     * Job 18: a topic shows its content; a note and a highlight are kept; a link opens the linked topic, whose
     * page scripts the app holds; a plain-text subtopic keeps a highlight too.
     */
    @Test
    public void topicKeepsANoteAndAHighlightAndFollowsItsLink() throws Exception {
        Activity activity = open(topicItem(1));
        assertTrue(shown(activity) instanceof TopicFragment);
        assertTrue(texts(activity).contains("Fractions"));
        TopicAsset topic = AssetHelper.loadTopicAsset(context, 1);

        // the note: nothing typed leaves submit off; typed and submitted, it is kept for the topic
        click(activity, "Note");
        NoteDialogFragment note = (NoteDialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("NoteDialogFragment");
        View dialog = note.getDialog().getWindow().getDecorView();
        assertFalse(dialog.findViewById(R.id.button_submit).isEnabled());
        ((EditText) dialog.findViewById(R.id.text_input)).setText("Numerator on top");
        dialog.findViewById(R.id.button_submit).performClick();
        TestSupport.waitFor(() -> AssetHelper.loadNoteState(context, topic, null) != null);
        assertEquals("Numerator on top", AssetHelper.loadNoteState(context, topic, null).getContent());

        // the highlight: the user selects text and picks Highlight; the page's highlighter answers with the passage
        ContentWebView content = find(activity.getWindow().getDecorView(), ContentWebView.class, "numerator");
        ActionMode mode = content.startActionMode(null, ActionMode.TYPE_FLOATING);
        MenuItem highlight = mode.getMenu().getItem(0);
        assertEquals(context.getString(R.string.highlight), highlight.getTitle().toString());
        mode.getMenu().performIdentifierAction(highlight.getItemId(), 0);
        shadowOf(content).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "{\"section_id\":\"s1\",\"occurrence\":0,\"highlight_text\":\"numerator\",\"js_error_code\":0}");
        settle();
        List<HighlightState> kept = AssetHelper.loadHighlightStatesForHighlightableAsset(context.getContentResolver(),
                AssetHelper.loadUser(context, UserHelper.getActiveUser(context)), topic).get("s1");
        assertEquals("numerator", kept.get(0).getHighlightText());

        // the link in the content: the web view hands it to the app, which opens the linked topic in place
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, request(
                "https://links.studyprep.example/deeplinks/APP_STORE_ID/topic/2"));
        settle();
        assertTrue(texts(activity).contains("Ratios"));
        // its MathML page loads MathJax and the highlighter from the app's assets (the page's base URL)
        ContentWebView ratios = find(activity.getWindow().getDecorView(), ContentWebView.class, "compares two amounts");
        List<String> scripts = Jsoup.parse(ratios.getContent()).select("script[src]").eachAttr("src");
        assertEquals(Arrays.asList("MathJax/MathJax.js", "highlighter/highlighter.js"), scripts);
        for (String script : scripts) {
            assertTrue(script, context.getAssets().open(script).read() != -1);
        }

        // its plain-text subtopic, expanded, shows in a text view, where a selected passage is highlighted and kept
        Activity again = open(topicItem(1));
        View header = find(again.getWindow().getDecorView(), HighlightableTextView.class, "Top over bottom");
        while (!(header.getParent() instanceof RecyclerView)) {
            header = (View) header.getParent();
        }
        header.performClick();
        settle();
        HighlightableTextView plain = find(again.getWindow().getDecorView(), HighlightableTextView.class, "counts the parts");
        Selection.setSelection((Spannable) plain.getText(), 15, 21);
        ActionMode selected = plain.startActionMode(plain.getCustomSelectionActionModeCallback(), ActionMode.TYPE_FLOATING);
        selected.getMenu().performIdentifierAction(selected.getMenu().getItem(0).getItemId(), 0);
        kept = AssetHelper.loadHighlightStatesForHighlightableAsset(context.getContentResolver(),
                AssetHelper.loadUser(context, UserHelper.getActiveUser(context)), AssetHelper.loadTopicAsset(context, 7)).get("content");
        assertEquals("counts", kept.get(0).getHighlightText());
    }

    /** Job 19: a case study from its list runs from its start topic through its questions to its outcome. */
    @Test
    public void caseStudyRunsFromItsStartToItsOutcome() {
        grantFreePlan();
        Activity list = open(AssetHelper.loadNavigationItem(context, 15));
        assertTrue(shown(list) instanceof GroupingListFragment);
        click(list, "Budget case study");
        Activity study = follow(list);
        assertTrue(study instanceof InteractiveCaseStudyActivity);
        assertTrue(texts(study).containsAll(Arrays.asList("Budget case: the start", "Start the case")));
        click(study, "Start the case");
        assertTrue(texts(study).containsAll(Arrays.asList("Budget case: the questions", "See the outcome")));
        assertEquals(View.GONE, study.findViewById(R.id.ics_complete).getVisibility());
        click(study, "See the outcome");
        assertTrue(texts(study).contains("Sam has $13 left."));
        assertEquals(View.VISIBLE, study.findViewById(R.id.ics_complete).getVisibility());
    }

    /** Job 20: a flashcard's exhibit button opens its exhibit topics in ExhibitTabActivity, which remembers the page. */
    @Test
    public void flashcardExhibitOpensInTabs() {
        FlashcardAsset card = AssetHelper.loadFlashcard(context, 2, 1, true, true, false, false);
        assertEquals("Show exhibit", card.getExhibitButtonText());
        // the navigation item FlashcardAdapter.showExhibit builds
        NavigationItemAsset item = new NavigationItemAsset();
        item.setNavigationDestination("internal_exhibit");
        item.setResourceId(card.getId());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentFactory.setFragment(host, item, card.getExhibitTopics());
        Activity exhibits = follow(host);
        assertTrue(exhibits instanceof ExhibitTabActivity);
        assertTrue(texts(exhibits).containsAll(Arrays.asList("Close", "Ratios")));
        assertNotNull(find(exhibits.getWindow().getDecorView(), ContentWebView.class, "compares two amounts"));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(context).getInt("prefs_key_index_exhibit_flashcard_id_2", -1));
        click(exhibits, "Close");
        assertTrue(exhibits.isFinishing());
    }

    /** Job 21: the learning modules list opens a module in LearningModuleActivity. */
    @Test
    public void learningModuleOpensFromItsList() {
        grantFreePlan();
        Activity list = open(AssetHelper.loadNavigationItem(context, 11));
        assertTrue(shown(list) instanceof LearningModulesListFragment);
        assertTrue(texts(list).containsAll(Arrays.asList("Fractions module", context.getString(R.string.not_started))));
        click(list, "Fractions module");
        Activity module = follow(list);
        assertTrue(module instanceof LearningModuleActivity);
        assertTrue(texts(module).containsAll(Arrays.asList("Fractions module", "Fractions step by step", "About 15 minutes.")));
        click(module, "Start");
        assertTrue(texts(module).containsAll(Arrays.asList("Basics", "Start here", "Next")));
    }

    /** Job 22: a deck's description lists its cards; its video card opens the attachment, its views from the backend and its player. */
    @Test
    public void deckDescriptionOpensItsVideo() {
        grantFreePlan();
        bindMediaService();
        Activity deck = open(AssetHelper.loadNavigationItem(context, 17));
        assertTrue(deck instanceof AssetDescriptionActivity);
        assertTrue(texts(deck).containsAll(Arrays.asList("Starter deck", "Begin here", "Fractions", "Video", "Module")));
        click(deck, "Video");
        Intent intent = shadowOf(deck).getNextStartedActivity();
        ActivityController<AssetDescriptionActivity> video = Robolectric.buildActivity(AssetDescriptionActivity.class, intent).setup();
        settle();
        // the backend's count of views of the attachment (stub data: 41)
        assertTrue(texts(video.get()).containsAll(Arrays.asList("Fractions in 1 minute", "41 views")));
        // turned, the page is built again with the views it already had
        video.recreate();
        settle();
        assertTrue(texts(video.get()).containsAll(Arrays.asList("Fractions in 1 minute", "41 views")));
    }

    /** The system binds the app's registered media session service for PlayerFragment's controller. */
    private void bindMediaService() {
        Intent intent = new Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(context, MediaService.class.getName());
        MediaService service = Robolectric.buildService(MediaService.class, intent).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(context, MediaService.class), service.onBind(intent));
    }

    /** Job 23: the media library lists its tags' media; the list of one tag opens an attachment, with its picture. */
    @Test
    public void libraryListsTaggedMediaAndOpensOne() {
        grantFreePlan();
        Activity library = open(AssetHelper.loadNavigationItem(context, 4));
        assertTrue(shown(library) instanceof LibraryFragment);
        assertTrue(texts(library).containsAll(Arrays.asList("Numbers", "Media", "2 items", "Fraction diagram", "Fractions in 1 minute")));
        click(library, "See more");
        assertTrue(shown(library) instanceof LibraryListFragment);
        assertTrue(texts(library).containsAll(Arrays.asList("Numbers: Media", "All (2)", "Video (1)", "Images (1)")));
        click(library, "Fraction diagram");
        Activity attachment = follow(library);
        assertTrue(attachment instanceof AssetDescriptionActivity);
        assertTrue(texts(attachment).containsAll(Arrays.asList("Fraction diagram", "A small image")));
        // the image attachment's page (job 22's) shows its picture
        assertEquals(View.VISIBLE, attachment.findViewById(R.id.preview_attachment_holder).getVisibility());
    }

    /** The device is online (the host has no network until the test gives it one). */
    private void online() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private static void search(Activity activity, String query) {
        ((SearchView) activity.findViewById(R.id.search)).setQuery(query, false);
        settle();
    }

    /** Job 24: search finds a topic and opens it; the next search offers it as a recent search; a typo gets a suggestion. */
    @Test
    public void searchOpensATopicAndRemembersIt() {
        grantFreePlan();
        online();
        Activity activity = open(AssetHelper.loadNavigationItem(context, 18));
        assertTrue(activity instanceof SearchActivity);
        search(activity, "fraction");
        assertTrue(texts(activity).containsAll(Arrays.asList("Topics", "Fractions")));
        click(activity, "Fractions");
        Activity topic = follow(activity);
        assertTrue(shown(topic) instanceof TopicFragment);

        Activity again = open(AssetHelper.loadNavigationItem(context, 18));
        assertTrue(texts(again).containsAll(Arrays.asList(context.getString(R.string.clear), "Fractions")));
        search(again, "fractoins");
        assertTrue(texts(again).containsAll(Arrays.asList("Did you mean fractions?",
                context.getString(R.string.search_did_not_match_any_results))));
    }

    /** Job 24's rule: the groups of results for a query come most results first, then by name; each in content order. */
    @Test
    public void searchResultGroupsComeMostResultsFirstThenByName() {
        grantFreePlan();
        Activity activity = open(AssetHelper.loadNavigationItem(context, 18));
        search(activity, "a");
        List<String> groups = new java.util.ArrayList<>();
        for (NavigationItemAsset group : new ViewModelProvider((FragmentActivity) activity).get(SearchViewModel.class)
                .getData().getValue().getNavigationItemAssets()) {
            groups.add(group.getName() + " " + group.getAssets().size());
        }
        assertEquals(Arrays.asList("Topics 3", "Flashcards 2", "Terminology 1", "Categories 0", "Quizzes 0"), groups);
        // the tabs in that order, the first two tabs' results in content order (not by title)
        List<String> shown = texts(activity);
        int tabs = shown.indexOf("Topics");
        assertEquals(Arrays.asList("Topics", "Flashcards", "Terminology", "Categories", "Quizzes", "Fractions", "Ratios",
                "Scenario: Budgeting", "Select all prime numbers.", "How many minutes are in 2 hours?"),
                shown.subList(tabs, tabs + 10));
    }

    /** Job 25: the bookmarks screen lists each bookmarked asset under its type's tab, newest first. */
    @Test
    public void bookmarksAreListedByType() {
        grantFreePlan();
        Activity topic = open(topicItem(1));
        click(topic, "Bookmark");
        BookmarkHelper.updateBookmarkState(context, AssetHelper.loadTopicAsset(context, 2), null, null, null, false);
        BookmarkHelper.updateBookmarkState(context, AssetHelper.loadAttachment(context, 1), null, null, null, false);
        TestSupport.waitFor(() -> BookmarkHelper.INSTANCE.loadBookmarkedAttachments(context).size() == 1);

        Activity bookmarks = open(AssetHelper.loadNavigationItem(context, 14));
        assertTrue(shown(bookmarks) instanceof BookmarksPagerFragment);
        click(bookmarks, context.getString(R.string.articles));
        List<String> articles = texts(bookmarks);
        assertTrue(articles.indexOf("Ratios") < articles.indexOf("Fractions"));
        assertFalse(articles.contains("Fraction diagram"));
        click(bookmarks, context.getString(R.string.multimedia));
        List<String> multimedia = texts(bookmarks);
        assertTrue(multimedia.contains("Fraction diagram"));
        assertFalse(multimedia.contains("Ratios"));
    }

    private NavigationItemAsset topicItem(int id) {
        NavigationItemAsset topic = AppUtils.createNavigationItem("topic");
        topic.getExtraBundle().putParcelable("key_extra_bundle_asset", AssetHelper.loadTopicAsset(context, id));
        return topic;
    }
}
