/*
 * Welcome screen of the account flow. onViewCreated fills the background and the logo from product
 * variables holding attachment ids, sets the header texts, and shows or hides the social-proof
 * block. It then attaches a WelcomeFragmentClickListener to each of the four buttons. The static
 * onXxxClick methods give that listener access to the private handlers: sign up and log in
 * navigate with slide transitions, while the privacy and terms links open in custom tabs.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.NavigationItemAsset;

import unnamed.WelcomeFragmentClickListener;

public class WelcomeFragment extends BaseUserAccountFragment {
    public static WelcomeFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);
        fragment.setArguments(args);
        return fragment;
    }

    private void signUpClicked(View view) {
        // Navigates with code 101 and slide transitions and logs the sign-up-from-welcome event;
        // logInClicked does the same with code 100 and its own event.
        onNavigate(101, R.transition.slide_left, R.transition.slide_right, getString(R.string.event_tapped_sign_up_from_welcome));
    }

    private void logInClicked(View view) {
        onNavigate(100, R.transition.slide_left, R.transition.slide_right, getString(R.string.event_tapped_i_have_account_from_welcome));
    }

    private void privacyPolicyClicked(View view) {
        // Both legal links open in custom tabs, tagged with the user-account value string.
        Utils.openUrlInCustomTabs(activityContext, "https://company.example/privacy", activityContext.getString(R.string.value_user_account));
    }

    private void termsOfUseClicked(View view) {
        Utils.openUrlInCustomTabs(activityContext, "https://company.example/eula", activityContext.getString(R.string.value_user_account));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the welcome-screen view each time the fragment is created, including when the
        // system re-creates it.
        Analytics.trackEvent(activityContext, getString(R.string.event_viewed_welcome_screen));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mainView = inflater.inflate(R.layout.fragment_welcome, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assets
        int assetId;
        AttachmentAsset attachmentAsset;

        // Find asset ID.
        assetId = AssetHelper.loadProductVar(activityContext, getString(R.string.welcome_screen_background_attachment_id), 0);
        // Find attachment.
        if (assetId != 0) {
            // An attachment that cannot be loaded, or that has an empty large-content URL, also
            // leaves the image untouched.
            attachmentAsset = AssetHelper.loadAttachment(activityContext, assetId);
            // Load image.
            if (attachmentAsset != null && !TextUtils.isEmpty(attachmentAsset.getLargeContentUrl())) {
                ImageView bgView = view.findViewById(R.id.bg_image);
                // Glide loads the image asynchronously into the view.
                Glide.with(activityContext).load(attachmentAsset.getLargeContentUrl()).into(bgView);
            }
        }

        // Find asset ID.
        assetId = AssetHelper.loadProductVar(activityContext, getString(R.string.welcome_screen_logo_attachment_id), 0);
        // Find attachment.
        if (assetId != 0) {
            attachmentAsset = AssetHelper.loadAttachment(activityContext, assetId);
            // Load image.
            if (attachmentAsset != null && !TextUtils.isEmpty(attachmentAsset.getLargeContentUrl())) {
                ImageView bgView = view.findViewById(R.id.logo);
                Glide.with(activityContext).load(attachmentAsset.getLargeContentUrl()).into(bgView);
            }
        }

        // Strings
        setupTitleView(R.string.welcome_screen_main_header_text, 0);
        setupSubtitleView(R.string.welcome_screen_main_subheader_text);

        // If hide social proof is true hide it.
        if (AssetHelper.loadProductVar(activityContext, getString(R.string.welcome_screen_hide_social_proof), false)) {
            view.findViewById(R.id.social_group).setVisibility(View.GONE);
        } else {
            String socialProofHtml = AssetHelper.loadProductVar(activityContext, getString(R.string.welcome_screen_social_proof_text), null);

            // With no social-proof text configured, the layout's default text stays. Otherwise the
            // text is parsed as HTML in compact mode.
            if (!TextUtils.isEmpty(socialProofHtml)) {
                ((TextView)view.findViewById(R.id.social_text)).setText(Html.fromHtml(socialProofHtml, Html.FROM_HTML_MODE_COMPACT));
            }
        }

        // Click listeners
        view.findViewById(R.id.sign_up).setOnClickListener(new WelcomeFragmentClickListener(this, 0));
        // Each listener gets this fragment plus a code from 0 to 3, and the code is the only thing
        // that tells the four listeners apart.
        view.findViewById(R.id.log_in).setOnClickListener(new WelcomeFragmentClickListener(this, 1));
        view.findViewById(R.id.privacy_policy).setOnClickListener(new WelcomeFragmentClickListener(this, 2));
        view.findViewById(R.id.terms_of_use).setOnClickListener(new WelcomeFragmentClickListener(this, 3));
    }

    /**
     * The four static methods forward to the private click handlers and pass the clicked view
     * along.
     */
    public static void onLogInClick(WelcomeFragment fragment, View view) {
        fragment.logInClicked(view);
    }

    public static void onSignUpClick(WelcomeFragment fragment, View view) {
        fragment.signUpClicked(view);
    }

    public static void onPrivacyPolicyClick(WelcomeFragment fragment, View it) {
        fragment.privacyPolicyClicked(it);
    }

    public static void onTermsOfUseClick(WelcomeFragment fragment, View it) {
        fragment.termsOfUseClicked(it);
    }
}
