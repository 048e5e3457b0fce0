package com.qualadex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.qualadex.android.Debug;
import com.qualadex.android.FragmentFactory;
import com.qualadex.android.R;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * Host fragment that contains item content.
 */
public class TabbedFragment extends BaseFragment {
    /**
     * Default public no-args constructor.
     */
    public TabbedFragment() {
    }

    /**
     * Create a new instance of {@link TabbedFragment} with the specified {@link NavigationItemAsset}.
     *
     * @param navigationItemAsset The navigation item asset for the fragment.
     * @return The newly created fragment instance.
     */
    public static TabbedFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v("navigationItemAsset: %s", navigationItemAsset);

        TabbedFragment fragment = new TabbedFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Navigate back to the previous state.
     *
     * @return Flag indicating whether this back action was consumed here.
     */
    public boolean navigateBack() {
        Debug.v();

        boolean handled = false;

        // Pop fragment off stack if necessary.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            handled = true;
        }

        Debug.v(handled);
        return handled;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_tabbed_container, container, false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After recreation the child fragment manager restores the child, so adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            // Obtain the correct fragment for the asset.
            Context context = activityContext;
            Fragment fragment = FragmentFactory.getFragment(context, navigationItemAsset);
            // FragmentFactory can return null for an asset, and in that case the container stays
            // empty.
            if (fragment != null) {
                // commitAllowingStateLoss does not throw if state was already saved, but the
                // transaction may then be lost on restore.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, fragment)
                        .commitAllowingStateLoss();
            }
        }
    }
}
