/*
 * Shows the details of one asset: an attachment (video, audio, image or another type) or a deck.
 * It works either for a hosting activity that implements the host notifications interface or on
 * its own with an asset taken from the navigation item's extra bundle. The lifecycle methods bind
 * the views, and then updateViews, which indexUpdated calls, reads the current asset and sets up
 * the views for its type. After that it refreshes the rating, content source and view-count
 * sections. The host reference set in onAttach decides where the current asset comes from and
 * whether those three sections are shown. For an "Episodes" deck it also prepares open and restart
 * buttons, which launch the asset description activity at a chosen index.
 */
package com.qualadex.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qualadex.android.AssetDescriptionChildNotifications;
import com.qualadex.android.AssetDescriptionHostNotifications;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.FragmentFactory;
import com.qualadex.android.MediaHelper;
import com.qualadex.android.R;
import com.qualadex.android.RatingHelper;
import com.qualadex.android.TodoListHelper;
import com.qualadex.android.Utils;
import com.qualadex.android.adapter.DeckAssetListAdapter;
import com.qualadex.android.model.AssetDescription;
import com.qualadex.android.model.AssetViewAsset;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.CardAsset;
import com.qualadex.android.model.ContentSourceAsset;
import com.qualadex.android.model.DeckAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.Rateable;
import com.qualadex.android.ui.RecyclerViewListDivider;

import java.util.ArrayList;

/**
 * Implements the child notifications so a host can push index, rating, content source and
 * view-count changes, each of which re-renders part of the screen.
 */
public class AssetDescriptionFragment
        extends BaseFragment
        implements AssetDescriptionChildNotifications {
    /**
     * Parent host of this asset description fragment.
     */
    private AssetDescriptionHostNotifications mAssetDescriptionHostNotifications;

    private ImageView mIconView;
    private TextView mMetaData;
    private TextView mDisplayTitle;
    private TextView mDisplayDescription;
    private TextView mDotSpacer;
    private TextView mDifficulty;
    private ImageView mHeroPreviewAttachment;
    private Button mButtonOpen;
    private Button mButtonRestart;
    private View mPreviewAttachmentHolder;
    private ImageView mPreviewAttachment;
    private DeckAssetListAdapter mDeckAssetListAdapter;
    private RecyclerView mListRecyclerView;
    private View mRatingHolder;
    private ImageView mUpvote;
    private ImageView mDownvote;
    private View mContentSourceHolder;
    private ImageView mContentSourceImage;
    private TextView mContentSourceName;
    private View mAssetViewHolder;
    private TextView mAssetViews;

    /**
     * Asset shown when no host is attached. It is read once in onCreate and ignored whenever a
     * host supplies the current asset.
     */
    private AssetDescription mIsolatedAssetDescription;

    /**
     * Stores the navigation item as the fragment's argument under key_navigation_item_asset.
     */
    public static AssetDescriptionFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v("navigationItemAsset: %s", navigationItemAsset);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_navigation_item_asset", navigationItemAsset);

        AssetDescriptionFragment fragment = new AssetDescriptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Debug.v();

        // Only a context that implements the host interface becomes the host. Any other leaves the
        // field null, which puts the fragment in isolated mode: rating is hidden, the three
        // section refreshes do nothing, and the current asset comes from the extra bundle.
        if (context instanceof AssetDescriptionHostNotifications) {
            mAssetDescriptionHostNotifications = (AssetDescriptionHostNotifications) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        // Read even when a host exists. If the bundle has no such entry, the field stays null and
        // updateViews returns early in isolated mode.
        mIsolatedAssetDescription = (AssetDescription) navigationItemAsset.getExtraBundle()
                .getParcelable("key_extra_bundle_asset");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Debug.v();

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_asset_description, container, false);
        mainView = view;
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        mIconView = view.findViewById(R.id.icon);
        mMetaData = view.findViewById(R.id.meta_data);
        mDisplayTitle = view.findViewById(R.id.display_title);
        mDisplayDescription = view.findViewById(R.id.display_description);
        mDifficulty = view.findViewById(R.id.difficulty);
        mDotSpacer = view.findViewById(R.id.dot_spacer);
        mHeroPreviewAttachment = view.findViewById(R.id.hero_preview_attachment);
        mButtonOpen = view.findViewById(R.id.button_open);
        mButtonRestart = view.findViewById(R.id.button_restart);
        mPreviewAttachmentHolder = view.findViewById(R.id.preview_attachment_holder);
        mPreviewAttachment = view.findViewById(R.id.preview_attachment);

        mDeckAssetListAdapter = new DeckAssetListAdapter(activityContext);
        mListRecyclerView = view.findViewById(R.id.recycler_view);
        // The anonymous subclass's initializer turns on a divider above the first row as well as
        // between rows.
        mListRecyclerView.addItemDecoration(new RecyclerViewListDivider(activityContext) {{
            setFirstChildHasTopDivider(true);
        }});
        mListRecyclerView.setAdapter(mDeckAssetListAdapter);

        // Rating
        mRatingHolder = view.findViewById(R.id.rating);
        // Hide rating for non-hosted activities.
        mRatingHolder.setVisibility(mAssetDescriptionHostNotifications != null ? View.VISIBLE : View.GONE);
        mUpvote = view.findViewById(R.id.upvote);
        mDownvote = view.findViewById(R.id.downvote);

        // Content Source
        mContentSourceHolder = view.findViewById(R.id.content_source_holder);
        mContentSourceImage = view.findViewById(R.id.content_source_image);
        mContentSourceName = view.findViewById(R.id.content_source_name);

        // Asset View
        mAssetViewHolder = view.findViewById(R.id.asset_view_holder);
        mAssetViews = view.findViewById(R.id.asset_views);
    }

    /**
     * Delegates to the host when one is attached, so a host decides what is current and the
     * isolated asset is never consulted.
     */
    private AssetDescription getCurrentAsset() {
        if (mAssetDescriptionHostNotifications != null) {
            return mAssetDescriptionHostNotifications.getCurrentAsset();
        } else {
            // Use the isolated asset description if activity isn't hosted.
            return mIsolatedAssetDescription;
        }
    }

    /**
     * Needs onViewCreated to have bound the view fields first, because it checks only
     * activityContext and the asset. Each call rewrites visibility and content from scratch for
     * the current asset and reattaches click listeners.
     */
    public void updateViews() {
        Debug.v();

        final AssetDescription assetDescription = getCurrentAsset();
        Debug.v("assetDescription: %s", assetDescription);

        // With no context or no asset nothing is touched, so the views keep whatever the layout or
        // an earlier call left.
        if (activityContext == null || assetDescription == null) {
            return;
        }

        // Only the video and audio branches assign this. Any other case leaves it null, which
        // hides both the difficulty text and its dot spacer further down.
        String difficulty = null;

        // Type-specific setup
        switch (assetDescription.getType()) {
            case "Attachment": {
                final AttachmentAsset attachmentAsset = (AttachmentAsset) assetDescription;
                final String contentType = attachmentAsset.getContentContentType();

                // Video and audio share one layout: a type icon with a content description, the
                // duration as metadata and the lower-bound difficulty label. The hero image,
                // series buttons and image preview are all hidden.
                if (MediaHelper.isMediaTypeVideo(contentType)) {
                    Debug.v("video");

                    mIconView.setVisibility(View.VISIBLE);
                    mIconView.setImageResource(R.drawable.ic_asset_description_video);
                    mIconView.setContentDescription("video");

                    setupTextView(mMetaData, Utils.getAttachmentDurationString(attachmentAsset.getDuration()));
                    mHeroPreviewAttachment.setVisibility(View.GONE);
                    mButtonOpen.setVisibility(View.GONE);
                    mButtonRestart.setVisibility(View.GONE);
                    mPreviewAttachmentHolder.setVisibility(View.GONE);
                    difficulty = attachmentAsset.getDifficultyLowerBoundLabel();
                } else if (MediaHelper.isMediaTypeAudio(contentType)) {
                    Debug.v("audio");

                    mIconView.setVisibility(View.VISIBLE);
                    mIconView.setImageResource(R.drawable.ic_asset_description_audio);
                    mIconView.setContentDescription("audio");

                    setupTextView(mMetaData, Utils.getAttachmentDurationString(attachmentAsset.getDuration()));
                    mHeroPreviewAttachment.setVisibility(View.GONE);
                    mButtonOpen.setVisibility(View.GONE);
                    mButtonRestart.setVisibility(View.GONE);
                    mPreviewAttachmentHolder.setVisibility(View.GONE);
                    difficulty = attachmentAsset.getDifficultyLowerBoundLabel();
                } else if (MediaHelper.isMediaTypeImage(contentType)) {
                    Debug.v("image");

                    mIconView.setVisibility(View.GONE);
                    setupTextView(mMetaData, null);
                    mHeroPreviewAttachment.setVisibility(View.GONE);
                    mButtonOpen.setVisibility(View.GONE);
                    mButtonRestart.setVisibility(View.GONE);

                    // The image preview holder appears only when there is a display URL. Tapping
                    // it opens the attachment through onPreviewImageClicked.
                    if (TextUtils.isEmpty(attachmentAsset.getDisplayAttachmentUrl())) {
                        mPreviewAttachmentHolder.setVisibility(View.GONE);
                    } else {
                        mPreviewAttachmentHolder.setVisibility(View.VISIBLE);
                        mPreviewAttachmentHolder.setOnClickListener(v -> onPreviewImageClicked(attachmentAsset, v));
                        // Clearing the resource first keeps the previous asset's picture from
                        // sitting in the view while the new URL loads.
                        mPreviewAttachment.setImageResource(0);
                        Glide.with(activityContext)
                                .load(attachmentAsset.getDisplayAttachmentUrl())
                                .into(mPreviewAttachment);
                    }
                } else {
                    // An unrecognised content type also clears the icon's image and description,
                    // leaving only the title, description and shared sections.
                    mIconView.setVisibility(View.GONE);
                    mIconView.setImageResource(0);
                    mIconView.setContentDescription(null);
                    setupTextView(mMetaData, null);
                    mHeroPreviewAttachment.setVisibility(View.GONE);
                    mButtonOpen.setVisibility(View.GONE);
                    mButtonRestart.setVisibility(View.GONE);
                    mPreviewAttachmentHolder.setVisibility(View.GONE);
                }

                setupTextView(mDisplayTitle, assetDescription.getDisplayTitle());

                // Rating
                mRatingHolder.setVisibility(mAssetDescriptionHostNotifications != null ? View.VISIBLE : View.GONE);
                // A deck's asset list, shown by the deck path, is hidden again.
                mListRecyclerView.setVisibility(View.GONE);

                if (isResumed()) {
                    TodoListHelper.updateTodoListItemStatesForTodoItemType(
                            activityContext,
                            "view_asset",
                            "attachment",
                            attachmentAsset.getId()
                    );
                }
                break;
            }

            // Any type other than "Attachment" or "Deck" skips the switch. The views set here then
            // keep their previous state, while the difficulty, description, listeners and sections
            // below still update.
            case "Deck": {
                Debug.v("deck");

                final DeckAsset deckAsset = (DeckAsset) assetDescription;

                // Title and card asset type
                setupTextView(mDisplayTitle, null);
                // A deck shows no title, icon or metadata line; the hero image and the card list
                // carry its content instead.
                mIconView.setVisibility(View.GONE);
                setupTextView(mMetaData, null);

                // Main content preview image
                if (TextUtils.isEmpty(deckAsset.getIconUrl())) {
                    mHeroPreviewAttachment.setVisibility(View.GONE);
                } else {
                    // The hero image is cleared before loading for the same reason as the image
                    // preview above.
                    mHeroPreviewAttachment.setVisibility(View.VISIBLE);
                    mHeroPreviewAttachment.setImageResource(0);
                    Glide.with(activityContext)
                            .load(deckAsset.getIconUrl())
                            .into(mHeroPreviewAttachment);
                }

                // Decides the visibility, labels and click targets of the open and restart buttons
                // from the playback progress of the deck's cards.
                setupSeriesStateButtons(deckAsset);

                // Set preview attachment to gone
                mPreviewAttachmentHolder.setVisibility(View.GONE);

                // Populate deck asset recycler list
                mListRecyclerView.setVisibility(View.VISIBLE);
                // The adapter is given the whole deck, and the list is made visible just above.
                // The attachment path hides it again.
                mDeckAssetListAdapter.setDeckAsset(deckAsset);

                // Rating
                mRatingHolder.setVisibility(View.GONE);

                if (isResumed()) {
                    TodoListHelper.updateTodoListItemStatesForTodoItemType(
                            activityContext,
                            "view_asset",
                            "deck",
                            deckAsset.getId()
                    );
                }
                break;
            }
        }

        // Difficulty
        setupTextView(mDifficulty, difficulty);
        // The spacer follows the difficulty text, so it is hidden whenever there is no difficulty.
        mDotSpacer.setVisibility(TextUtils.isEmpty(difficulty) ? View.GONE : View.VISIBLE);

        // Description
        setupTextView(mDisplayDescription, assetDescription.getDisplayDescription());

        // Upvote and downvote
        final View.OnClickListener ratingClickListener = this::onRatingClicked;
        // Both vote views share one listener, which tells them apart by view id. It is reattached
        // on every update.
        mUpvote.setOnClickListener(ratingClickListener);
        mDownvote.setOnClickListener(ratingClickListener);

        // Refresh children
        ratingUpdated();
        // Each section refresh changes nothing when there is no host. It reads the asset from the
        // host rather than through getCurrentAsset.
        contentSourceUpdated();
        assetViewsUpdated();
    }

    /**
     * Collects the deck's audio/video attachments in card order and classifies each one by its
     * progress. Example: progresses 100, 40 and null give completed 1, in progress 1 and first
     * remaining index 1, so both buttons show and open starts at the second attachment.
     */
    private void setupSeriesStateButtons(DeckAsset deckAsset) {
        final ArrayList<AttachmentAsset> audioVideoAttachmentAssets = new ArrayList<>();
        Integer firstRemainingAttachmentArrayIndex = null;
        int numberOfAudioVideoAttachmentAssetsInProgress = 0;
        int numberOfAudioVideoAttachmentAssetsCompleted = 0;

        // We need to determine which audio/video attachment the user should continue playing,
        //   find the number of audio/video attachments in progress and the number completed.

        // Iterate cards to find audio/video attachments and gather the stated information.
        for (final CardAsset cardAsset : deckAsset.getCards()) {
            // The cast to AttachmentAsset relies on the card's asset type string being
            // "Attachment"; other card types are ignored.
            if ("Attachment".equals(cardAsset.getAssetType())) {
                final AttachmentAsset attachmentAsset = (AttachmentAsset) cardAsset.getAsset();
                if (MediaHelper.isAttachmentMediaTypeAudioVideo(attachmentAsset)) {
                    audioVideoAttachmentAssets.add(attachmentAsset);
                    final Integer progress = Utils.getAttachmentStateProgress(attachmentAsset);
                    // A null progress or any value below 100 counts as not finished. Only a value
                    // of 100 or more counts as completed.
                    if (progress == null || progress < 100) {
                        // The first incomplete attachment will be shown when opening/continuing.
                        if (firstRemainingAttachmentArrayIndex == null) {
                            // The index points into the audio/video list, not the card list, so
                            // size minus one right after the add is this attachment's position.
                            firstRemainingAttachmentArrayIndex = audioVideoAttachmentAssets.size() - 1;
                        }
                        // If the progress is null, the user hasn't started playing the attachment.
                        if (progress != null) {
                            // A null progress counts as neither in progress nor completed. It can
                            // only become the first remaining attachment.
                            numberOfAudioVideoAttachmentAssetsInProgress++;
                        }
                    } else {
                        numberOfAudioVideoAttachmentAssetsCompleted++;
                    }
                }
            }
        }

        // Currently only audio/video series support the buttons that open and restart.
        if (!audioVideoAttachmentAssets.isEmpty() && "Episodes".equals(deckAsset.getDeckType())) {
            // Set the open and restart buttons appropriately.
            if (numberOfAudioVideoAttachmentAssetsInProgress == 0 && numberOfAudioVideoAttachmentAssetsCompleted == 0) {
                // If nothing in progress, set continue to start.
                mButtonOpen.setText(R.string.start_series);
                // Reached when no attachment has any progress or completion, for example all null.
                // The first remaining index is then 0.
                mButtonOpen.setVisibility(View.VISIBLE);
                mButtonRestart.setVisibility(View.GONE);
            } else if (audioVideoAttachmentAssets.size() == numberOfAudioVideoAttachmentAssetsCompleted) {
                // If everything is completed, show only restart.
                mButtonOpen.setVisibility(View.GONE);
                // Every attachment is completed, so the first remaining index stays null. Only
                // restart is offered, and it resets all of them before launching.
                mButtonRestart.setVisibility(View.VISIBLE);
            } else {
                // Set to continue.
                mButtonOpen.setText(R.string.continue_series);
                // Mixed progress: continue and restart are both shown. The open button keeps the
                // continue label until another deck sets start.
                mButtonOpen.setVisibility(View.VISIBLE);
                mButtonRestart.setVisibility(View.VISIBLE);
            }
            // Falls back to 0 only when all attachments are completed. Copying into a final local
            // lets the lambda capture it.
            final int openSeriesIndex = firstRemainingAttachmentArrayIndex != null ? firstRemainingAttachmentArrayIndex : 0;
            mButtonOpen.setOnClickListener(v -> onOpenSeriesClicked(audioVideoAttachmentAssets, openSeriesIndex, v));
            mButtonRestart.setOnClickListener(v -> onRestartSeriesClicked(audioVideoAttachmentAssets, v));
        } else {
            // Decks that are not of type "Episodes", or that have no audio/video attachment, get
            // neither button.
            mButtonOpen.setVisibility(View.GONE);
            mButtonRestart.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text hides the view but leaves its old text in place. Otherwise the string is
     * parsed as HTML in compact mode, so tags become styling and entities are decoded.
     */
    private void setupTextView(TextView textView, String text) {
        Debug.v();
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyFinish() {
    }

    @Override
    public void indexUpdated() {
        Debug.v();
        // Re-renders everything from the current asset, including the three section refreshes at
        // the end of updateViews.
        updateViews();
    }

    /**
     * The activity gets a new list holding the same attachments, so later changes to the captured
     * list do not reach it.
     */
    private void onOpenSeriesClicked(ArrayList<AttachmentAsset> audioVideoAttachmentAssets, int openSeriesIndex, View v) {
        FragmentFactory.startAssetDescriptionActivity(
                activityContext,
                new ArrayList<>(audioVideoAttachmentAssets),
                openSeriesIndex
        );
    }

    /**
     * Resetting must finish before launching, so the opened activity starts every attachment from
     * a fresh state at index 0.
     */
    private void onRestartSeriesClicked(ArrayList<AttachmentAsset> audioVideoAttachmentAssets, View v) {
        // We need to reset all of the audio/video attachment asset states.
        for (final AttachmentAsset attachmentAsset : audioVideoAttachmentAssets) {
            AssetHelper.resetAttachment(activityContext, attachmentAsset);
        }
        FragmentFactory.startAssetDescriptionActivity(
                activityContext,
                new ArrayList<>(audioVideoAttachmentAssets),
                0
        );
    }

    private void onPreviewImageClicked(AttachmentAsset attachmentAsset, View v) {
        Debug.v("Opening image");

        // Open original image in Image Viewer on tap
        Utils.openAttachment(activityContext, attachmentAsset, true);
    }

    /**
     * Passes the tapped view's selected state and whether it is the upvote view to the host, which
     * saves the rating. Without a host the tap does nothing.
     */
    private void onRatingClicked(View view) {
        Debug.v();

        if (mAssetDescriptionHostNotifications != null) {
            mAssetDescriptionHostNotifications.saveRating(view.isSelected(), view.getId() == mUpvote.getId());
        }
    }

    @Override
    public void ratingUpdated() {
        // An asset that is not Rateable passes a null rating to RatingHelper. Without a host the
        // vote views are not updated, though their holder is hidden then anyway.
        Debug.v();

        if (mAssetDescriptionHostNotifications != null) {
            final AssetDescription assetDescription = mAssetDescriptionHostNotifications.getCurrentAsset();
            final Integer rating;
            if (assetDescription instanceof Rateable) {
                rating = ((Rateable) assetDescription).getRatingState().getRating();
            } else {
                rating = null;
            }
            RatingHelper.updateUpDownRatingUI(mUpvote, mDownvote, rating);
        }
    }

    @Override
    public void contentSourceUpdated() {
        Debug.v();

        if (mAssetDescriptionHostNotifications != null) {
            // Reads the asset straight from the host, so the host needs a current asset whenever
            // this runs.
            final ContentSourceAsset contentSourceAsset = mAssetDescriptionHostNotifications.getCurrentAsset().getContentSourceAsset();
            contentSourceUpdated(contentSourceAsset);
        }
    }

    /**
     * A null source hides the holder. Otherwise the holder shows the source's name and opens the
     * source when tapped.
     */
    public void contentSourceUpdated(ContentSourceAsset contentSourceAsset) {
        if (contentSourceAsset != null) {
            // Visibility
            mContentSourceHolder.setVisibility(View.VISIBLE);

            // Open content source
            mContentSourceHolder.setOnClickListener(v -> onContentSourceClicked(contentSourceAsset, v));

            // Content Source Name
            mContentSourceName.setText(contentSourceAsset.getName());

            // Preview image
            mContentSourceImage.setImageResource(0);
            // The image is cleared before this check, so a source without a preview URL shows an
            // empty image rather than a previous source's picture.
            final String previewAttachmentUrl = contentSourceAsset.getPreviewAttachmentUrl();
            if (!TextUtils.isEmpty(previewAttachmentUrl)) {
                Glide.with(activityContext)
                        .load(previewAttachmentUrl)
                        .into(mContentSourceImage);
            }
        } else {
            // Visibility
            mContentSourceHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void assetViewsUpdated() {
        Debug.v();

        if (mAssetDescriptionHostNotifications != null) {
            final AssetDescription assetDescription = mAssetDescriptionHostNotifications.getCurrentAsset();
            // Decks always hide the view-count holder. Every other type uses the asset's own view
            // data.
            if (!"Deck".equals(assetDescription.getType())) {
                assetViewsUpdated(assetDescription, assetDescription.getAssetViewAsset());
            } else {
                // Hide updated at and views metrics for decks.
                Debug.v("Hiding both updated at and asset view count");
                mAssetViewHolder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shown only for a positive total; a null asset or zero hides the holder. A total of 1 uses
     * the singular string, and any other total, such as 2, is formatted by formatLongWithSuffix
     * and inserted into the plural template.
     */
    public void assetViewsUpdated(AssetDescription assetDescription, AssetViewAsset assetViewAsset) {
        if (assetViewAsset != null && assetViewAsset.total_views > 0) {
            Debug.v("Displaying updated at and asset views");

            // Visibility
            mAssetViewHolder.setVisibility(View.VISIBLE);

            // Asset Views
            final long totalViews = assetViewAsset.total_views;
            final String viewsText;
            if (totalViews == 1) {
                viewsText = activityContext.getString(R.string.asset_description_1_view);
            } else {
                final String numberArgument = Utils.formatLongWithSuffix(totalViews);
                viewsText = activityContext.getString(R.string.asset_description_x_views, numberArgument);
            }
            mAssetViews.setText(viewsText);
        } else {
            // Visibility
            mAssetViewHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the content source screen by building a navigation item with the
     * internal_content_source destination and the source's id. The cast means activityContext must
     * be an Activity here.
     */
    private void onContentSourceClicked(ContentSourceAsset contentSourceAsset, View view) {
        Debug.v();

        final NavigationItemAsset navigationItemAsset = new NavigationItemAsset();
        navigationItemAsset.setName(contentSourceAsset.getName());
        navigationItemAsset.setNavigationDestination("internal_content_source");
        navigationItemAsset.setResourceId(contentSourceAsset.getId());
        FragmentFactory.setFragment((Activity) activityContext, navigationItemAsset);
    }
}
