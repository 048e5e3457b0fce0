package com.qualadex.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.ui.ContentSmartView;

/**
 * This QuestionnaireSummaryFragment is the Summary page for the
 * onboarding questionnaire and uses fragment_questionnaire_summary.xml as the layout
 */
public class QuestionnaireSummaryFragment extends QuestionnaireBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        // Tracked in onCreate, so it fires once per fragment instance rather than on each view
        // recreation.
        Analytics.trackEvent(activityContext, getString(R.string.event_viewed_onboarding_summary_page));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Debug.v();

        // Inflate the fragment layout
        mainView = inflater.inflate(R.layout.fragment_questionnaire_summary, container, false);

        // The views we'll use in various paths
        TextView title = (TextView) mainView.findViewById(R.id.title);
        ContentSmartView contentSmartView = (ContentSmartView) mainView.findViewById(R.id.content_smart_view);

        // Determine the HTML to display
        String summary = mQuestionnaire.getSummaryHtml();
        // HTML summary wins when present. The title is only made visible on the plain-summary
        // path; otherwise it keeps the layout's visibility.
        if (TextUtils.isEmpty(summary)) {
            // Fall back to the plain summary
            summary = mQuestionnaire.getSummary();

            // Title uses the user's first name when known
            String firstName = mQuestionnaire.getUserFirstName();
            title.setVisibility(View.VISIBLE);
            // Falls back to the generic title when the first name is null or empty.
            title.setText(TextUtils.isEmpty(firstName) ? getString(R.string.my_story) : getString(R.string.x_story, firstName));
        }

        // Set the text
        contentSmartView.setContent(null, summary);

        // Bind the begin button to the container activity
        Button beginButton = (Button) mainView.findViewById(R.id.begin_button);
        beginButton.setSelected(true);
        beginButton.setOnClickListener(this::finishQuestionnaire);

        return mainView;
    }

    private void finishQuestionnaire(View view) {
        Debug.v();

        // Finish the questionnaire
        if (mQuestionnaireCallbacks != null) {
            // The analytics event is sent only when callbacks exist, and only after the finish
            // call returns.
            mQuestionnaireCallbacks.onFinishQuestionnaire(true);

            Analytics.trackEvent(activityContext, getString(R.string.event_selected_lets_go_from_onboarding_summary_page));
        }
    }

    public static QuestionnaireSummaryFragment newInstance(NavigationItemAsset navigationItemAsset) {
        Debug.v();

        QuestionnaireSummaryFragment fragment = new QuestionnaireSummaryFragment();

        Bundle args = new Bundle();
        args.putParcelable("key_navigation_item_asset", navigationItemAsset);
        fragment.setArguments(args);

        return fragment;
    }

}
