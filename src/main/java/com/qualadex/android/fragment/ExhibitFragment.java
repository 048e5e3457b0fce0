/*
 * Displays one exhibit's content. newInstance packs the navigation item and asset into the
 * fragment arguments, and onCreate reads the asset back as a TopicAsset. onCreateView then
 * inflates the layout and hands that asset and its content to a ContentWebView. The fragment must
 * be built through newInstance, because onCreateView dereferences the asset without a check.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.ui.ContentWebView;

/**
 * Fragment that shows the content for an exhibit.
 */
public class ExhibitFragment extends BaseFragment {

    private static final String KEY_ASSET = "key_asset";

    // Data
    private TopicAsset mTopicAsset;

    //
    // Initialization
    //

    public static ExhibitFragment newInstance(NavigationItemAsset navigationItem, BaseAsset asset) {
        Debug.v();
        ExhibitFragment fragment = new ExhibitFragment();

        Bundle args = new Bundle();
        args.putParcelable("key_navigation_item_asset", navigationItem);
        // onCreate reads this entry back as a TopicAsset, so callers pass a TopicAsset here even
        // though the parameter is typed BaseAsset.
        args.putParcelable(KEY_ASSET, asset);
        fragment.setArguments(args);

        return fragment;
    }

    //
    // Life Cycle
    //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        final Bundle args = getArguments();
        if (args != null) {
            // Without arguments, mTopicAsset stays null, and onCreateView then throws on
            // getContent.
            mTopicAsset = args.getParcelable(KEY_ASSET);
        }
        Debug.v("asset: %s", mTopicAsset);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Debug.v();

        final View view = inflater.inflate(R.layout.fragment_exhibit, container, false);

        // Hold onto the reference.
        mainView = view;

        // Load the exhibit content.
        final ContentWebView mExhibitWebView = view.findViewById(R.id.content_web_view);
        mExhibitWebView.setContent(mTopicAsset, mTopicAsset.getContent());
        // Builds a per-exhibit description from the id, so an id of 42 gives "exhibit_42".
        mExhibitWebView.setContentDescription("exhibit_" + mTopicAsset.getId());

        return view;
    }
}
