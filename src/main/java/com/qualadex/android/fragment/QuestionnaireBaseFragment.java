/*
 * Abstract base for questionnaire screens. It keeps the host as QuestionnaireCallbacks when the
 * host implements that interface, and it reads the Questionnaire from the navigation item's extra
 * bundle in onCreate. It also flattens the card when shown inside QuestionnaireCatalogActivity.
 */
package com.qualadex.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.qualadex.android.Debug;
import com.qualadex.android.QuestionnaireCallbacks;
import com.qualadex.android.QuestionnaireNavigation;
import com.qualadex.android.R;
import com.qualadex.android.activity.QuestionnaireCatalogActivity;
import com.qualadex.android.model.questionnaire.Questionnaire;

public abstract class QuestionnaireBaseFragment extends BaseFragment implements QuestionnaireNavigation {
    QuestionnaireCallbacks mQuestionnaireCallbacks;
    Questionnaire mQuestionnaire;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Debug.v();

        // If the host does not implement the interface, the field stays null, so subclasses must
        // check it before use.
        if (context instanceof QuestionnaireCallbacks) {
            mQuestionnaireCallbacks = (QuestionnaireCallbacks) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        final Bundle args = navigationItemAsset.getExtraBundle();
        // The inherited navigationItemAsset and its extra bundle must be non-null here.
        mQuestionnaire = args.getParcelable("args_extra_bundle_questionnaire");

        Debug.v("questionnaire: %s", mQuestionnaire);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Debug.v();

        // Elevation is zeroed only when the host is the catalog activity, and only if the layout
        // contains the card.
        if (activityContext instanceof QuestionnaireCatalogActivity) {
            final CardView cardView = view.findViewById(R.id.card_view);
            if (cardView != null) {
                cardView.setCardElevation(0);
            }
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void updateLoadingUi(boolean show, String message) {
        // Only logs the state; nothing is shown on screen.
        Debug.v("loading: %b, error: %s", show, message);
    }
}
