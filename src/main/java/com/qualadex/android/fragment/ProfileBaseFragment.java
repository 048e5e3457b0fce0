/*
 * Gives the profile screens a shared list of text rows. onCreate loads the active user before the
 * view exists, so onViewCreated can call the subclass's addItems with mUserAsset already set. That
 * value may be null, and subclasses check it. addRow, openDestination and showMessage are the
 * helpers subclasses use to build rows, move to another destination and report errors.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.UserHelper;
import com.qualadex.android.activity.BaseActivity;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.UserAsset;

/**
 * Shared base of the profile screens: a list of rows for the signed-in user.
 */
public abstract class ProfileBaseFragment extends BaseFragment {
    /**
     * The container the rows are added to, found in onViewCreated.
     */
    LinearLayout mProfileItems;
    UserAsset mUserAsset;

    /**
     * Puts the navigation item under the argument key the fragments read it from.
     */
    static Bundle createArguments(NavigationItemAsset navigationItemAsset) {
        Bundle args = new Bundle();
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);
        return args;
    }

    /**
     * Adds the screen's rows to mProfileItems.
     */
    abstract void addItems();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded from the active user; it can be null, so subclasses test it before use.
        mUserAsset = AssetHelper.loadUser(activityContext, UserHelper.getActiveUser(activityContext));
        Debug.v("user: %s", mUserAsset);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is also kept in mainView for use by subclasses.
        return mainView = inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProfileItems = view.findViewById(R.id.profile_items);
        // Runs after mProfileItems is found, so addItems can add rows.
        addItems();
    }

    /**
     * A row of text; a null listener leaves it not clickable.
     */
    TextView addRow(CharSequence text, View.OnClickListener listener) {
        // Inflating with the parent but without attaching gives the row that parent's layout
        // params; addView attaches it below.
        TextView row = (TextView) LayoutInflater.from(activityContext)
                .inflate(android.R.layout.simple_list_item_1, mProfileItems, false);
        row.setText(text);
        if (listener != null) {
            row.setOnClickListener(listener);
        }
        mProfileItems.addView(row);
        // The row is returned so a caller can change its text later.
        return row;
    }

    void openDestination(String navigationDestination) {
        // The asset carries only the destination, and setFragment decides which screen opens for
        // it.
        NavigationItemAsset navigationItemAsset = new NavigationItemAsset();
        navigationItemAsset.setNavigationDestination(navigationDestination);
        setFragment(navigationItemAsset);
    }

    void showMessage(String message) {
        // Messages go through the activity only when it is a BaseActivity; otherwise they, and
        // null ones, are dropped.
        if (activityContext instanceof BaseActivity && message != null) {
            ((BaseActivity) activityContext).showMessage(message);
        }
    }
}
