/*
 * Converts up/down vote taps into stored rating values, shows them on the vote views, and saves
 * five-star or up/down ratings through one private path that also sends an analytics event. The
 * up/down encoding is 1 for an upvote, 0 for a downvote and null for no rating. getNewUpDownRating
 * produces that value and updateUpDownRatingUI reads it back. Both public save methods go through
 * saveRating, which stores the state with AssetHelper first and then builds event properties based
 * on the concrete asset type.
 */
package com.qualadex.android;

import android.content.Context;
import android.view.View;

import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.DiscussionAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.Rateable;
import com.qualadex.android.model.TopicAsset;

import java.util.HashMap;

public class RatingHelper {

    /**
     * Calculate the new up down rating based on the selected view.
     * 
     * @param upvoteSelected
     * @param upvoteView
     * @return New rating value.
     */
    public static Integer getNewUpDownRating(boolean upvoteSelected, boolean upvoteView) {
        // When upvoteSelected is true the result stays null whichever view was tapped; otherwise
        // it is 1 for the upvote view and 0 for the downvote view, e.g. false and false gives 0.
        Integer rating = null;

        if (!upvoteSelected) {
            rating = upvoteView ? 1 : 0;
        }

        return rating;
    }

    /**
     * Update the selection state for up and down views based on rating.
     * 
     * @param upvoteView
     * @param downvoteView
     * @param rating
     */
    public static void updateUpDownRatingUI(View upvoteView, View downvoteView, Integer rating) {
        // The null checks come first because comparing a null Integer with an int would unbox it
        // and throw; null, or any value other than 1 or 0, leaves both views deselected.
        boolean upvoteSelected = rating != null && rating == 1;
        boolean downvoteSelected = rating != null && rating == 0;

        upvoteView.setSelected(upvoteSelected);
        downvoteView.setSelected(downvoteSelected);
    }

    /**
     * Records a five star rating for asset and saves it locally.
     *
     * @param context
     * @param rateable Rateable info
     * @param rating
     * @param categoryId
     * @param categoryName
     */
    public static void saveFiveStarRating(Context context, Rateable rateable, Integer rating, int categoryId, String categoryName) {
        // The string form of the rating becomes the analytics rated value, so a null rating is
        // sent as the text "null".
        saveRating(context, rateable, "fivestar", rating, categoryId, categoryName, String.valueOf(rating));
    }

    private static void saveRating(Context context, Rateable rateable, String type, Integer rating, int categoryId, String categoryName, String analyticsRatedProperty) {
        Debug.v("Save rating %s to rateable id %d", rating, rateable.getId());

        // The rating is stored locally before anything else; the rest of the method only builds
        // and sends the analytics event.
        AssetHelper.saveRatingState(context, rateable, type, rating);

        // A null rating means the rating was removed, so it picks the removal event; the
        // discussion branch below replaces both choices with discussion-specific events.
        int eventId = rating != null ? R.string.event_rated_asset : R.string.event_removed_asset_rating;
        String title = null;
        String assetType = null;
        HashMap<String, String> properties = new HashMap<>();

        if (rateable instanceof AttachmentAsset) {
            AttachmentAsset attachmentAsset = (AttachmentAsset) rateable;

            title = attachmentAsset.getDisplayTitle();
            assetType = MediaHelper.getMediaTypeText(context, attachmentAsset.getContentContentType());
        } else if (rateable instanceof DiscussionAsset) {
            eventId = rating != null ? R.string.event_rated_discussion_comment : R.string.event_removed_discussion_rating;

            DiscussionAsset discussionAsset = (DiscussionAsset) rateable;
            // A discussion comment has no title of its own, so the question of the flashcard found
            // by its resource id is used; if no flashcard loads, the title stays null.
            FlashcardAsset flashcardAsset = AssetHelper.loadFlashcard(context, null, discussionAsset.getResourceId(), 0, true, false);

            assetType = "V3Flashcard";
            title = flashcardAsset != null ? flashcardAsset.getQuestion() : null;

            // Discussion events carry the comment id and its parent id in addition to the common
            // properties added below.
            properties.put(context.getString(R.string.property_discussion_id), String.valueOf(rateable.getId()));
            properties.put(context.getString(R.string.property_parent_discussion_id), String.valueOf(discussionAsset.getParentId()));
        } else if (rateable instanceof FlashcardAsset) {
            assetType = "V3Flashcard";

            title = ((FlashcardAsset) rateable).getQuestion();
        } else if (rateable instanceof TopicAsset) {
            assetType = "Topic";

            title = ((TopicAsset) rateable).getTitle();
        }

        // These properties are added for every asset; one matching none of the branches is sent
        // with a null title and type.
        properties.put(context.getString(R.string.property_asset_id), String.valueOf(rateable.getId()));
        // A category id of 0 is treated as absent and sent as null.
        properties.put(context.getString(R.string.property_category_id), categoryId != 0 ? String.valueOf(categoryId) : null);
        properties.put(context.getString(R.string.property_category_name), categoryName);
        properties.put(context.getString(R.string.property_rated), analyticsRatedProperty);
        properties.put(context.getString(R.string.property_asset_title), title);
        properties.put(context.getString(R.string.property_asset_type), assetType);

        // Analytics.
        Analytics.trackEvent(context, context.getString(eventId), properties);
    }

    /**
     * Records a up/down rating for asset and saves it locally.
     *
     * @param context
     * @param rateable Rateable info
     * @param rating
     * @param upvoteView
     * @param categoryId
     * @param categoryName
     */
    public static void saveUpDownRating(Context context, Rateable rateable, Integer rating, boolean upvoteView, int categoryId, String categoryName) {
        // The rated property comes from which view was tapped, even when the rating is null and
        // the event is a removal.
        saveRating(context, rateable, "updown", rating, categoryId, categoryName, context.getString(upvoteView ? R.string.value_upvote : R.string.value_downvote));
    }

}
