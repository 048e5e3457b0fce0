package com.qualadex.android.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.viewModelFactory
import com.qualadex.android.AssetFactory
import com.qualadex.android.AssetHelper
import com.qualadex.android.CatalogHelper
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.RateLimitHelper
import com.qualadex.android.StudyGoalHelper
import com.qualadex.android.UserHelper
import com.qualadex.android.model.ActivityTrackerConfig
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.QuestionsAnsweredCountState
import com.qualadex.android.model.StudyGoalOption
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

class ActivityTrackerViewModel(
    override val repository: Repository<Data>?,
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<ActivityTrackerViewModel.Data>() {
    /**
     * The repository must be a RepositoryImpl, or this cast throws. The widget asset is set before
     * onLoadData because getData reads it.
     */
    fun loadData(context: Context, dashboardWidgetAsset: DashboardWidgetAsset) {
        (repository as RepositoryImpl).dashboardWidgetAsset = dashboardWidgetAsset
        onLoadData(context)
    }

    @Parcelize
    class RepositoryImpl : Repository<Data> {
        /**
         * Not written to the parcel, so a restored repository has no widget asset until loadData
         * sets it again. Reading it earlier throws UninitializedPropertyAccessException.
         */
        @IgnoredOnParcel
        lateinit var dashboardWidgetAsset: DashboardWidgetAsset

        override suspend fun getData(context: Context): Data {
            var activityTrackerConfig: ActivityTrackerConfig? = null
            // A config that fails to parse is treated like a missing one: the default config is
            // used below.
            try {
                activityTrackerConfig = AssetFactory.createAssetFromResponse(
                    ActivityTrackerConfig::class.java,
                    dashboardWidgetAsset.config
                )
            } catch (ex: Exception) { /* ignore */
            }
            if (activityTrackerConfig == null) {
                activityTrackerConfig = ActivityTrackerConfig()
            }

            // Fetch the rate limit background attachment, if available and using one
            if (activityTrackerConfig.rate_limit_background_attachment_id > 0) {
                activityTrackerConfig.rateLimitBackgroundAttachmentAsset =
                    AssetHelper.loadAttachment(
                        context,
                        activityTrackerConfig.rate_limit_background_attachment_id
                    )
            }

            // Fetch the rate limit purchase order, if available and using one
            if (activityTrackerConfig.rate_limit_purchase_order_id > 0) {
                activityTrackerConfig.rateLimitPurchaseOrderAsset = AssetHelper.loadPurchaseOrder(
                    context.contentResolver,
                    activityTrackerConfig.rate_limit_purchase_order_id
                )
            }

            // Calculate whether or not the rate limit should be visible to the user
            activityTrackerConfig.rateLimitVisible = if (RateLimitHelper.isRateLimitEnabled(context)) {
                // Decide whether or not to show the purchase button
                val rateLimitPurchaseOrderAsset = activityTrackerConfig.rateLimitPurchaseOrderAsset
                if (rateLimitPurchaseOrderAsset != null) {
                    // Look up the catalog page for the purchase order asset
                    val catalogPageAsset = CatalogHelper.getCatalogPageForAssetTypePurchaseOrder(
                        context,
                        rateLimitPurchaseOrderAsset,
                        UserHelper.getActiveUser(context)
                    )
                    Debug.v("catalogPageAsset: %s", catalogPageAsset)

                    // If the catalog page exists, show button if not purchased yet
                    val purchased = catalogPageAsset?.let {
                        CatalogHelper.isCatalogPurchased(
                            it,
                            System.currentTimeMillis()
                        )
                    }
                    // A purchased catalog hides the rate limit and an unpurchased one shows it.
                    // Only a missing catalog page reaches the run block.
                    purchased?.not() ?: run {
                        // Otherwise, use the user asset's payment status to decide
                        val userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context))
                        // If the user asset is null, show the rate limit anyway
                        userAsset == null || !userAsset.isPaid
                    }
                } else {
                    // Use the user asset's payment status to decide whether or not to show purchase button
                    val userAsset = AssetHelper.loadUser(context, UserHelper.getActiveUser(context))
                    // If the user asset is null, show the rate limit anyway
                    userAsset == null || !userAsset.isPaid
                }
                // Rate limit is only "visible" if rate limit is enabled AND button is currently shown
            } else false

            // Ids of zero or less leave quickStartNavItem unset.
            if (activityTrackerConfig.today_quick_start_nav_item_id > 0) {
                activityTrackerConfig.quickStartNavItem = AssetHelper.loadNavigationItem(
                    context,
                    activityTrackerConfig.today_quick_start_nav_item_id
                )
            }
            // Defaults are used only when the config gives no list. An empty list from the config
            // is kept as is, so no goals are offered.
            if (activityTrackerConfig.today_suggested_goals == null) {
                activityTrackerConfig.today_suggested_goals = arrayListOf(
                    StudyGoalOption().apply {
                        goal = 10
                        time_estimate = context.getString(R.string.study_goal_default_option_10)
                    },
                    StudyGoalOption().apply {
                        goal = 20
                        time_estimate = context.getString(R.string.study_goal_default_option_20)
                    },
                    StudyGoalOption().apply {
                        goal = 30
                        time_estimate = context.getString(R.string.study_goal_default_option_30)
                    }
                )
            }

            val dailyStudyGoal = StudyGoalHelper.getUserStudyGoal(context)
            val questionsAnsweredCounts = AssetHelper.loadQuestionsAnsweredCounts(
                context.contentResolver,
                null
            )
            // Counts are keyed by formatted date. A day with no entry counts as 0 answered for
            // today.
            val questionsAnsweredCount = questionsAnsweredCounts.getOrDefault(
                QuestionsAnsweredCountState.getFormattedDate(Calendar.getInstance()), 0
            )
            Debug.v("widgetActivityTrackerConfig: %s", activityTrackerConfig)
            Debug.v("dailyStudyGoal: %s", dailyStudyGoal)
            Debug.v("questionsAnsweredCounts: %s", questionsAnsweredCounts)
            Debug.v("studyGoalCompletedToday: %s", questionsAnsweredCount)
            return Data(
                activityTrackerConfig,
                questionsAnsweredCounts,
                dailyStudyGoal,
                questionsAnsweredCount
            )
        }
    }

    /**
     * studyGoalCompletedToday holds today's answered count, not a completed flag.
     */
    data class Data(
        var activityTrackerConfig: ActivityTrackerConfig,
        var questionsAnsweredCounts: HashMap<String, Int>,
        var dailyStudyGoal: Int,
        var studyGoalCompletedToday: Int
    )

    companion object {
        // The repository is passed in through a custom creation extras key, which the
        // factory's initializer reads so that the call side has to provide it
        private val CREATIONS_EXTRA_REPOSITORY = object : CreationExtras.Key<RepositoryImpl> {}

        /**
         * If the extras lack the repository key, the repository is null and the first loadData
         * call throws on its cast.
         */
        val factory: ViewModelProvider.Factory = viewModelFactory {
            this.addInitializer(ActivityTrackerViewModel::class) {
                ActivityTrackerViewModel(
                    repository = this[CREATIONS_EXTRA_REPOSITORY]
                )
            }
        }

        /**
         * Pass the result with Factory when creating the ViewModel so the initializer finds the
         * repository.
         */
        fun creationExtras(repository: RepositoryImpl): CreationExtras {
            return MutableCreationExtras().apply {
                set(CREATIONS_EXTRA_REPOSITORY, repository)
            }
        }
    }
}
