/*
 * Shows one attachment asset full screen by hosting a PlayerFragment inside the flingable dialog.
 * newInstance stores the asset ID, onCreate loads the asset from that ID, and onViewCreated wraps
 * it in a NavigationItemAsset and adds the player as a child fragment. The close button is hidden
 * in landscape and shown otherwise.
 */
package com.qualadex.android.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.fragment.PlayerFragment;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * A simple wrapper {@link BaseFlingableDialogFragment} displaying an A/V attachment asset
 * in full-screen.
 */
public class AVDialogFragment extends BaseFlingableDialogFragment {

    private static final String ARGS_ATTACHMENT_ID = "args_attachment_id";

    /**
     * Loaded in onCreate and read in onViewCreated. It stays null when there are no arguments, and
     * that null is then put into the player's extras.
     */
    private AttachmentAsset mAttachmentAsset;

    public static AVDialogFragment newInstance(int attachmentAssetId) {
        Debug.v("attachmentAssetId: %s", attachmentAssetId);

        Bundle args = new Bundle();
        args.putInt(ARGS_ATTACHMENT_ID, attachmentAssetId);

        AVDialogFragment fragment = new AVDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setCloseButtonVisibility(Configuration configuration) {
        mCloseButton.setVisibility(configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        setCloseButtonVisibility(newConfiguration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            int attachmentAssetId = args.getInt(ARGS_ATTACHMENT_ID);
            // mContext is set by BaseDialogFragment.onCreate, so the super call above must run
            // first.
            mAttachmentAsset = AssetHelper.loadAttachment(mContext, attachmentAssetId);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        FragmentManager fm = getChildFragmentManager();
        // The player was placed in the child manager under the fling container's ID, so the same
        // ID finds it. If no PlayerFragment is there, nothing is notified.
        Fragment fragment = fm.findFragmentById(mFlingContainer.getId());
        if (fragment instanceof PlayerFragment) {
            ((PlayerFragment) fragment).notifyFinish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass call assigns mCloseButton and mFlingContainer, which the lines below use.
        super.onViewCreated(view, savedInstanceState);

        setCloseButtonVisibility(getResources().getConfiguration());

        NavigationItemAsset itemAsset = new NavigationItemAsset();
        Bundle extras = itemAsset.getExtraBundle();
        extras.putParcelable("key_extra_bundle_asset", mAttachmentAsset);

        PlayerFragment fragment = PlayerFragment.newInstance(itemAsset);

        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction()
                .replace(mFlingContainer.getId(), fragment)
                .commitAllowingStateLoss();
    }
}
