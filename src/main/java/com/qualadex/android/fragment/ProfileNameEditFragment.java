/*
 * Edits the user's first name in its own layout. The Done key or the save button saves it: the
 * name is trimmed, stored on the user asset and saved locally, then sent to the server with a PUT.
 * The activity finishes right after the request is started, without waiting for the reply.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;

/**
 * Edits the user's first name (internal_profile_name_edit); it is saved here and sent to the
 * server, then the screen closes.
 */
public class ProfileNameEditFragment extends ProfileBaseFragment {
    /**
     * The text field that holds the name being edited.
     */
    private EditText mFirstNameView;

    public static ProfileNameEditFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();
        ProfileNameEditFragment fragment = new ProfileNameEditFragment();
        fragment.setArguments(createArguments(navigationItemAsset));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the base layout with this screen's own.
        return mainView = inflater.inflate(R.layout.fragment_profile_name_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base row setup does not run here, so the title and field are set up directly.
        setToolbarTitle(getString(R.string.profile_first_name));
        mFirstNameView = view.findViewById(R.id.first_name);
        if (mUserAsset != null) {
            // Without a user the field starts empty.
            mFirstNameView.setText(mUserAsset.getFirstName());
        }
        mFirstNameView.setOnEditorActionListener(this::onEditorAction);
        view.findViewById(R.id.save).setOnClickListener(v -> save());
    }

    @Override
    void addItems() {
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning true consumes the Done action; other actions return false so they keep their
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            save();
            return true;
        }
        return false;
    }

    private void save() {
        // Without a user nothing is saved and the screen stays open.
        if (mUserAsset == null) {
            return;
        }
        // Example: "  Ana " is stored and sent as "Ana"; a blank field stores an empty name.
        String firstName = mFirstNameView.getText().toString().trim();
        Debug.v("firstName: %s", firstName);
        mUserAsset.setFirstName(firstName);
        // Saved locally before the request, so the local name changes even if the server call
        // fails.
        AssetHelper.saveUser(activityContext, mUserAsset);

        // The body is a JSON object with a single first_name property.
        JsonObject body = new JsonObject();
        body.addProperty("first_name", firstName);
        new NetworkClient.Builder(activityContext)
                .method(NetworkClient.Method.PUT)
                .url("https://api.example/api/v3/user")
                .userAsset(mUserAsset)
                .requestBody(body.toString())
                .callback(new NetworkClient.Callback() {
                    // Both callbacks only log the response, so the user sees no result either way.
                    @Override
                    public void success(Response response) {
                        Debug.v("response: %s", response);
                    }

                    @Override
                    public void failed(Response response) {
                        Debug.v("response: %s", response);
                    }
                })
                .buildAndExecute();
        // Runs right after the request is started, not from its callback.
        requireActivity().finish();
    }
}
