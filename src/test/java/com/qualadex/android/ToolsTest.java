package com.qualadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.qualadex.android.activity.ViewPagerActivity;
import com.qualadex.android.model.DiscussionAsset;
import com.qualadex.android.model.NavigationItemAsset;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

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

    private static List<String> texts(Activity activity) {
        return Start.visibleTexts(activity.getWindow().getDecorView());
    }

    private NavigationItemAsset row(String destination) {
        return AssetHelper.loadNavigationItems(context, destination).get(0);
    }

    private static DiscussionAsset withId(List<DiscussionAsset> discussions, int id) {
        return discussions.stream().filter(discussion -> discussion.getId() == id).findFirst().orElseThrow();
    }

    /**
     * Job 26: the Study menu's Discussions row lists the user's discussions from the service host; a comment
     * posted on a flashcard and a followed discussion show there, a tap opens the flashcard, and after
     * unfollowing and deleting the list is empty again.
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

        shown = DiscussionHelper.loadAssetDiscussions(context, 1, "flashcard").assets;
        DiscussionAsset followed = withId(shown, 1);
        assertTrue(followed.isFollowing());
        assertTrue(TestSupport.call(callback -> DiscussionHelper.followDiscussion(context, followed, callback)).getSuccessful());
        DiscussionAsset mine = withId(shown, 2);
        assertTrue(TestSupport.call(callback -> DiscussionHelper.deleteComment(context, mine, callback)).getSuccessful());
        // someone else's comment can't be deleted: it stays
        assertFalse(TestSupport.call(callback -> DiscussionHelper.deleteComment(context, followed, callback)).getSuccessful());
        assertEquals(1, DiscussionHelper.loadAssetDiscussions(context, 1, "flashcard").assets.size());
        assertTrue(texts(TestSupport.open(home, row("discussions"))).contains(quiet));
    }
}
