package com.qualadex.android.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * This QuestionnaireWelcomeFragment is the Welcome page for the
 * onboarding questionnaire and uses fragment_questionnaire_welcome.xml as the layout
 */
public class QuestionnaireWelcomeFragment extends QuestionnaireBaseFragment {

    private Button mBeginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Debug.v();

        // Inflate the fragment layout
        mainView = inflater.inflate(R.layout.fragment_questionnaire_welcome, container, false);

        // The views we'll use in various paths
        TextView title = (TextView) mainView.findViewById(R.id.title);
        // Details always go through Html.fromHtml, whether from the welcome HTML or the product
        // var fallback.
        TextView details = (TextView) mainView.findViewById(R.id.details);

        // Determine the HTML to display
        String welcome = mQuestionnaire.getWelcomeHtml();
        // With no welcome HTML, a title is shown and the details text comes from a product var.
        // Otherwise the title keeps the layout's visibility.
        if (TextUtils.isEmpty(welcome)) {
            // Title uses the user's first name when known
            String firstName = mQuestionnaire.getUserFirstName();
            title.setVisibility(View.VISIBLE);
            // Falls back to the generic greeting when the first name is null or empty.
            title.setText(TextUtils.isEmpty(firstName) ? getString(R.string.glad_you_are_here) : getString(R.string.glad_you_are_here_x, firstName));

            // Default details is based on product var
            welcome = AssetHelper.loadProductVar(activityContext, getString(R.string.questionnaire_welcome_details), getString(R.string.before_you_start_we_have_questions));
        }

        // Set the text
        details.setText(Html.fromHtml(welcome, Html.FROM_HTML_MODE_LEGACY));

        // Bind the begin button to the container activity
        mBeginButton = (Button) mainView.findViewById(R.id.begin_button);
        // Text set here replaces whatever the layout defines for the button.
        mBeginButton.setText(R.string.ready);
        mBeginButton.setSelected(true);
        mBeginButton.setOnClickListener(this::startQuestionnaire);

        return mainView;
    }

    @Override
    public void updateLoadingUi(boolean isLoading, String errorMessage) {
        super.updateLoadingUi(isLoading, errorMessage);

        // Disable the "Begin" button
        if (mBeginButton != null) {
            // This toggles clickability only, so the button's enabled and selected look stays
            // unchanged during loading.
            mBeginButton.setClickable(!isLoading);
        }
    }

    private void startQuestionnaire(View view) {
        // Start the questions work by calling back the container activity
        if (mQuestionnaireCallbacks != null) {
            // No answer is passed, because the welcome page has nothing to record; this just moves
            // to the first question.
            mQuestionnaireCallbacks.onStartNextQuestion();

            // Tracked only when callbacks exist, after the questionnaire has been told to advance.
            Analytics.trackEvent(activityContext, getString(R.string.event_selected_begin_from_onboarding_welcome_page));
        }
    }

    public static QuestionnaireWelcomeFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();

        Bundle args = new Bundle();
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);

        QuestionnaireWelcomeFragment fragment = new QuestionnaireWelcomeFragment();
        fragment.setArguments(args);

        return fragment;
    }

}
