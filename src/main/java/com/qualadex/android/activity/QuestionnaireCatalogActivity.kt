/*
 * Shows the questionnaire catalog layout in a window without a title bar, with the rest of the
 * questionnaire handling left to its base activity.
 */
package com.qualadex.android.activity

import android.os.Bundle
import android.view.Window
import com.qualadex.android.Debug
import com.qualadex.android.R

class QuestionnaireCatalogActivity : BaseQuestionnaireActivity() {

    override fun getContentView(): Int = R.layout.activity_questionnaire_catalog

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        Debug.v()
    }

    companion object {

        const val BUNDLE_EXTRA_ANALYTICS_PROPERTIES = "bundle_extra_analytics_properties"
    }

}
