/*
 * Shows the questionnaire onboarding layout and leaves all of the questionnaire behaviour to its
 * base activity.
 */
package com.qualadex.android.activity

import android.os.Bundle
import com.qualadex.android.Debug
import com.qualadex.android.R

class QuestionnaireOnboardingActivity : BaseQuestionnaireActivity() {

    override fun getContentView(): Int = R.layout.activity_questionnaire_onboarding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Debug.v()
    }

}
