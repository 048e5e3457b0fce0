/*
 * Shows one attachment image in a zoomable PhotoView inside the fling container that the base
 * class provides. newInstance stores the asset as a Parcelable argument, and onCreate reads it
 * back into mAttachment. onViewCreated inflates the instructions stub, builds the PhotoView, adds
 * it to mFlingContainer and only then calls loadImage, because the Glide request targets that
 * view. A null asset, an empty preview URL or a failed Glide load all lead to
 * displayImageDownloadError, which reveals the missing_image view.
 */
package com.qualadex.android.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.model.AttachmentAsset;

public class ImagesDialogFragment extends BaseFlingableDialogFragment {

    // ------- Constants -------

    private static final String KEY_ASSET = "key_asset";

    // ------- Fields -------

    private AttachmentAsset mAttachment;
    /**
     * Created in code in onViewCreated. It must exist before loadImage runs, because Glide loads
     * into it and the success callback sets its description.
     */
    private PhotoView mPhotoView;

    // ------- Lifecycle -------

    public static ImagesDialogFragment newInstance(AttachmentAsset attachments) {
        Debug.v("attachmentAssets: %s", attachments);

        final ImagesDialogFragment dialogFragment = new ImagesDialogFragment();
        final Bundle args = new Bundle();
        // The asset must be Parcelable to go into the arguments Bundle, and it is read back under
        // the same key in onCreate.
        args.putParcelable(KEY_ASSET, attachments);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            // Without arguments mAttachment stays null, and loadImage then shows the error view
            // instead of loading.
            mAttachment = args.getParcelable(KEY_ASSET);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inflate & configure ViewStubs.
        ((ViewStub) view.findViewById(R.id.image_instructions)).inflate();

        // Programmatically create a PhotoView to add to the FlingLayout.
        mPhotoView = new PhotoView(mContext);
        // The view is created in code, so it gets the R.id.image id here to be findable like an
        // inflated view.
        mPhotoView.setId(R.id.image);
        // This stops the system force-dark pass from recolouring the image view, so the white
        // background set next stays white in dark theme.
        mPhotoView.setForceDarkAllowed(false);
        mPhotoView.setBackgroundColor(mContext.getColor(R.color.white));

        // Add programmatically created PhotoView image to the FlingLayout.
        mFlingContainer.addView(mPhotoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Load the image with a listener that shows the error view on failure.
        loadImage();
    }

    // ------- Other -------

    private void displayImageDownloadError() {
        Debug.v("Displaying download error");

        // Display download failure view.
        final View missingImageView = mDialogLayout.findViewById(R.id.missing_image);
        missingImageView.setVisibility(View.VISIBLE);
    }

    private void loadImage() {
        Debug.v("attachmentAsset: %s", mAttachment);
        // A missing asset gives no URL to load, so the error view appears at once and Glide is
        // never called.
        if (mAttachment == null) {
            displayImageDownloadError();
            return;
        }

        final String imageUrl = Utils.getImagePreviewUrl(mContext, mAttachment, 1);
        // The same error path covers a URL that resolves to null or the empty string.
        if (TextUtils.isEmpty(imageUrl)) {
            displayImageDownloadError();
            return;
        }

        Glide.with(mContext)
            .load(imageUrl)
            .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                                            Target<Drawable> target, boolean isFirstResource) {
                    Debug.v();
                    displayImageDownloadError();
                    // Returning false lets Glide go on with its normal failure handling on the
                    // target after the error view is shown.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model,
                                               Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    Debug.v("Image loaded: %s", imageUrl);
                    // The loaded URL becomes the view's content description.
                    mPhotoView.setContentDescription(imageUrl);
                    // Returning false lets Glide set the drawable on mPhotoView itself. Returning
                    // true would leave the view empty.
                    return false;
                }
            })
            .into(mPhotoView);
    }
}
