/*
 * Static helpers that bind learning-content models to list and detail views. They set titles and
 * HTML descriptions, load preview images through Glide with a fallback icon chosen per type, fill
 * in metadata lines (read time, item counts, media duration, difficulty) and wire bookmark,
 * content-source and answer-rationale click handlers. renderMetaData picks the render methods from
 * a card's asset-type string; when a learning module or grouping still has state 0, it starts a
 * StatesLoader thread that computes the state and posts renderState back through a Handler. Views
 * are assumed to be recycled, so several methods reset visibility, padding or Glide requests
 * before binding, and StatesLoader tags the item view with its card so a stale result is dropped.
 * Answer-rationale expansion flips the AnswerAsset expanded flag and then either animates the
 * answer holder's height or applies the final layout directly.
 */
package com.qualadex.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.AnswerAsset;
import com.qualadex.android.model.AssetDescription;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.CardAsset;
import com.qualadex.android.model.CardState;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.CategoryInfo;
import com.qualadex.android.model.DeckAsset;
import com.qualadex.android.model.GroupingAsset;
import com.qualadex.android.model.LearningModuleAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.QuizGroupingAsset;
import com.qualadex.android.model.Syncable;
import com.qualadex.android.model.TagAsset;
import com.qualadex.android.model.Taggable;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.ui.ContentSmartView;
import com.qualadex.android.viewholder.MultipleChoiceAnswerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import unnamed.CommonUtils;

/**
 * Holds only static methods plus the nested StatesLoader thread and declares no static fields, so
 * each call works only on the views and models passed to it.
 */
public class UiHelper {

    public static void addAssetDescription(AssetDescription assetDescription,
                                           TextView title,
                                           TextView description) {
        // Uses the display title and display description from the model, so whatever those getters
        // return is what the two text views show.
        addTitleAndDescription(assetDescription.getDisplayTitle(),
                assetDescription.getDisplayDescription(), title, description);
    }

    public static void addTitleAndDescription(String titleText,
                                              String descriptionText,
                                              TextView title,
                                              TextView description) {
        // Either view may be null so callers can bind only a title or only a description.
        if (title != null) {
            title.setText(titleText);
        }
        if (description != null) {
            // The description is hidden first so that empty or null text leaves it gone, even if a
            // recycled view was showing an earlier item's description.
            description.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(descriptionText)) {
                // Description text is parsed as HTML in legacy mode, so markup in the model
                // renders as styled text rather than raw tags.
                description.setText(Html.fromHtml(descriptionText, Html.FROM_HTML_MODE_LEGACY));
                description.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void displayAttachmentPreviewImage(Context context,
                                                     ImageView imageView,
                                                     AttachmentAsset attachmentAsset,
                                                     int fallbackImagePadding,
                                                     String imageIconDefaultUrl) {
        String contentType = attachmentAsset.getContentContentType();
        // Picks the fallback icon from the content type in the order audio, video, image; any
        // other type gets 0, which gives the Glide request no placeholder.
        int fallbackImageResId = MediaHelper.isMediaTypeAudio(contentType)
                ? R.drawable.ic_asset_description_audio
                : MediaHelper.isMediaTypeVideo(contentType)
                ? R.drawable.ic_asset_description_video
                : MediaHelper.isMediaTypeImage(contentType)
                ? R.drawable.ic_asset_description_image : 0;
        displayPreviewImage(context, imageView, attachmentAsset.getDisplayAttachmentUrl(),
                fallbackImageResId, fallbackImagePadding, imageIconDefaultUrl);
    }

    public static void displayCardPreviewImage(Context context,
                                               ImageView imageView,
                                               CardAsset cardAsset,
                                               int fallbackImagePadding,
                                               String imageIconDefaultUrl) {
        int fallbackImageResId = 0;
        // Picks the fallback icon from the asset-type string; types without a case keep 0 and so
        // load with no placeholder.
        switch (cardAsset.getAssetType()) {
            case "LearningModule":
                fallbackImageResId = R.drawable.ic_asset_description_lm;
                break;
            case "Deck":
                fallbackImageResId = R.drawable.ic_asset_description_series;
                break;
            case "Attachment":
                AttachmentAsset attachmentAsset = (AttachmentAsset) cardAsset.getAsset();
                // An attachment that is neither audio nor video falls back to the image icon here,
                // whereas displayAttachmentPreviewImage uses 0 for types that are not images.
                fallbackImageResId = MediaHelper.isMediaTypeAudio(attachmentAsset.getContentContentType())
                        ? R.drawable.ic_asset_description_audio
                        : MediaHelper.isMediaTypeVideo(attachmentAsset.getContentContentType())
                        ? R.drawable.ic_asset_description_video
                        : R.drawable.ic_asset_description_image;
                break;
            case "Topic":
                fallbackImageResId = R.drawable.ic_asset_description_topic;
                break;
            case "Grouping":
                fallbackImageResId = R.drawable.ic_asset_description_ics;
                break;
        }
        // Cards use the featured image URL, while the attachment, deck and topic variants use the
        // display attachment URL of their model.
        displayPreviewImage(context, imageView, cardAsset.getFeaturedImageUrl(), fallbackImageResId,
                fallbackImagePadding, imageIconDefaultUrl);
    }

    public static void displayDeckPreviewImage(Context context,
                                               ImageView imageView,
                                               DeckAsset deckAsset,
                                               int fallbackImagePadding,
                                               String imageIconDefaultUrl) {
        displayPreviewImage(context, imageView, deckAsset.getDisplayAttachmentUrl(),
                R.drawable.ic_asset_description_series, fallbackImagePadding, imageIconDefaultUrl);
    }

    public static void displayTopicPreviewImage(Context context,
                                                ImageView imageView,
                                                TopicAsset topicAsset,
                                                int fallbackImagePadding,
                                                String imageIconDefaultUrl) {
        displayPreviewImage(context, imageView, topicAsset.getDisplayAttachmentUrl(),
                R.drawable.ic_asset_description_topic, fallbackImagePadding, imageIconDefaultUrl);
    }

    private static void displayPreviewImage(Context context,
                                            ImageView imageView,
                                            String displayAttachmentUrl,
                                            int fallbackImageResId,
                                            int fallbackImagePadding,
                                            String imageIconDefaultUrl) {
        // The URL is turned into a path by Utils before loading, and that path is what Glide
        // receives as its model.
        String imagePath = Utils.getImagePathWithUrlAsDefault(context, displayAttachmentUrl);
        // fallback image is shown padded and centered until the real image is loaded
        imageView.setPadding(0, fallbackImagePadding, 0, fallbackImagePadding);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Clearing first cancels any request still bound to this ImageView, so a recycled view
        // cannot later receive the previous item's image.
        Glide.with(context).clear(imageView);
        // The padded CENTER_INSIDE style set above stays in place while the placeholder shows and
        // is only replaced when a real image arrives.
        Glide.with(context)
                .load(imagePath)
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                .placeholder(!TextUtils.isEmpty(imageIconDefaultUrl) ? 0 : fallbackImageResId)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e,
                                                Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, and the padded,
                        // centered style set above stays on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        // The real image fills the view edge to edge, so the fallback padding is
                        // removed and the scale type switched to crop; returning false still lets
                        // Glide set the drawable.
                        imageView.setPadding(0, 0, 0, 0);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Fills a card's metadata views according to its asset type; views a branch does not touch
     * keep whatever they showed before, so callers binding recycled views must pass views that
     * suit the type.
     */
    public static void renderMetaData(Context context,
                                      CardAsset cardAsset,
                                      View itemView,
                                      TextView title,
                                      ProgressBar progressBar,
                                      TextView descriptionText,
                                      TextView iconText,
                                      ImageView icon,
                                      View bookmarkIconHolder,
                                      View cardStateHolder,
                                      ImageView cardStateIcon,
                                      TextView cardStateText,
                                      boolean showInProgress,
                                      boolean showDifficultyLevel) {
        // Asset types with no case leave every passed view unchanged.
        switch (cardAsset.getAssetType()) {
            case "Deck":
                // topics and decks - groups
                Debug.v("topics and decks - groups");
                renderDeckMetaData(context, (DeckAsset) cardAsset.getAsset(), descriptionText,
                        icon, cardAsset.getCompletionTime(), true);
                break;
            case "LearningModule":
            case "Grouping":
                // A Progress grouping is matched case-insensitively and shows neither description
                // nor icon, only the title.
                if (cardAsset.getAsset() instanceof GroupingAsset &&
                        "Progress".equalsIgnoreCase(
                                ((GroupingAsset) cardAsset.getAsset()).getGroupingType())) {
                    // progress grouping
                    Debug.v("Progress grouping");
                    descriptionText.setVisibility(View.GONE);
                    icon.setVisibility(View.GONE);
                    // A lock drawable is placed left of the title when the purchased features lack
                    // Progress; otherwise the title's compound drawables are not touched here.
                    if (!PurchaseOrderHelper.getInstance(context).getPurchaseData()
                            .purchasedFeatures.contains("Progress")) {
                        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_card,
                                0, 0, 0);
                    }
                } else {
                    // ics and lm
                    Debug.v("ics and lm");
                    // Learning modules and other groupings share one path: completion time text,
                    // the state icon from CardState, then the optional state badge.
                    renderICSLMMetaData(context, cardAsset, descriptionText, icon, true);
                    // The three state views are optional; when any is null no state is computed or
                    // shown.
                    if (cardStateHolder != null && cardStateIcon != null && cardStateText != null) {
                        // This cast relies on every LearningModule and non-progress Grouping asset
                        // implementing CardState.
                        CardState cardState = (CardState) cardAsset.getAsset();
                        Debug.v("cardState: %s", cardState);
                        // State 0 means not yet computed, so a background loader works it out and
                        // renders later; any other state is rendered at once.
                        if (cardState.getState() == 0) {
                            new StatesLoader(context, itemView, cardStateHolder, cardStateIcon,
                                    cardStateText, cardState).start();
                        } else {
                            renderState(cardStateHolder, cardStateIcon, cardStateText, cardState);
                        }
                    }
                }
                break;
            case "Attachment":
                // attachment - audio video item
                Debug.v("attachment - audio video item");
                AttachmentAsset attachmentAsset = (AttachmentAsset) cardAsset.getAsset();
                // The attachment's duration text goes to iconText when the caller has one,
                // otherwise into the description view.
                renderAttachmentMetaDataCardUI(context, attachmentAsset, progressBar,
                        iconText != null ? iconText : descriptionText, icon, showInProgress,
                        showDifficultyLevel);
                renderAttachmentBookmark(context, bookmarkIconHolder, attachmentAsset, cardAsset);
                break;
            case "Topic":
                // topic item - topic asset
                Debug.v("topic item - topic asset");
                TopicAsset topicAsset = (TopicAsset) cardAsset.getAsset();
                Debug.v("topicAsset: %s", topicAsset);
                renderTopicMetaData(context, topicAsset, descriptionText, icon, true);
                renderTopicBookmark(context, bookmarkIconHolder, topicAsset, cardAsset);
                break;
            case "Category":
                // Difficulty-level display and list view are treated as opposites, so the category
                // description shows only when showDifficultyLevel is false.
                renderCategoryMetaData(cardAsset, descriptionText, !showDifficultyLevel);
                icon.setVisibility(View.GONE);
                CategoryAsset categoryAsset = (CategoryAsset) cardAsset.getAsset();
                // The lock drawable is added only when the category is neither free under the
                // purchase order nor bought as premium.
                if (!categoryAsset.isPurchaseOrderFree(context) &&
                        !categoryAsset.isPurchaseOrderPremiumPurchased()) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_card,
                            0, 0, 0);
                }
                break;
            case "CategoryType":
                renderCategoryMetaData(cardAsset, descriptionText, !showDifficultyLevel);
                icon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * In list view the card's plain description is shown; otherwise the description view is
     * hidden.
     */
    private static void renderCategoryMetaData(CardAsset cardAsset,
                                               TextView descriptionText,
                                               boolean isListView) {
        if (isListView) {
            descriptionText.setText(cardAsset.getDescription());
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the difficulty label to the end of the metadata line. For example, text "3 items"
     * becomes "3 items • " plus the label, while empty text gets the label alone with no
     * separator.
     */
    private static void appendAssetDifficultyLevel(AssetDescription assetDescription,
                                                   TextView metaData) {
        String label = assetDescription.getDifficultyLowerBoundLabel();
        // An empty or null label adds nothing, so the line keeps its current text.
        if (!TextUtils.isEmpty(label)) {
            label = (!TextUtils.isEmpty(metaData.getText()) ? " \u2022 " : "") + label;
            metaData.append(label);
        }
    }

    /**
     * As a card, the topic icon and difficulty label are shown; otherwise an arrow icon replaces
     * the topic icon and no difficulty is added.
     */
    public static void renderTopicMetaData(Context context,
                                           TopicAsset topicAsset,
                                           TextView descriptionText,
                                           ImageView icon,
                                           boolean renderAsCard) {
        icon.setImageResource(
                renderAsCard ? R.drawable.ic_asset_description_topic : R.drawable.icon_arrow_more);
        // getTopicTimeToRead returns null for a topic without content, which clears the text while
        // the view is still made visible.
        descriptionText.setText(UiHelper.getTopicTimeToRead(context, topicAsset));
        descriptionText.setVisibility(View.VISIBLE);
        if (renderAsCard) {
            appendAssetDifficultyLevel(topicAsset, descriptionText);
        }
    }

    /**
     * Builds "count + type word" from the deck's card count; only card rendering adds the
     * difficulty label and, for Duration decks, the approximate time.
     */
    public static void renderDeckMetaData(Context context,
                                          DeckAsset deckAsset,
                                          TextView descriptionText,
                                          ImageView icon,
                                          Integer completionTime,
                                          boolean renderAsCard) {
        icon.setImageResource(
                renderAsCard ? R.drawable.ic_asset_description_series : R.drawable.icon_arrow_more);
        descriptionText.setText(UiHelper.getDeckItemCountText(context, deckAsset.getDeckType(),
                deckAsset.getDeckCardCount()));
        descriptionText.setVisibility(View.VISIBLE);
        if (renderAsCard) {
            appendAssetDifficultyLevel(deckAsset, descriptionText);
            String deckType = deckAsset.getDeckType();
            // The completion time is appended after the difficulty label, with " - " as the
            // separator, and only when one was supplied.
            if ("Duration".equals(deckType) && completionTime != null) {
                descriptionText.append(" - " +
                        UiHelper.minutesToApproximateTimeString(context, completionTime));
            }
        }
    }

    /**
     * Shows the approximate completion time and the card-state icon with its label as content
     * description; a list row gets an arrow icon instead.
     */
    public static void renderICSLMMetaData(Context context,
                                           CardAsset cardAsset,
                                           TextView descriptionText,
                                           ImageView icon,
                                           boolean renderAsCard) {
        // The card's asset must implement CardState or this cast throws.
        CardState cardState = (CardState) cardAsset.getAsset();
        Debug.v("cardState: %s", cardState);
        // A completion time of zero or less leaves the description text and its visibility as they
        // were.
        if (cardState.getCompletionTime() > 0) {
            descriptionText
                    .setText(
                            minutesToApproximateTimeString(context, cardState.getCompletionTime()));
            descriptionText.setVisibility(View.VISIBLE);
        }
        icon.setImageResource(renderAsCard ? cardState.getIcon() : R.drawable.icon_arrow_more);
        icon.setContentDescription(cardState.getCardLabel());
    }

    /**
     * Sets the media-type icon and duration text, driving the progress bar from the stored
     * playback state along the way.
     */
    public static void renderAttachmentMetaDataCardUI(Context context,
                                                      AttachmentAsset attachmentAsset,
                                                      ProgressBar progressBar,
                                                      TextView descriptionText,
                                                      ImageView icon,
                                                      boolean showInProgress,
                                                      boolean showDifficultyLevel) {
        Debug.v();
        // show is true only for a started but unfinished item, and it decides whether the duration
        // is worded as time remaining.
        boolean show = renderProgressBar(attachmentAsset, progressBar);
        final String contentType = attachmentAsset.getContentContentType();

        Debug.v("contentType: %s", contentType);

        if (MediaHelper.isMediaTypeAudio(contentType)) {
            // audio
            Debug.v("audio");
            icon.setImageResource(R.drawable.ic_asset_description_audio);
            icon.setContentDescription("audio");
            final String duration = Utils.getAttachmentDurationProgressString(attachmentAsset);
            // With showInProgress set and progress at 40, the R.string.x_remaining format wraps
            // the duration; at 100 or with no progress the bare duration is shown.
            descriptionText.setText(
                    !showInProgress || !show ?
                            duration :
                            context.getString(R.string.x_remaining, duration)
            );
            descriptionText.setVisibility(View.VISIBLE);
        } else if (MediaHelper.isMediaTypeVideo(contentType)) {
            // video
            Debug.v("video");
            icon.setImageResource(R.drawable.ic_asset_description_video);
            icon.setContentDescription("video");
            final String duration = Utils.getAttachmentDurationProgressString(attachmentAsset);
            descriptionText.setText(
                    !showInProgress || !show ?
                            duration :
                            context.getString(R.string.x_remaining, duration)
            );
            descriptionText.setVisibility(View.VISIBLE);
        } else if (MediaHelper.isMediaTypeImage(contentType)) {
            // image
            Debug.v("image");
            icon.setImageResource(R.drawable.ic_asset_description_image);
            icon.setContentDescription("image");
            // Images have no duration, so the text is cleared; a difficulty label may still be
            // appended below.
            descriptionText.setText(null);
        } else {
            // other generic type
            Debug.v("other generic type");
            descriptionText.setText(null);
            // Resource id 0 clears the icon for content types that are not audio, video or image.
            icon.setImageResource(0);
            icon.setContentDescription(null);
        }
        // Added last so the label follows the duration text with the bullet separator, or stands
        // alone when the text is empty.
        if (showDifficultyLevel) {
            appendAssetDifficultyLevel(attachmentAsset, descriptionText);
        }
    }

    /**
     * Sets the bar from the stored progress: null hides it at 0; a value is shown as given.
     * Returns true only for progress below 100, so 40 gives true and 100 gives false.
     */
    private static boolean renderProgressBar(AttachmentAsset attachmentAsset,
                                             ProgressBar progressBar) {
        Integer stateProgress = Utils.getAttachmentStateProgress(attachmentAsset);
        boolean show = stateProgress != null && stateProgress < 100;
        progressBar.setProgress(stateProgress != null ? stateProgress : 0);
        progressBar.setVisibility(stateProgress != null ? View.VISIBLE : View.GONE);
        return show;
    }

    public static void renderTopicBookmark(Context context,
                                           View bookmarkIconHolder,
                                           TopicAsset topicAsset,
                                           BaseAsset parentAsset) {
        // The holder is shown and selected to match the current flag, and its click listener
        // toggles the bookmark for this topic with the card as source.
        bookmarkIconHolder.setVisibility(View.VISIBLE);
        bookmarkIconHolder.setSelected(topicAsset.isBookmarked());
        bookmarkIconHolder.setOnClickListener(
                v -> onTopicBookmarkClick(context, topicAsset, parentAsset, v));
    }

    public static void renderAttachmentBookmark(Context context,
                                                View bookmarkIconHolder,
                                                AttachmentAsset attachmentAsset,
                                                BaseAsset parentAsset) {
        // Same binding as for topics: visible, selected to the current flag, and the click toggles
        // this attachment's bookmark.
        bookmarkIconHolder.setVisibility(View.VISIBLE);
        bookmarkIconHolder.setSelected(attachmentAsset.isBookmarked());
        bookmarkIconHolder.setOnClickListener(
                v -> onAttachmentBookmarkClick(context, attachmentAsset, parentAsset, v));
    }

    /**
     * Click entry point that forwards to the private handler, which toggles the attachment's
     * bookmark.
     */
    public static void onAttachmentBookmarkClick(Context context,
                                                 AttachmentAsset attachmentAsset,
                                                 BaseAsset parentAsset,
                                                 View view) {
        handleAttachmentBookmarkClick(context, attachmentAsset, parentAsset, view);
    }

    private static void handleAttachmentBookmarkClick(Context context,
                                                      AttachmentAsset attachmentAsset,
                                                      BaseAsset parentAsset,
                                                      View view) {
        toggleBookmark(context, view, attachmentAsset, parentAsset);
    }

    /**
     * Click entry point that forwards to the private handler, which toggles the topic's bookmark.
     */
    public static void onTopicBookmarkClick(Context context,
                                            TopicAsset topicAsset,
                                            BaseAsset parentAsset,
                                            View view) {
        handleTopicBookmarkClick(context, topicAsset, parentAsset, view);
    }

    private static void handleTopicBookmarkClick(Context context,
                                                 TopicAsset topicAsset,
                                                 BaseAsset parentAsset,
                                                 View view) {
        toggleBookmark(context, view, topicAsset, parentAsset);
    }

    /**
     * Flips the bookmark flag on the model, selects the view to match the new flag and passes the
     * flag's previous value to BookmarkHelper. Assets other than attachments and topics are left
     * untouched and nothing is sent.
     */
    private static void toggleBookmark(Context context,
                                       View view,
                                       Syncable bookmarkableAsset,
                                       BaseAsset sourceAsset) {
        Debug.v();
        Boolean bookmarked;
        if (bookmarkableAsset instanceof AttachmentAsset) {
            AttachmentAsset attachmentAsset = (AttachmentAsset) bookmarkableAsset;
            bookmarked = attachmentAsset.isBookmarked();
            // The model is changed before the view and the helper, so a rebind during the update
            // already sees the new flag.
            attachmentAsset.setBookmarked(!bookmarked);
        } else if (bookmarkableAsset instanceof TopicAsset) {
            TopicAsset topicAsset = (TopicAsset) bookmarkableAsset;
            bookmarked = topicAsset.isBookmarked();
            topicAsset.setBookmarked(!bookmarked);
        } else {
            bookmarked = null;
        }
        Debug.v("bookmarked: %s", bookmarked);
        if (bookmarked != null) {
            view.setSelected(!bookmarked);
            // The value passed here is the one read before the flip, so a bookmarked item passes
            // true when it is being removed.
            BookmarkHelper.updateBookmarkState(context, bookmarkableAsset, null, sourceAsset, null,
                    bookmarked);
        }
    }

    /**
     * Only state 4 (completed text, icon shown) and state 2 (continue text, icon hidden) change
     * the views; other states leave the holder as it was, so a recycled holder keeps its previous
     * badge.
     */
    private static void renderState(View holder,
                                    ImageView icon,
                                    TextView text,
                                    CardState cardState) {
        Debug.v("cardState: %s", cardState);
        int textStringResource = 0;
        switch (cardState.getState()) {
            case 4:
                textStringResource = R.string.completed_button;
                break;
            case 2:
                textStringResource = R.string.continue_button;
                break;
        }
        if (textStringResource != 0 &&
                1 != cardState.getState()) {
            holder.setVisibility(View.VISIBLE);
            icon.setVisibility(
                    4 == cardState.getState() ? View.VISIBLE : View.GONE);
            text.setText(textStringResource);
        }
    }

    /**
     * Public entry point for the state badge, used by StatesLoader once a state has been computed.
     */
    public static void applyCardState(View holder,
                                      ImageView icon,
                                      TextView text,
                                      CardState cardState) {
        renderState(holder, icon, text, cardState);
    }

    /**
     * Reorders the list in place so free or premium-purchased categories come first, keeping their
     * relative order. For example [paid A, free B, paid C, free D] becomes [B, D, A, C].
     */
    public static void sortCategoryInfos(Context context,
                                         ArrayList<CategoryInfo> categoryInfos,
                                         boolean recurse) {
        // Both buckets are filled in the same single pass, so each group keeps its original order.
        ArrayList<CategoryInfo> freeCategoryInfos = CommonUtils.newLoggedArrayList();
        ArrayList<CategoryInfo> paidCategoryInfos = new ArrayList<>();
        for (CategoryInfo categoryInfo : categoryInfos) {
            Debug.v("categoryInfo: %s", categoryInfo);
            if (categoryInfo.isPurchaseOrderFree(context) ||
                    categoryInfo.isPurchaseOrderPremiumPurchased()) {
                freeCategoryInfos.add(categoryInfo);
            } else {
                paidCategoryInfos.add(categoryInfo);
            }
            if (recurse) {
                // Recursion runs with recurse false, so only the direct subcategories are
                // reordered and deeper levels keep their order.
                sortCategoryInfos(context, categoryInfo.subcategoryInfos, false);
            }
        }
        // The caller's list object is cleared and refilled rather than replaced, so other
        // references to it see the new order.
        categoryInfos.clear();
        categoryInfos.addAll(freeCategoryInfos);
        categoryInfos.addAll(paidCategoryInfos);
    }

    /**
     * Opens a tagged asset by type and then logs a library-view event holding the two tag names,
     * the location and, for known types, the asset id, title and type.
     */
    public static void startTaggableAsset(Context context,
                                          Taggable taggable,
                                          TagAsset primaryTag,
                                          TagAsset secondaryTag,
                                          ArrayList<Taggable> taggables,
                                          String location) {
        Debug.v();
        HashMap<String, String> eventProperties = new HashMap<>();
        // Both tags are dereferenced here, so primaryTag and secondaryTag must be non-null.
        eventProperties.put(context.getString(R.string.property_parent_tag), primaryTag.getName());
        eventProperties.put(context.getString(R.string.property_child_tag), secondaryTag.getName());
        eventProperties.put(context.getString(R.string.property_asset_location), location);
        switch (taggable.getType()) {
            case "Deck":
                final DeckAsset deckAsset = (DeckAsset) taggable;
                eventProperties.put(context.getString(R.string.property_asset_id),
                        String.valueOf(deckAsset.getId()));
                eventProperties.put(context.getString(R.string.property_asset_title),
                        deckAsset.getTitle());
                eventProperties.put(context.getString(R.string.property_asset_type),
                        deckAsset.getType());
                // The deck opens as the only entry in a new list, shown at index 0.
                FragmentFactory.startAssetDescriptionActivity(context,
                        new ArrayList<AssetDescription>() {
                            {
                                add(deckAsset);
                            }
                        }, 0);
                break;
            case "Attachment":
                AttachmentAsset attachmentAsset = (AttachmentAsset) taggable;
                eventProperties.put(context.getString(R.string.property_asset_id),
                        String.valueOf(attachmentAsset.getId()));
                eventProperties.put(context.getString(R.string.property_asset_title),
                        attachmentAsset.getName());
                eventProperties.put(context.getString(R.string.property_asset_type),
                        MediaHelper.getMediaTypeText(context, attachmentAsset.getContentContentType()));
                // play through all attachments of the list
                ArrayList<AttachmentAsset> attachmentAssets = new ArrayList<>();
                // Every attachment in the surrounding list is gathered, in list order, so playback
                // can continue through them after the chosen one.
                for (Taggable item : taggables) {
                    if (item instanceof AttachmentAsset) {
                        attachmentAssets.add((AttachmentAsset) item);
                    }
                }
                MediaHelper.startMediaAttachments(context, attachmentAsset, attachmentAssets);
                break;
            case "Topic":
                TopicAsset topicAsset = (TopicAsset) taggable;
                eventProperties.put(context.getString(R.string.property_asset_id),
                        String.valueOf(topicAsset.getId()));
                eventProperties.put(context.getString(R.string.property_asset_title),
                        topicAsset.getTitle());
                eventProperties.put(context.getString(R.string.property_asset_type),
                        topicAsset.getType());
                // A topic opens through a navigation item whose destination is "topic" and whose
                // resource id is the topic id.
                NavigationItemAsset navigationItem = new NavigationItemAsset();
                navigationItem.setNavigationDestination("topic");
                navigationItem.setResourceId(topicAsset.getId());
                // The context is cast to Activity here, so this call needs an activity context.
                FragmentFactory.setFragment((Activity) context, navigationItem);
                break;
        }
        // The event is sent after the switch for every type; an unmatched type opens nothing and
        // logs only the tag and location properties.
        Analytics.trackEvent(context, context.getString(R.string.event_viewed_library_asset),
                eventProperties);
    }

    /**
     * Shows the content-source badge with its preview image, name and click target; when the
     * source name is empty the badge stays hidden.
     */
    public static void addContentSource(Context context,
                                        AssetDescription assetDescription,
                                        View holder,
                                        ImageView icon,
                                        TextView text) {
        // reset visibility
        holder.setVisibility(View.GONE);
        // reset image
        Glide.with(context).clear(icon);
        // The Glide request is cleared and the drawable nulled first, so a recycled icon shows
        // nothing while the new preview loads or when no source applies.
        icon.setImageDrawable(null);

        // show if content source
        String name = assetDescription.getContentSourceName();
        // The name alone decides whether the badge shows; the preview URL is loaded even if it
        // turns out empty.
        if (!TextUtils.isEmpty(name)) {
            // show
            Glide.with(context).load(assetDescription.getContentSourcePreviewUrl()).into(icon);
            text.setText(assetDescription.getContentSourceName());
            holder.setVisibility(View.VISIBLE);
            // A click opens the content source screen for this description's source id.
            holder.setOnClickListener(v -> onContentSourceClick(assetDescription, context, v));
        }
    }

    public static void onContentSourceClick(AssetDescription assetDescription,
                                            Context context,
                                            View view) {
        handleContentSourceClick(assetDescription, context, view);
    }

    private static void handleContentSourceClick(AssetDescription assetDescription,
                                                 Context context,
                                                 View view) {
        // Builds an internal_content_source navigation item named after the source, keyed by its
        // id, and hands it to FragmentFactory on the activity.
        NavigationItemAsset navigationItem = new NavigationItemAsset();
        navigationItem.setName(assetDescription.getContentSourceName());
        navigationItem.setNavigationDestination("internal_content_source");
        navigationItem.setResourceId(assetDescription.getContentSourceId());
        FragmentFactory.setFragment((Activity) context, navigationItem);
    }

    /**
     * Collapsing only limits the rationale to one line; its visibility is not changed.
     */
    public static void collapseAnswerRationale(ContentSmartView answerRationale) {
        setAnswerRationaleState(answerRationale, false);
    }

    /**
     * Expanded false with a rationale present means the stat is hidden, but only when it has text.
     */
    public static void hideAnswerStat(TextView answerStat) {
        setAnswerStatVisibility(answerStat, false, true);
    }

    private static void setAnswerRationaleState(final ContentSmartView answerRationale,
                                                final boolean expanded) {
        // Collapsed shows one line and expanded removes the limit by using Integer.MAX_VALUE.
        final int maxLines = expanded ? Integer.MAX_VALUE : 1;
        answerRationale.setMaxLines(maxLines);
    }

    private static boolean setAnswerRationaleVisibility(final ContentSmartView
                                                                answerRationale) {
        // Visibility is only ever switched on here, never off; the return value reports whether
        // the rationale has text, which callers use to decide on the expand icon and the stat.
        final boolean visible = !TextUtils.isEmpty(answerRationale.getText());
        if (visible) {
            answerRationale.setVisibility(View.VISIBLE);
        }
        return visible;
    }

    private static void setAnswerStatVisibility(final TextView answerStat,
                                                final boolean expanded,
                                                final boolean hasRationale) {
        // The answer stat view is optional, and a null view is ignored.
        if (answerStat != null) {
            final boolean visible = !TextUtils.isEmpty(answerStat.getText());
            if (visible) {
                // The stat is hidden only when collapsed and a rationale exists; expanded, or with
                // no rationale, it is shown. Empty stat text leaves visibility unchanged.
                answerStat.setVisibility(!expanded && hasRationale ? View.GONE : View.VISIBLE);
            }
        }
    }

    public static void setAnswerExpandClickListener(Context context,
                                                    MultipleChoiceAnswerHolder holder,
                                                    AnswerAsset answerAsset) {
        // Listeners are attached only when the expand icon is visible, which the non-animated path
        // allows only when the rationale has text.
        if (holder.answerRationaleExpand.getVisibility() == View.VISIBLE) {
            View.OnClickListener expandClickListener =
                    v -> onAnswerExpandClick(answerAsset, context, holder, v);
            // One listener is shared by the holder, the answer text and the rationale, so a tap on
            // any of them toggles expansion.
            holder.answerHolder.setOnClickListener(expandClickListener);
            holder.answerView.setOnClickListener(expandClickListener);
            holder.answerRationaleView.setOnClickListener(expandClickListener);
        }
    }

    /**
     * Click entry point that forwards to the private handler, which toggles and animates the
     * answer.
     */
    public static void onAnswerExpandClick(AnswerAsset answerAsset,
                                           Context context,
                                           MultipleChoiceAnswerHolder holder,
                                           View view) {
        handleAnswerExpandClick(answerAsset, context, holder, view);
    }

    private static void handleAnswerExpandClick(AnswerAsset answerAsset,
                                                Context context,
                                                MultipleChoiceAnswerHolder holder,
                                                View view) {
        // update answer state
        answerAsset.setExpanded(!answerAsset.isExpanded());

        // update state while animating
        setExpandedContentVisibility(context, holder, answerAsset, true);

        // Analytics fire only on expanding, with the answer id and text; collapsing is not
        // tracked.
        if (answerAsset.isExpanded()) {
            HashMap<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getString(R.string.property_asset_id),
                    String.valueOf(answerAsset.getId()));
            eventProperties.put(context.getString(R.string.property_answer_choice),
                    answerAsset.getText());
            Analytics.trackEvent(context,
                    context.getString(R.string.event_expanded_answer_choice_rationale),
                    eventProperties);
        }
    }

    /**
     * Shows the answer rationale and answer stat in their expanded or collapsed state, optionally
     * animating the height of the answer holder and the rotation of the expand icon.
     */
    public static void setExpandedContentVisibility(final Context context,
                                                    final MultipleChoiceAnswerHolder holder,
                                                    final AnswerAsset answerAsset,
                                                    final boolean animated) {
        // The flag has already been flipped, so this is the target state: true animates open,
        // false animates closed.
        final boolean expanded = answerAsset.isExpanded();
        if (animated) {
            // get original height
            final int startHeight = holder.answerHolder.getHeight();

            // set layout params
            holder.answerHolder.getLayoutParams().height = startHeight;

            // get answer width measure spec
            final int w = View.MeasureSpec.makeMeasureSpec(holder.answerRationaleView.getWidth(),
                    View.MeasureSpec.EXACTLY);
            // get unspecified measure spec
            final int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            // get previous answer rationale height
            final ContentSmartView answerRationaleView = holder.answerRationaleView;
            // previousHeight is the rationale's collapsed height in both directions, so the later
            // delta is the extra height of the full text.
            int previousHeight;
            if (expanded) {
                // When expanding, the view still shows its collapsed single line, so its current
                // height is the collapsed height.
                previousHeight = answerRationaleView.getHeight();
                final boolean hasRationale = true;
                // Lines are unlocked and the stat made visible before measuring, so both are
                // counted in the height gained.
                setAnswerRationaleState(holder.answerRationaleView, true);
                setAnswerStatVisibility(holder.answerStat, true, hasRationale);
            } else {
                // collapse rationale to get original height
                setAnswerRationaleState(answerRationaleView, false);
                // When collapsing, the rationale is briefly set to one line and measured at its
                // current width to get the collapsed height, then set back to full lines so the
                // animation starts from the expanded text.
                holder.answerRationaleView.measure(w, h);
                previousHeight = holder.answerRationaleView.getMeasuredHeight();
                // expand
                setAnswerRationaleState(holder.answerRationaleView, true);
            }

            // A hidden rationale adds nothing, so only the stat affects the height change.
            int rationaleHeightDelta = 0;
            if (holder.answerRationaleView.getVisibility() == View.VISIBLE) {
                // measure new height
                holder.answerRationaleView.measure(w, h);
                int newHeight = holder.answerRationaleView.getMeasuredHeight();

                // The full measured height minus the collapsed height. For example, 160 px full
                // and 40 px collapsed give a delta of 120.
                rationaleHeightDelta = (newHeight - previousHeight);
            }

            // The stat counts in full, with its top and bottom margins, because it appears or
            // disappears as a whole.
            int statHeightDelta = 0;
            if (holder.answerStat != null &&
                    holder.answerStat.getVisibility() == View.VISIBLE) {
                // measure new height
                holder.answerStat.measure(w, h);

                ConstraintLayout.LayoutParams answerStatLayoutParams =
                        (ConstraintLayout.LayoutParams) holder.answerStat.getLayoutParams();
                int topMargin = answerStatLayoutParams.topMargin;
                int bottomMargin = answerStatLayoutParams.bottomMargin;
                // For example, a 30 px stat with 8 px margins on each side adds 46.
                statHeightDelta = holder.answerStat.getMeasuredHeight() + topMargin + bottomMargin;
            }
            // Expanding grows the holder by both deltas and collapsing shrinks it by them. With
            // start 300, rationale 120 and stat 46, collapsing animates 300 to 134.
            int heightDelta =
                    (!expanded ? -rationaleHeightDelta - statHeightDelta :
                            rationaleHeightDelta + statHeightDelta);

            // animate
            // set final height
            ValueAnimator valueAnimator = ValueAnimator
                    .ofInt(startHeight, startHeight + heightDelta);
            // Each frame writes the animated value into the holder's fixed layout height.
            valueAnimator.addUpdateListener(animation -> onExpandAnimationUpdate(holder, animation));
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // On collapse the rationale keeps its full lines and the stat stays shown
                    // during the animation; both are reduced only after the holder has shrunk, so
                    // text is not cut mid-animation.
                    if (!expanded) {
                        // collapse
                        collapseAnswerRationale(holder.answerRationaleView);
                        hideAnswerStat(holder.answerStat);
                    }
                    holder.answerRationaleExpand.setContentDescription(context.getString(expanded ?
                            R.string.answer_rationale_expanded : R.string
                            .answer_rationale_collapsed));
                    // The fixed height set for the animation is released back to WRAP_CONTENT, so
                    // later content changes size the holder normally.
                    holder.answerHolder.getLayoutParams().height = ViewGroup.LayoutParams
                            .WRAP_CONTENT;
                    holder.answerHolder.requestLayout();
                }
            });
            // The expand icon turns to 180 degrees when opening and back to 0 when closing, in
            // step with the height change.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(holder.answerRationaleExpand,
                    "rotation", expanded ? 180f : 0f);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(valueAnimator, rotation);
            // Height and rotation run together for the duration given by
            // R.integer.animation_duration.
            set.setDuration(
                    context.getResources().getInteger(R.integer.animation_duration));
            set.start();
        } else {
            // update UI directly with no animation
            final boolean visible = setAnswerRationaleVisibility(holder.answerRationaleView);

            // set state
            setAnswerRationaleState(holder.answerRationaleView, expanded);
            // The stat is shown when expanded or when there is no rationale, and hidden when
            // collapsed beside a rationale.
            setAnswerStatVisibility(holder.answerStat, expanded, visible);

            // Rotation and content description are set directly to match the state, with no
            // animation.
            holder.answerRationaleExpand.setRotation(expanded ? 180f : 0f);
            holder.answerRationaleExpand.setContentDescription(context.getString(expanded ?
                    R.string.answer_rationale_expanded : R.string.answer_rationale_collapsed));
            // only show answer rationale expand if rationale has text
            holder.answerRationaleExpand.setVisibility(!visible ? View.GONE : View.VISIBLE);
        }
    }

    public static void onExpandAnimationUpdate(final MultipleChoiceAnswerHolder holder,
                                               final ValueAnimator valueAnimator) {
        applyAnimatedHeight(holder, valueAnimator);
    }

    private static void applyAnimatedHeight(final MultipleChoiceAnswerHolder holder,
                                            final ValueAnimator valueAnimator) {
        // The holder's height is pinned to the current animated value, and requestLayout applies
        // it on the next layout pass.
        holder.answerHolder.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
        holder.answerHolder.requestLayout();
    }

    /**
     * Converts minutes to a string of approximate hour and minute time.
     *
     * @param timeInMinutes time in minutes
     * @return string of approximate hour and minute time
     */
    public static String minutesToApproximateTimeString(Context context, int timeInMinutes) {
        String approximateTime = context.getString(R.string.approx);
        // For example, 125 minutes give 2 hours and 5 minutes: the approx prefix, "2" with the
        // plural hour string, a space, then "5" with the plural minute string.
        int hour = timeInMinutes / 60;
        int minute = timeInMinutes % 60;

        // Singular or plural resources are chosen by value, so exactly 1 uses the singular form.
        if (hour > 0) {
            approximateTime += hour + context.getString(
                    hour > 1 ? R.string.approx_hrs : R.string.approx_hr);
        }
        if (minute > 0) {
            // The space is added only when an hour part is already present.
            if (hour > 0) {
                approximateTime = CommonUtils.concatTwo(approximateTime, " ");
            }

            approximateTime += minute + context.getString(
                    minute > 1 ? R.string.approx_mins : R.string.approx_min);
        }

        // Zero minutes, like a negative total under 60, matches neither branch above, so the
        // approx_none string is appended.
        if (hour == 0 && minute == 0) {
            approximateTime += context.getString(R.string.approx_none);
        }
        return approximateTime;
    }

    public static String getTopicTimeToRead(Context context, TopicAsset topicAsset) {
        // Topics with null content have no read time, and null is returned.
        if (topicAsset.getContent() != null) {
            // remove html
            String plainText = Html.fromHtml(topicAsset.getContent(), Html.FROM_HTML_MODE_LEGACY)
                    .toString();

            // Words are counted as whitespace-separated tokens of the text after HTML has been
            // stripped.
            StringTokenizer tokens = new StringTokenizer(plainText);
            int words = tokens.countTokens();
            // Assumes 200 words per minute, rounded up. For example, 450 words give 2.25, shown as
            // 3; empty text gives 0.
            return context.getString(R.string.approx_x_min_read, (int) Math.ceil((words / 200f)));
        } else {
            return null;
        }
    }

    /**
     * Returns the count, a space and a type word. For example, count 1 with "Articles" uses the
     * singular article string; any other count the plural; unknown types use the generic item
     * words.
     */
    public static String getDeckItemCountText(Context context, String deckType, int count) {
        int resource;
        switch (deckType) {
            case "Articles":
                resource = (count == 1 ?
                        R.string.deck_type_article : R.string.deck_type_articles);
                break;
            case "Episodes":
                resource = (count == 1 ?
                        R.string.deck_type_episode : R.string.deck_type_episodes);
                break;
            default:
                resource = (count == 1 ?
                        R.string.deck_type_item : R.string.deck_type_items);
        }

        return count + " " + context.getString(resource);
    }

    /**
     * Background thread that loads what is needed for a card's state and then posts the badge
     * render back to the thread that created it.
     */
    public static class StatesLoader extends Thread {
        Context context;
        View itemView;
        View statusHolder;
        ImageView statusIcon;
        TextView statusText;
        CardState cardState;

        /**
         * Created in the field initializer, so the Handler is bound to the looper of the thread
         * that constructs the loader.
         */
        Handler handler = new Handler();

        /**
         * Must be constructed on a thread with a looper, because of the Handler field; the tag set
         * here is what run later compares against.
         */
        public StatesLoader(Context context,
                            View itemView,
                            View statusHolder,
                            ImageView statusIcon,
                            TextView statusText,
                            CardState cardState) {
            this.context = context;
            this.itemView = itemView;
            this.statusHolder = statusHolder;
            this.statusIcon = statusIcon;
            this.statusText = statusText;
            this.cardState = cardState;
            // Tagging the item view with this card lets the posted render check whether the view
            // has since been rebound to another card.
            this.itemView.setTag(cardState);
        }

        /**
         * Runs off the constructing thread; it only touches models and helpers until the final
         * post.
         */
        @Override
        public void run() {
            Debug.v();
            if (cardState instanceof GroupingAsset) {
                GroupingAsset groupingAsset = (GroupingAsset) cardState;
                // A grouping with no type loads nothing here, and its state is left for the render
                // below.
                if (groupingAsset.getGroupingType() != null) {
                    switch (groupingAsset.getGroupingType()) {
                        case "Quiz":
                            AssetHelper.loadQuizGroupingFlashcardsWithGroupingState(context,
                                    (QuizGroupingAsset) cardState);
                            break;
                        case "Case Study":
                        // "Case Study" and any other non-quiz type share the case-study loader.
                        default:
                            InteractiveCaseStudyHelper.loadCaseStudyInfo(context, groupingAsset);
                            break;
                    }
                }
            } else if (cardState instanceof LearningModuleAsset) {
                // The module is reloaded by id to read its viewed and total item counts, and the
                // state is written back onto the original card object.
                LearningModuleAsset learningModuleAsset =
                        AssetHelper.loadLearningModuleAssetForCards(context,
                                ((LearningModuleAsset) cardState).getId());
                Debug.v("learningModule: %s", learningModuleAsset);
                if (learningModuleAsset != null) {
                    // No viewed items gives 1, all viewed gives 4, otherwise 2; for example 3 of 5
                    // viewed gives 2. A missing module also gives 1, which renderState leaves
                    // unshown.
                    if (learningModuleAsset.getViewedItems() == 0) {
                        ((LearningModuleAsset) cardState).setState(1);
                    } else if (learningModuleAsset.getViewedItems() ==
                            learningModuleAsset.getTotalItems()) {
                        ((LearningModuleAsset) cardState).setState(4);
                    } else {
                        ((LearningModuleAsset) cardState).setState(2);
                    }
                } else {
                    ((LearningModuleAsset) cardState).setState(1);
                }
            }
            // Views may only be touched on the UI thread, so rendering is posted through the
            // handler. The identity check runs there and skips rendering when a recycled view has
            // been rebound to another card in the meantime.
            handler.post(() -> {
                // only render if the item view still shows this card
                if (cardState == itemView.getTag()) {
                    // Reference equality is used, so only the exact card object tagged in the
                    // constructor renders.
                    UiHelper.applyCardState(statusHolder, statusIcon, statusText, cardState);
                }
            });
        }
    }

}
