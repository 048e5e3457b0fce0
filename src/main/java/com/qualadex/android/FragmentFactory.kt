/*
 * Turns a NavigationItemAsset, keyed by its navigationDestination string, into navigation: a
 * Fragment committed into the current Activity's container, a new Activity started with the item
 * and optional assets packed into one Bundle, or a direct action such as a dialog, the message
 * center or a rating prompt. The two-argument setFragment loads whatever special destinations
 * need, then hands the rest to the four-argument setFragment. That method asks getNewActivityClass
 * for a target Activity and either commits getFragment's result in place or calls startActivity.
 * Upgrade destinations pass through setFragment twice, because setupNavigationUpgradeFragment
 * rewrites the caller's item on the way.
 */
package com.qualadex.android

import android.app.Activity
import android.app.ActivityOptions
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.qualadex.android.activity.AssetDescriptionActivity
import com.qualadex.android.activity.ExhibitTabActivity
import com.qualadex.android.activity.FullscreenActivity
import com.qualadex.android.activity.HomeWidgetActivity
import com.qualadex.android.activity.InteractiveCaseStudyActivity
import com.qualadex.android.activity.LearningModuleActivity
import com.qualadex.android.activity.QuestionnaireCatalogActivity
import com.qualadex.android.activity.QuestionnaireOnboardingActivity
import com.qualadex.android.activity.SearchActivity
import com.qualadex.android.activity.TieredSubscriptionActivity
import com.qualadex.android.activity.TiersUpgradeActivity
import com.qualadex.android.activity.UpgradeActivity
import com.qualadex.android.activity.UserAccountActivity
import com.qualadex.android.activity.ViewActivity
import com.qualadex.android.activity.ViewPagerActivity
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.appwidget.AppWidgetResumeHelper
import com.qualadex.android.assistant.fragment.MiraFragment
import com.qualadex.android.dialog.SubscriptionOptionsBottomSheetDialogFragment
import com.qualadex.android.dialog.UpgradePlanSectionDialogFragment
import com.qualadex.android.fragment.AssetDescriptionListFragment
import com.qualadex.android.fragment.AttachmentsListFragment
import com.qualadex.android.fragment.BookmarksPagerFragment
import com.qualadex.android.fragment.CatalogFragment
import com.qualadex.android.fragment.CatalogPageFragment
import com.qualadex.android.fragment.CatalogPricingFragment
import com.qualadex.android.fragment.CategoriesFragment
import com.qualadex.android.fragment.CategoriesHeaderFragment
import com.qualadex.android.fragment.ChecklistFragment
import com.qualadex.android.fragment.ContentSourceFragment
import com.qualadex.android.fragment.CustomQuizBuilderStepOneFragment
import com.qualadex.android.fragment.CustomQuizListFragment
import com.qualadex.android.fragment.DashboardWidgetFragment
import com.qualadex.android.fragment.DiscussionsListFragment
import com.qualadex.android.fragment.GroupingListFragment
import com.qualadex.android.fragment.LearningModulesListFragment
import com.qualadex.android.fragment.LessonReviewFragment
import com.qualadex.android.fragment.LibraryFragment
import com.qualadex.android.fragment.LibraryListFragment
import com.qualadex.android.fragment.NavigationFragment
import com.qualadex.android.fragment.PerformancePopDetailsFragment
import com.qualadex.android.fragment.PlayerFragment
import com.qualadex.android.fragment.ProfileAccountFragment
import com.qualadex.android.fragment.ProfileAdditionalSettingsFragment
import com.qualadex.android.fragment.ProfileEditFragment
import com.qualadex.android.fragment.ProfileFragment
import com.qualadex.android.fragment.ProfileHelpAndSupportFragment
import com.qualadex.android.fragment.ProfileNameEditFragment
import com.qualadex.android.fragment.ProfileNotificationsFragment
import com.qualadex.android.fragment.ProgressFragment
import com.qualadex.android.fragment.QuizReviewFragment
import com.qualadex.android.fragment.ResetPasswordFragment
import com.qualadex.android.fragment.ScenarioReviewFragment
import com.qualadex.android.fragment.SignInFragment
import com.qualadex.android.fragment.SignUpFragment
import com.qualadex.android.fragment.SocialProofDetailsFragment
import com.qualadex.android.fragment.SubscriptionPreferredFragment
import com.qualadex.android.fragment.TodoListFragment
import com.qualadex.android.fragment.TopicFragment
import com.qualadex.android.fragment.UpdatePasswordFragment
import com.qualadex.android.fragment.WelcomeFragment
import com.qualadex.android.fragment.WidgetStartExpandedFragment
import com.qualadex.android.model.AssetDescription
import com.qualadex.android.model.AssetDescriptionRef
import com.qualadex.android.model.AttachmentAsset
import com.qualadex.android.model.BaseAsset
import com.qualadex.android.model.CatalogPageAsset
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.FlashcardStatus
import com.qualadex.android.model.LearningModuleAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.PreferredPOConfig
import com.qualadex.android.model.ProgressMeterData
import com.qualadex.android.model.PurchaseOrderAsset
import com.qualadex.android.model.QuestionOfTheDayAsset
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.model.TopicType
import com.qualadex.android.model.UserAsset
import com.urbanairship.messagecenter.MessageCenter
import unnamed.AppUtils
import unnamed.CommonUtils
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects

object FragmentFactory {
    /**
     * Bundle key for the NavigationItemAsset inside the bundle built by buildIntentBundle; every
     * Intent started here carries that whole bundle under KEY_INTENT_EXTRA.
     */
    const val KEY_NAVIGATION_ITEM_ASSET = "key_navigation_item_asset"
    const val KEY_ASSETS = "key_assets"
    /**
     * Prefix only: buildIntentBundle appends the extra's position, so extras are stored as
     * key_extras0, key_extras1 and so on.
     */
    const val KEY_EXTRAS = "key_extras"
    /**
     * Read only by the "category" case of setFragment; the value "flashcards" there opens a
     * shuffled flashcard study of the category tree.
     */
    const val KEY_EXTRA_NAVIGATION_DESTINATION = "key_extra_navigation_destination"
    const val KEY_INTENT_EXTRA = "key_intent_extra"
    /**
     * Single slot in a NavigationItemAsset's extraBundle for its linked asset; the expected type
     * depends on the destination, e.g. CatalogPageAsset for the in-app catalog upgrade,
     * PurchaseOrderAsset for the preferred subscription, TopicAsset for "topic" and
     * QuestionOfTheDayAsset for "qotd".
     */
    const val KEY_EXTRA_BUNDLE_ASSET = "key_extra_bundle_asset"
    const val KEY_EXTRA_ITEM_UNLOCKED = "key_extra_item_unlocked"

    /**
     * Used to build up the completed Intent Bundle.
     */
    @JvmStatic
    fun buildIntentBundle(
        navigationItemAsset: NavigationItemAsset,
        assets: ArrayList<out BaseAsset>?,
        vararg extras: Parcelable
    ): Bundle {
        // A fresh Bundle is built on every call, so two Intents never share one; the assets list
        // is copied into a new ArrayList, and null stays null rather than becoming an empty list.
        val bundle = Bundle()
        bundle.putParcelable(KEY_NAVIGATION_ITEM_ASSET, navigationItemAsset)
        bundle.putParcelableArrayList(KEY_ASSETS, if (assets != null) ArrayList(assets) else null)

        // The index follows the vararg order, e.g. a ProgressMeterData passed as the only extra
        // lands under "key_extras0"; whoever reads the bundle must use the same positional keys.
        var i = 0
        for (extra in extras) {
            bundle.putParcelable(KEY_EXTRAS + i, extra)
            i++
        }

        return bundle
    }

    /**
     * Lets the user choose a plan when several catalog options (or the base plan and catalogs)
     * exist, otherwise opens the single matching upgrade screen directly.
     */
    private fun checkCatalogOptionsAndStartSpecificUpgradeNavigation(
        activity: Activity,
        sourceNavigation: NavigationItemAsset,
        userAsset: UserAsset,
        catalogPageAssetList: ArrayList<CatalogPageAsset>,
        basePlan: Boolean
    ) {
        // check for catalog page assets to display
        Debug.v()
        // Worked cases: two catalog pages open the selection dialog; one page with basePlan true
        // also opens it, so the user can pick between the base plan and that catalog; one page
        // with basePlan false goes straight to that page; an empty list passes a null page
        // whatever basePlan is.
        if (catalogPageAssetList.size > 1 || (basePlan && !catalogPageAssetList.isEmpty())) {
            Debug.v("Multiple catalog options OR base plan + catalogs")
            displayUserSelectionUpgradeScreen(
                activity,
                sourceNavigation,
                userAsset,
                catalogPageAssetList,
                basePlan
            )
        } else if (catalogPageAssetList.size == 1) {
            Debug.v("Only one catalog option, opening catalog upgrade screen")
            startSpecificUpgradeNavigation(
                activity,
                sourceNavigation,
                userAsset,
                catalogPageAssetList[0]
            )
        } else {
            Debug.v("No catalogs")
            startSpecificUpgradeNavigation(activity, sourceNavigation, userAsset, null)
        }
    }

    /**
     * Used to commit a Fragment to the Activity Fragment container.
     *
     * @param fragmentManager    FragmentManager
     * @param fragment           Fragment
     * @param allowedInBackstack boolean
     */
    @JvmStatic
    fun commitFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment?,
        allowedInBackstack: Boolean
    ) {
        Debug.v(fragment)

        if (fragment != null) {
            // use the class simple name as tag
            val tag = fragment.javaClass.simpleName
            // replace() removes any fragment currently in R.id.container. Using the class simple
            // name as the tag means two instances of one fragment class share a tag, so
            // findFragmentByTag returns only one of them.
            val transaction = fragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment, tag)

            // add to the backstack only when allowed and a fragment is already shown
            if (allowedInBackstack && fragmentManager.findFragmentById(R.id.container) != null) {
                // Leaving the first fragment off the back stack keeps Back from popping the
                // container to empty; the entry name equals the tag, e.g. "ProfileFragment".
                transaction.addToBackStack(tag)
            }

            // commitAllowingStateLoss does not throw when the Activity has already saved its
            // state, for instance when navigation comes from a dialog callback; in that case the
            // transaction can be lost if the state is later restored.
            transaction.commitAllowingStateLoss()
        } else {
            Debug.v("No fragment specified")
        }
    }

    @JvmStatic
    fun commitFragment(fragmentManager: FragmentManager, fragment: Fragment?) {
        // Shortcut that always allows the back stack; the fragment is still only pushed when the
        // container already holds one.
        commitFragment(fragmentManager, fragment, true)
    }

    private fun commitFragment(activity: Activity, navigationItemAsset: NavigationItemAsset) {
        Debug.v()
        // The cast requires a FragmentActivity. When getFragment yields null for the item,
        // commitFragment only logs, and the current screen stays as it is.
        val supportFragmentManager = (activity as FragmentActivity).supportFragmentManager
        commitFragment(supportFragmentManager, getFragment(activity, navigationItemAsset))
    }

    /**
     * User has to select between base plan of catalog page plans.
     */
    private fun displayUserSelectionUpgradeScreen(
        activity: Activity,
        sourceNavigation: NavigationItemAsset,
        userAsset: UserAsset,
        catalogPageAssetList: ArrayList<CatalogPageAsset>,
        basePlan: Boolean
    ) {
        Debug.v()
        // The dialog shows the catalog pages and, when basePlan is true, the base plan as well;
        // nothing happens until the user picks an entry.
        val dialog =
            UpgradePlanSectionDialogFragment.newInstance(catalogPageAssetList, basePlan)
        dialog.setCancelable(true)
        // The pick resumes the normal upgrade path with the chosen page, so the dialog itself
        // never starts an Activity.
        dialog.setOnItemSelectedNotification { catalogPageAsset ->
            Debug.v("itemSelected: %s", catalogPageAsset)
            startSpecificUpgradeNavigation(activity, sourceNavigation, userAsset, catalogPageAsset)
        }
        dialog.show(activity as FragmentActivity)
    }

    /**
     * Retrieve the list of Flashcards for a specific Category. If the Parent Category has
     * Sub-Categories, the list is "expanded" to include all of the Child Flashcards.
     *
     * @param context           Context
     * @param flashcardCategory CategoryAsset
     * @param categoryAssetList ArrayList<CategoryAsset>
     * @param unanswered        unanswered
     * @return ArrayList<FlashcardAsset>
     */
    private fun getFlashcardsForCategories(
        context: Context,
        flashcardCategory: CategoryAsset,
        categoryAssetList: ArrayList<CategoryAsset>,
        unanswered: Boolean
    ): ArrayList<FlashcardAsset> {
        // The result starts empty, and it stays empty when no category passes both filters;
        // showCategoryFlashcards uses that to decide whether to switch to its fallback.
        val flashcards = CommonUtils.newLoggedArrayList<FlashcardAsset>()

        // Type filter example: with flashcardCategory.categoryTypeId 3, categories of types 3, 3
        // and 5 give cards from the first two only; with type 0 all three qualify. Cards from
        // several categories are appended in list order without duplicate checks.
        for (categoryAsset in categoryAssetList) {
            // a category type id of 0 matches every category
            // only free or purchased categories are used
            if (flashcardCategory.categoryTypeId == 0 || flashcardCategory.categoryTypeId == categoryAsset.categoryTypeId) {
                // Purchase filter: a category counts only if its purchase order is free for this
                // context or its premium order has been bought; any other category adds no cards,
                // even when its type matches.
                if (categoryAsset.isPurchaseOrderFree(context) || categoryAsset.isPurchaseOrderPremiumPurchased) {
                    // The unanswered branch filters by the status id from FlashcardStatus; the
                    // other branch loads every flashcard of the category. The final boolean
                    // argument is true in one loader call and false in the other.
                    if (unanswered) {
                        // only unanswered flashcards
                        flashcards.addAll(
                            AssetHelper.loadFlashcardsForCategoryWithFlashcardStatusId(
                                context,
                                null,
                                categoryAsset.id,
                                FlashcardStatus.getInstance(context).unanswered,
                                true
                            )
                        )
                    } else {
                        flashcards.addAll(
                            AssetHelper.loadFlashcards(
                                context,
                                categoryAsset.id,
                                false
                            )
                        )
                    }
                }
            }
        }

        return flashcards
    }

    /**
     * Retrieves the appropriate Fragment to display for the specified NavigationItemAsset.
     * Returns null when no Fragment applies.
     *
     * @param context             Context
     * @param navigationItemAsset NavigationItemAsset
     * @return Fragment
     */
    @JvmStatic
    fun getFragment(context: Context, navigationItemAsset: NavigationItemAsset): Fragment? {
        Debug.v("NavigationItem: %s", navigationItemAsset)
        // Stays null for an unmatched destination, a null destination, an unknown user action, and
        // the subscription options dialog case, which shows a dialog instead of returning a
        // Fragment.
        var fragment: Fragment? = null

        if (navigationItemAsset.navigationDestination != null) {
            when (navigationItemAsset.navigationDestination) {
                "scenario_categories",
                "flashcard_categories",
                "term_categories" -> fragment =
                    CategoriesHeaderFragment.newInstance(navigationItemAsset)
                "navigation_group" -> fragment = NavigationFragment.newInstance(
                    navigationItemAsset,
                    navigationItemAsset.resourceId
                )
                "progress_grouping", "progress" -> fragment =
                    ProgressFragment.newInstance(navigationItemAsset)
                "internal_performance_pop_details" -> fragment =
                    PerformancePopDetailsFragment.newInstance(
                        navigationItemAsset
                    )
                "internal_quiz_grouping_review", "internal_quiz_review", "internal_custom_quiz_review" -> fragment =
                    QuizReviewFragment.newInstance(navigationItemAsset)
                "internal_player" -> fragment =
                    PlayerFragment.newInstance(navigationItemAsset)
                "internal_scenario_review" -> fragment =
                    ScenarioReviewFragment.newInstance(navigationItemAsset)
                "quizzes" -> fragment =
                    CategoriesFragment.newInstance(navigationItemAsset)
                "quiz_categories" -> fragment =
                    CategoriesFragment.newInstance(navigationItemAsset)
                "internal_user_quiz_builder" -> fragment =
                    CustomQuizBuilderStepOneFragment.newInstance(navigationItemAsset)
                "custom_quiz" -> fragment =
                    CustomQuizListFragment.newInstance(navigationItemAsset)
                "custom_quiz_grouping" -> fragment =
                    CustomQuizListFragment.newInstance(navigationItemAsset)
                "discussions" -> fragment =
                    DiscussionsListFragment.newInstance(navigationItemAsset)
                "home_reference", "dashboard", "home" -> fragment =
                    DashboardWidgetFragment.newInstance(navigationItemAsset)
                "bookmarks" -> fragment =
                    BookmarksPagerFragment.newInstance(navigationItemAsset)
                "todo_list" -> fragment =
                    TodoListFragment.newInstance(navigationItemAsset)
                "internal_checklist" -> fragment =
                    ChecklistFragment.newInstance(navigationItemAsset)
                "learning_modules" -> fragment =
                    LearningModulesListFragment.newInstance(navigationItemAsset)
                "learning_module_categories" -> fragment =
                    CategoriesFragment.newInstance(navigationItemAsset)
                "interactive_case_studies" -> fragment =
                    GroupingListFragment.newInstance(navigationItemAsset)
                "grouping_categories" -> fragment =
                    GroupingListFragment.newInstance(navigationItemAsset)
                "internal_asset_description_list" -> fragment =
                    AssetDescriptionListFragment.newInstance(navigationItemAsset)
                "library" -> fragment =
                    LibraryFragment.newInstance(navigationItemAsset)
                "catalog" -> fragment =
                    CatalogFragment.newInstance(navigationItemAsset)
                "attachments" -> fragment =
                    AttachmentsListFragment.newInstance(navigationItemAsset)
                "attachment_categories" -> fragment =
                    CategoriesFragment.newInstance(navigationItemAsset)
                "internal_lesson_review" -> fragment =
                    LessonReviewFragment.newInstance(navigationItemAsset)
                "catalog_page" -> fragment =
                    CatalogPageFragment.newInstance(navigationItemAsset)
                "internal_library_list" -> fragment =
                    LibraryListFragment.newInstance(navigationItemAsset)
                "topic" -> fragment =
                    TopicFragment.newInstance(navigationItemAsset)
                "interactive_case_study" -> fragment =
                    TopicFragment.newInstance(navigationItemAsset)
                "user_account" -> {
                    // Set default user_action.
                    if (navigationItemAsset.extraBundle
                            .getInt("key_user_action") == 0) {
                        // Bundle.getInt returns 0 for a missing key, so an item without a user
                        // action gets 106, which the when below maps to ProfileFragment. The
                        // default is written into the caller's bundle, so later reads of the same
                        // item see 106 too.
                        navigationItemAsset.extraBundle.putInt(
                            "key_user_action",
                            106
                        )
                    }

                    // Set specific user_action.
                    when (navigationItemAsset.extraBundle
                        .getInt("key_user_action")) {
                        // Action codes map to fragments exactly as listed here (106 profile, 100
                        // sign in, 101 sign up, 103 reset password, 104 update password, 105
                        // welcome); any other code, including 102, leaves the fragment null.
                        106 -> fragment =
                            ProfileFragment.newInstance(navigationItemAsset)
                        100 -> fragment =
                            SignInFragment.newInstance(navigationItemAsset)
                        101 -> fragment =
                            SignUpFragment.newInstance(navigationItemAsset)
                        103 -> fragment =
                            ResetPasswordFragment.newInstance(navigationItemAsset)
                        104 -> fragment =
                            UpdatePasswordFragment.newInstance(navigationItemAsset)
                        105 -> fragment =
                            WelcomeFragment.newInstance(navigationItemAsset)
                    }
                }
                "mira" -> fragment =
                    MiraFragment.newInstance(navigationItemAsset)
                "internal_content_source" -> fragment =
                    ContentSourceFragment.newInstance(navigationItemAsset)
                "internal_upgrade_fragment_subs_options" -> {
                    // The bottom sheet is shown right away on the context, which must be a
                    // FragmentActivity; fragment stays null, so a caller that commits the result
                    // only logs "No fragment specified".
                    val dialog = SubscriptionOptionsBottomSheetDialogFragment.newInstance(
                        navigationItemAsset
                    )
                    dialog.show(context as FragmentActivity)
                }
                "internal_upgrade_fragment_inapp_catalog" -> {
                    // A missing or wrongly typed catalog page returns null at once, which also
                    // skips the to-do update at the end of this method.
                    val catalogPageAsset = BundleCompat.getParcelable(
                        navigationItemAsset.extraBundle,
                        KEY_EXTRA_BUNDLE_ASSET,
                        CatalogPageAsset::class.java
                    )
                        ?: return null
                    fragment = CatalogPricingFragment.newInstance(
                        navigationItemAsset,
                        catalogPageAsset
                    )
                }
                "internal_upgrade_fragment_subs_preferred" -> {
                    // Same early return as the catalog case: without a PurchaseOrderAsset in the
                    // bundle no fragment is built and the to-do list is left unchanged.
                    val purchaseOrderAsset = BundleCompat.getParcelable(
                        navigationItemAsset.extraBundle,
                        KEY_EXTRA_BUNDLE_ASSET,
                        PurchaseOrderAsset::class.java
                    )
                        ?: return null
                    fragment = SubscriptionPreferredFragment.newInstance(
                        navigationItemAsset,
                        purchaseOrderAsset
                    )
                }
                "internal_social_proof_details" -> fragment =
                    SocialProofDetailsFragment.newInstance(navigationItemAsset)
                "internal_profile_name_edit" -> fragment =
                    ProfileNameEditFragment.newInstance(navigationItemAsset)
                "internal_profile_edit" -> fragment =
                    ProfileEditFragment.newInstance(navigationItemAsset)
                "internal_profile_additional_settings" -> fragment =
                    ProfileAdditionalSettingsFragment.newInstance(navigationItemAsset)
                "internal_profile_account" -> fragment =
                    ProfileAccountFragment.newInstance(navigationItemAsset)
                "internal_profile_notifications" -> fragment =
                    ProfileNotificationsFragment.newInstance(navigationItemAsset)
                "internal_profile_help_and_support" -> fragment =
                    ProfileHelpAndSupportFragment.newInstance(navigationItemAsset)
                "internal_start_widget_expanded" -> fragment =
                    WidgetStartExpandedFragment.newInstance(navigationItemAsset)
            }
        }

        // Every path that reaches this point marks matching to-do items as viewed, whether or not
        // a fragment was found; the update is keyed by the destination string and the resource id.
        Debug.v(fragment)

        // process to-do list
        TodoListHelper.updateTodoListItemStatesForTodoItemType(
            context,
            "view_navigation_item",
            navigationItemAsset.navigationDestination,
            navigationItemAsset.resourceId
        )

        return fragment
    }

    @JvmStatic
    fun getNavigationBaseUpgradeFragmentDestination(
        context: Context,
        userAsset: UserAsset
    ): String {
        Debug.v()

        // The product variable defaults to 0 when absent, and 0 never selects the tiered screen.
        val classificationId = AssetHelper.loadProductVar(
            context,
            context.getString(R.string.tiered_subscription_classification_id),
            0
        )
        Debug.v("classificationId: %d", classificationId)

        // Example: with the product variable set to 7, a user whose classificationId is 7 gets the
        // tiered destination, and a user with any other classification gets the options
        // destination.
        val navigationDestination: String = if (classificationId > 0 && userAsset.classificationId == classificationId) {
            Debug.v("Tiered subscription upgrade screen")
            "internal_upgrade_fragment_subs_tiered"
        } else {
            Debug.v("Subscription upgrade screen")
            "internal_upgrade_fragment_subs_options"
        }
        Debug.v("navigationDestination: %s", navigationDestination)

        return navigationDestination
    }

    @JvmStatic
    fun getNewActivityClass(
        activity: Activity,
        navigationItemAsset: NavigationItemAsset,
        assets: ArrayList<out BaseAsset>?
    ): Class<*>? {
        Debug.v(navigationItemAsset)

        // Any non-null assets list, even an empty one, sends the item to a paging Activity before
        // the destination switch is consulted, e.g. a single flashcard with destination
        // "flashcard" opens ViewPagerActivity.
        if (assets != null) {
            return if ("internal_exhibit" == navigationItemAsset.navigationDestination) {
                ExhibitTabActivity::class.java
            } else {
                ViewPagerActivity::class.java
            }
        }

        when (navigationItemAsset.navigationDestination) {
            // A null destination with no assets has no target; setFragment then does nothing.
            null -> return null
            "internal_upgrade_fragment_inapp_tiers" -> return TiersUpgradeActivity::class.java
            "mira" ->
                if (Utils.isNavigationDestinationInTabs(activity, "mira")) {
                    // use HomeWidgetActivity to show MiraFragment in a tab
                    return HomeWidgetActivity::class.java
                } else {
                    return ViewActivity::class.java
                }
            "email" -> {
                // Email, messages and the three upgrade destinations act right here and return
                // null, so setFragment neither commits a fragment nor starts another Activity for
                // them.
                Utils.SupportEmailIntentBuilder(activity).startIntent()
                return null
            }
            "user_account" ->
                return UserAccountActivity::class.java
            "questionnaire" ->
                return QuestionnaireOnboardingActivity::class.java
            "scenario" ->
                return ViewPagerActivity::class.java
            "topic" -> {
                // use InteractiveCaseStudyActivity for Case Studies or ViewActivity for Topics
                val topicAsset = BundleCompat.getParcelable(
                    navigationItemAsset.extraBundle,
                    KEY_EXTRA_BUNDLE_ASSET,
                    TopicAsset::class.java
                )
                // A topic whose linked asset is a case study opens the case study screen; a topic
                // with no TopicAsset in the bundle, or one of another type, falls back to
                // ViewActivity.
                return if (topicAsset != null
                    && TopicType.CaseStudy == topicAsset.topicType
                ) {
                    InteractiveCaseStudyActivity::class.java
                } else {
                    ViewActivity::class.java
                }
            }
            "topic_categories" ->
                return SearchActivity::class.java
            "interactive_case_study" ->
                return InteractiveCaseStudyActivity::class.java
            "learning_module" ->
                return LearningModuleActivity::class.java
            "topics" ->
                return SearchActivity::class.java
            "search" ->
                return SearchActivity::class.java
            "dashboard", "home_reference", "home" ->
                return HomeWidgetActivity::class.java
            "quiz" ->
                return ViewPagerActivity::class.java
            "messages" -> {
                // show the Urban Airship Message Center UI instead of navigating to a fragment
                MessageCenter.shared().showMessageCenter()

                // The analytics event is sent right after the message center is opened, and only
                // for the "messages" destination.
                val eventName = activity.getString(R.string.event_opened_message_center)
                Analytics.trackEvent(activity, eventName)
                return null
            }
            "internal_upgrade_fragment_inapp_catalog" -> return UpgradeActivity::class.java
            "internal_upgrade_fragment_subs_preferred" -> return UpgradeActivity::class.java
            "internal_upgrade_fragment_subs_options" -> return UpgradeActivity::class.java
            "internal_asset_description" ->
                if (navigationItemAsset.extraBundle.containsKey("key_asset_description_refs")) {
                    // Only items built with a refs list, as startAssetDescriptionActivity does,
                    // have a target; an item with only a resource id gets null here, which is why
                    // setFragment loads the asset itself for this destination before falling
                    // through.
                    return AssetDescriptionActivity::class.java
                } else {
                    return null
                }
            "internal_upgrade_fragment_subs_tiered" -> return TieredSubscriptionActivity::class.java
            "internal_profile_notifications" -> return UserAccountActivity::class.java
            "internal_profile_help_and_support" -> return UserAccountActivity::class.java
            "internal_profile_account" -> return UserAccountActivity::class.java
            "internal_profile_edit" -> return UserAccountActivity::class.java
            "internal_profile_name_edit" -> return UserAccountActivity::class.java
            "internal_profile_additional_settings" -> return UserAccountActivity::class.java
            "upgrade" -> {
                // startUpgradeNavigation rewrites the item to an internal upgrade destination and
                // calls setFragment again; this call returns null, so the outer setFragment starts
                // nothing else.
                startUpgradeNavigation(activity, navigationItemAsset)
                return null
            }
            "upgrade_subscription" -> {
                startUpgradeNavigation(activity, navigationItemAsset)
                return null
            }
            "purchase_order" -> {
                startUpgradeNavigation(activity, navigationItemAsset)
                return null
            }
            "internal_start_widget_expanded" -> // use FullscreenActivity to show multiple fragment screens
                return FullscreenActivity::class.java
        }

        // Any destination not listed, including ones that getFragment handles such as "bookmarks"
        // or "library", opens ViewActivity, which gets its content from the item passed in the
        // Intent.
        return ViewActivity::class.java
    }

    private fun startUpgradeNavigation(activity: Activity, navigationItemAsset: NavigationItemAsset) {
        // With no active user, or no record for that user, the upgrade request ends here without
        // any screen.
        val userAsset = AssetHelper.loadUser(activity, UserHelper.getActiveUser(activity))
            ?: return

        // with a catalog available, the upgrade screen depends on the linked asset
        if (PurchaseOrderHelper.getInstance(activity).purchaseData.catalogAsset != null) {
            // get the linked asset and check its type
            val extraData = navigationItemAsset.extraBundle[KEY_EXTRA_BUNDLE_ASSET]
            // The raw Bundle lookup accepts any parcelable asset type; a value that is not a
            // BaseAsset is treated as no linked asset and leads to the generic upgrade screen.
            var baseAsset: BaseAsset? = if (extraData is BaseAsset) extraData else null

            Debug.v("baseAsset: %s", baseAsset)

            // For purchase order deep links the resource id names the order, so the loaded order
            // replaces whatever asset the bundle held.
            if ("purchase_order" == navigationItemAsset.navigationDestination) {
                baseAsset = AssetHelper.loadPurchaseOrder(
                    activity.contentResolver,
                    navigationItemAsset.resourceId
                )
            }

            // Each asset type asks CatalogHelper for the catalog pages that unlock that asset for
            // this user and whether the base plan covers it; the pair then decides, in
            // checkCatalogOptionsAndStartSpecificUpgradeNavigation, between a direct screen and
            // the selection dialog.
            if (baseAsset is CatalogPageAsset) {
                Debug.v("CatalogPageAsset")
                startSpecificUpgradeNavigation(activity, navigationItemAsset, userAsset, baseAsset)
            } else if (baseAsset is PurchaseOrderAsset) {
                Debug.v("PurchaseOrderAsset")
                startSpecificUpgradeNavigation(
                    activity,
                    navigationItemAsset,
                    userAsset,
                    CatalogHelper.getCatalogPageForAssetTypePurchaseOrder(
                        activity,
                        baseAsset,
                        userAsset.id
                    )
                )
            } else if (baseAsset is CategoryAsset) {
                Debug.v("CategoryAsset")
                val catalogPageAssetList = CatalogHelper.getCatalogPagesForAssetTypeCategory(
                    activity,
                    baseAsset.id,
                    userAsset.id
                )
                val isBasePlan = CatalogHelper.isBasePlanAssetTypeCategory(
                    activity,
                    baseAsset.id,
                    PurchaseOrderHelper.getInstance(activity).purchaseData.purchaseOrderTypeName,
                    userAsset.classification
                )
                checkCatalogOptionsAndStartSpecificUpgradeNavigation(
                    activity,
                    navigationItemAsset,
                    userAsset,
                    catalogPageAssetList,
                    isBasePlan
                )
            } else if (baseAsset is LearningModuleAsset) {
                Debug.v("LearningModuleAsset")
                val catalogPageAssetList = CatalogHelper.getCatalogPagesForAssetTypeLearningModule(
                    activity,
                    baseAsset.id,
                    userAsset.id
                )
                val isBasePlan = CatalogHelper.isBasePlanAssetTypeLearningModule(
                    activity,
                    baseAsset.id,
                    PurchaseOrderHelper.getInstance(activity).purchaseData.purchaseOrderTypeName,
                    userAsset.classification
                )
                checkCatalogOptionsAndStartSpecificUpgradeNavigation(
                    activity,
                    navigationItemAsset,
                    userAsset,
                    catalogPageAssetList,
                    isBasePlan
                )
            } else if (baseAsset is NavigationItemAsset) {
                Debug.v("NavigationItemAsset")
                val catalogPageAssetList = CatalogHelper.getCatalogPagesForAssetTypeNavigationItem(
                    activity,
                    baseAsset.id,
                    userAsset.id
                )
                val isBasePlan = CatalogHelper.isBasePlanAssetTypeNavigationItem(
                    activity,
                    baseAsset.id,
                    PurchaseOrderHelper.getInstance(activity).purchaseData.purchaseOrderTypeName,
                    userAsset.classification
                )
                checkCatalogOptionsAndStartSpecificUpgradeNavigation(
                    activity,
                    navigationItemAsset,
                    userAsset,
                    catalogPageAssetList,
                    isBasePlan
                )
            } else if (baseAsset is AttachmentAsset) {
                Debug.v("AttachmentAsset")
                val catalogPageAssetList = CatalogHelper.getCatalogPagesForAssetTypeAttachment(
                    activity,
                    baseAsset.id,
                    userAsset.id
                )
                val isBasePlan = CatalogHelper.isBasePlanAssetTypeAttachment(
                    activity,
                    baseAsset.id,
                    PurchaseOrderHelper.getInstance(activity).purchaseData.purchaseOrderTypeName,
                    userAsset.classification
                )
                checkCatalogOptionsAndStartSpecificUpgradeNavigation(
                    activity,
                    navigationItemAsset,
                    userAsset,
                    catalogPageAssetList,
                    isBasePlan
                )
            } else if (baseAsset is TopicAsset) {
                Debug.v("TopicAsset")
                val catalogPageAssetList = CatalogHelper.getCatalogPagesForAssetTypeTopic(
                    activity,
                    baseAsset.id,
                    userAsset.id
                )
                val isBasePlan = CatalogHelper.isBasePlanAssetTypeTopic(
                    activity,
                    baseAsset.id,
                    PurchaseOrderHelper.getInstance(activity).purchaseData.purchaseOrderTypeName,
                    userAsset.classification
                )
                Debug.v("basePlan: %b", isBasePlan)
                checkCatalogOptionsAndStartSpecificUpgradeNavigation(
                    activity,
                    navigationItemAsset,
                    userAsset,
                    catalogPageAssetList,
                    isBasePlan
                )
            } else if (baseAsset is FlashcardAsset) {
                Debug.v("FlashcardAsset")
                val catalogPageAssetList = CatalogHelper.getCatalogPagesForAssetTypeFlashcard(
                    activity,
                    baseAsset.id,
                    userAsset.id
                )
                val isBasePlan = CatalogHelper.isBasePlanAssetTypeFlashcard(
                    activity,
                    baseAsset.id,
                    PurchaseOrderHelper.getInstance(activity).purchaseData.purchaseOrderTypeName,
                    userAsset.classification
                )
                checkCatalogOptionsAndStartSpecificUpgradeNavigation(
                    activity,
                    navigationItemAsset,
                    userAsset,
                    catalogPageAssetList,
                    isBasePlan
                )
            } else {
                Debug.v("Other")
                startSpecificUpgradeNavigation(activity, navigationItemAsset, userAsset, null)
            }
        } else {
            // Without a catalog in the purchase data, no catalog page is chosen, and
            // setupNavigationUpgradeFragment picks the tiers, preferred or base subscription
            // screen.
            startSpecificUpgradeNavigation(activity, navigationItemAsset, userAsset, null)
        }
    }

    private fun getRequestCode(navigationItemAsset: NavigationItemAsset?): Int {
        // Null items and items without a destination get 0, which means "start normally, not for
        // result".
        val navigationDestination = navigationItemAsset?.navigationDestination ?: return 0

        Debug.v("navigationItemAsset: %s", navigationDestination)

        // Every upgrade destination shares 83, so a caller receives a single result code whichever
        // upgrade screen was shown. The codes are also used by setFragment to decide whether a
        // fragment can be swapped in place.
        val requestCode = when (navigationDestination) {
            "questionnaire" -> 79
            "internal_catalog_questionnaire" -> 81
            "internal_user_quiz_builder" -> 74
            "upgrade" -> 83
            "upgrade_subscription" -> 83
            "internal_upgrade_fragment_inapp_tiers" -> 83
            "internal_upgrade_fragment_inapp_catalog" -> 83
            "internal_upgrade_fragment_subs_preferred" -> 83
            "internal_upgrade_fragment_subs_options" -> 83
            "internal_upgrade_fragment_subs_tiered" -> 83
            else -> 0
        }

        return requestCode
    }

    /**
     * Used to manage all side-effects surrounding the retrieve and setting the appropriate
     * Fragment.
     *
     * @param activity            Activity
     * @param navigationItemAsset NavigationItemAsset
     */
    @JvmStatic
    fun setFragment(activity: Activity, navigationItemAsset: NavigationItemAsset) {
        Debug.v(navigationItemAsset)

        // Without a destination there are no assets either, so the four-argument setFragment finds
        // no Activity class and nothing happens.
        if (navigationItemAsset.navigationDestination == null) {
            setFragment(activity, navigationItemAsset, null)
            return
        }

        // Destinations handled here either load data first or act without a fragment; each of them
        // returns, except "mira" when no tab matches, and all others fall through to the final
        // setFragment call.
        when (navigationItemAsset.navigationDestination) {
            "flashcard_category", "flashcard_quickstart" -> {
                showCategoryFlashcards(activity, navigationItemAsset)
                return
            }
            "quiz", "scenario", "internal_user_quiz_item_quiz_style", "internal_user_quiz_item_questions_style" -> {
                QuizUtils.checkForQuizStart(activity, navigationItemAsset)
                return
            }
            "internal_discussion_flashcard", "flashcard", "term" -> {
                showFlashcardFromAssets(activity, navigationItemAsset)
                return
            }
            "card" -> {
                val cardAsset = AssetHelper.loadCardAsset(
                    activity,
                    navigationItemAsset.resourceId
                )
                Utils.openCardAsset(activity, cardAsset)
                return
            }
            "deck" -> {
                val deckAsset = AssetHelper.loadDeckAsset(
                    activity,
                    navigationItemAsset.resourceId,
                    false
                )
                if (deckAsset != null) {
                    // The deck is wrapped in a one-item list and opened at index 0; a deck id that
                    // does not load opens nothing.
                    startAssetDescriptionActivity(activity, arrayListOf<AssetDescription>(deckAsset), 0)
                }
                return
            }
            "internal_asset_description" -> {
                // the resource is either an attachment or a deck
                val assetDescription: AssetDescription? = AssetHelper.loadAttachment(
                    activity,
                    navigationItemAsset.resourceId
                ) ?: AssetHelper.loadDeckAsset(
                    activity,
                    navigationItemAsset.resourceId,
                    false
                )
                // The resource id is looked up as an attachment first and as a deck only if that
                // fails; when neither loads, nothing opens.
                if (assetDescription != null) {
                    startAssetDescriptionActivity(activity, arrayListOf(assetDescription), 0)
                }
                return
            }
            "attachment" -> {
                val attachmentAsset = AssetHelper.loadAttachment(
                    activity,
                    navigationItemAsset.resourceId
                )
                if (attachmentAsset != null) {
                    // A missing attachment is ignored without a message; the third argument is
                    // passed as null.
                    MediaHelper.startMediaAttachments(activity, attachmentAsset, null)
                }
                return
            }
            "internal_rete_limit_questions" -> {
                // Here the resource id is a category type id, not an asset id, and it is reused as
                // the resourceId of the categories item built below.
                val targetCategoryTypeId = navigationItemAsset.resourceId
                Debug.v("categoryTypeId: %d", targetCategoryTypeId)

                // get all flashcards with rate limit
                val flashcardAssets = AssetHelper.loadFlashcardsRateLimit(
                    activity,
                    targetCategoryTypeId
                )

                // The new item replaces the incoming one, so the incoming extras are not carried
                // over, apart from the dashboard name copied next.
                val categoriesNavigationItem = NavigationItemAsset().apply {
                    navigationDestination = "flashcard_categories"
                    resourceId = targetCategoryTypeId
                }
                Utils.copyDashboardNameBundleExtra(navigationItemAsset, categoriesNavigationItem)

                // With no rate-limited cards the user lands on the category list for that type;
                // otherwise the same item opens a paged study, because passing assets makes
                // getNewActivityClass choose ViewPagerActivity.
                if (flashcardAssets.isEmpty()) {
                    setFragment(
                        activity,
                        categoriesNavigationItem
                    )
                } else {
                    // Shuffling changes the loaded list in place before it is handed over.
                    // ProgressMeterData is seeded with the card count as total and zeros for the
                    // other counters, e.g. 12 cards give a meter of 12 with nothing answered.
                    Collections.shuffle(flashcardAssets)

                    setFragment(
                        activity,
                        categoriesNavigationItem,
                        flashcardAssets,
                        ProgressMeterData(
                            activity,
                            flashcardAssets.size,
                            0,
                            0,
                            0,
                            false,
                            FlashcardStatus.getInstance(activity).unanswered
                        )
                    )
                }
                return
            }
            "topics",
            "topic_categories" -> {
                startSearchActivity(activity, navigationItemAsset)
                return
            }
            "in_app_review" -> {
                // show the native in-app review UI instead of navigating to a fragment
                val comment =
                    navigationItemAsset.extraBundle.getString(activity.getString(R.string.property_discussion_comment))

                // show in-app review dialog
                // if discussion comment was set show in-app review dialog with alternate string
                if (comment != null && comment.isNotEmpty()) {
                    // The custom prompt is used only when a non-empty comment came with the item;
                    // a null or empty comment uses the default rating request.
                    val productName = com.qualadex.android.model.App.getInstance(activity).productName
                    val title = activity.getString(R.string.love_the_app, productName)
                    val message =
                        activity.getString(R.string.recent_comment_value_app, comment, productName)
                    Utils.requestAppRating(
                        activity,
                        title,
                        message,
                        activity.getString(R.string.sure),
                        activity.getString(R.string.maybe_later),
                        DialogInterface.OnClickListener { _, which ->
                            // copy the comment to the clipboard on the positive button
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // The literal "clipboard" is the value of
                                // Context.CLIPBOARD_SERVICE. Copying happens only on the positive
                                // button, so the comment is on the clipboard before the user
                                // reaches the review screen.
                                val clipboard = activity.getSystemService("clipboard") as ClipboardManager
                                clipboard.setPrimaryClip(ClipData.newPlainText("text", comment))
                            }
                        }
                    )
                } else {
                    Utils.requestAppRating(activity, false)
                }
                val eventName = activity.getString(R.string.event_in_app_review_deeplink)
                val properties = HashMap<String, String>()

                // The event is sent whichever prompt was shown; a missing comment is sent as an
                // empty string so the property is always present.
                properties[activity.getString(R.string.property_discussion_comment)] = comment ?: ""

                Analytics.trackEvent(activity, eventName, properties)
                return
            }
            "qotd" -> {
                val questionOfTheDayAsset = BundleCompat.getParcelable(
                    navigationItemAsset.extraBundle,
                    KEY_EXTRA_BUNDLE_ASSET,
                    QuestionOfTheDayAsset::class.java
                )
                // A missing QuestionOfTheDayAsset, or no flashcard for its date, ends the call
                // silently.
                if (questionOfTheDayAsset != null) {
                    // load the flashcard for the question of the day
                    val flashcardAsset: FlashcardAsset? =
                        AssetHelper.loadQuestionOfTheDay(
                            activity,
                            questionOfTheDayAsset.date
                        )
                    if (flashcardAsset != null) {
                        // The single flashcard in a list makes getNewActivityClass pick
                        // ViewPagerActivity, while the original item and its extras travel along
                        // unchanged.
                        setFragment(
                            activity,
                            navigationItemAsset,
                            arrayListOf(flashcardAsset)
                        )
                    }
                }
                return
            }
            "mira" -> {
                // trigger bottom bar item
                if (activity is HomeWidgetActivity) {
                    // Only HomeWidgetActivity has the bottom bar; from any other Activity, or when
                    // no tab leads to "mira", control leaves the when and reaches the generic
                    // setFragment call at the end.
                    val navigationItemAssetList = activity.getBottomNavigationItemsAssets()
                    // A LinkedHashMap keeps the matching tabs in the order they were found, so the
                    // first key is the first matching entry of the bottom bar map.
                    val navigationItemAssetToTrigger: MutableMap<Int, NavigationItemAsset> =
                        LinkedHashMap()

                    // find the navigation items leading to mira
                    for ((id, value) in navigationItemAssetList) {
                        if ("mira" == value.navigationDestination) {
                            navigationItemAssetToTrigger[id] = value
                        }
                    }

                    // get first menuItemId
                    val firstMenuItemId = navigationItemAssetToTrigger.keys.firstOrNull()

                    if (firstMenuItemId != null) {
                        // Selecting the tab lets the bottom bar's own selection handling show the
                        // assistant, so no Activity is started and no fragment is committed here.
                        activity.bottomNavigationView.selectedItemId = firstMenuItemId
                        return
                    }
                }
            }
            "category" -> {
                // process special categories with extra destination
                val extraDestination = navigationItemAsset.extraBundle.getString(
                    KEY_EXTRA_NAVIGATION_DESTINATION
                )
                // Both boolean flags are passed as false; a category that does not load ends the
                // case without navigation.
                val categoryAsset = AssetHelper.loadCategory(
                    activity,
                    navigationItemAsset.resourceId,
                    false,
                    false
                )

                Debug.v("navigationDestination: %s, categoryAsset: %s", extraDestination, categoryAsset)

                if (categoryAsset != null) {
                    // show flashcards
                    if ("flashcards" == extraDestination) {
                        val flashcardAssets = AssetHelper.loadFlashcardsForCategoryRecursive(
                            activity.contentResolver, categoryAsset.id
                        )
                        Debug.v("flashcards size: %s", flashcardAssets.size)
                        // Only a non-empty flashcard set for the whole category tree opens a
                        // screen; every other path of this case returns at the end without
                        // reaching the generic fallback.
                        if (flashcardAssets.isNotEmpty()) {

                            // create fake navigation item
                            val studyNavigationItemAsset =
                                AppUtils.createNavigationItem("flashcards").apply {
                                    // The study item carries the category's type id as its
                                    // resourceId, not the category id, and the cards travel as
                                    // assets.
                                    resourceId = categoryAsset.categoryTypeId
                                }

                            // show fragment with flashcards
                            Collections.shuffle(flashcardAssets)

                            setFragment(
                                activity,
                                studyNavigationItemAsset,
                                flashcardAssets,
                                ProgressMeterData(
                                    activity,
                                    flashcardAssets.size,
                                    0,
                                    0,
                                    0,
                                    false,
                                    FlashcardStatus.getInstance(activity).unanswered
                                )
                            )
                            return
                        }
                    }
                }
                return
            }
        }
        // Also reached by "mira" when no bottom bar tab was selected; no assets are passed, so the
        // target depends only on the destination.
        setFragment(activity, navigationItemAsset, null)
    }

    /**
     * Used to open the NavigationItemAsset either by committing its Fragment to the current
     * Activity or by starting the target Activity with the (optional) assets and extras.
     *
     * @param activity            Activity
     * @param navigationItemAsset NavigationItemAsset
     * @param assets              ArrayList<BaseAsset>
     * @param extras              Parcelable
     */
    @JvmStatic
    fun setFragment(
        activity: Activity?,
        navigationItemAsset: NavigationItemAsset?,
        assets: ArrayList<out BaseAsset>?,
        vararg extras: Parcelable
    ) {
        Debug.v("Activity: %s, navigationItem: %s", activity, navigationItemAsset)
        // "internal_undefined" and null inputs are ignored without logging an error.
        if (activity != null && navigationItemAsset != null
            && "internal_undefined" != navigationItemAsset.navigationDestination
        ) {
            // This lookup can itself navigate: for upgrade, email and messages it acts and returns
            // null, which ends this call.
            val newActivityClass = getNewActivityClass(activity, navigationItemAsset, assets)
            Debug.v("class: %s, target: %s", activity.javaClass, newActivityClass)
            if (newActivityClass != null) {
                // reuse the current Activity when it already is the target
                if (activity !is ViewPagerActivity && activity.javaClass == newActivityClass) {
                    // In-place reuse applies only when the current Activity has the target class
                    // and is not a pager. Plain destinations (code 0) always qualify; result-code
                    // destinations qualify only if this Activity was itself started for result.
                    // Example: a second "upgrade" inside an UpgradeActivity opened for result
                    // swaps the fragment instead of stacking another UpgradeActivity.
                    if (getRequestCode(navigationItemAsset) == 0 || activity.callingActivity != null) {
                        commitFragment(activity, navigationItemAsset)
                        return
                    }
                }
                // Assets and extras are only delivered through a new Activity; the in-place branch
                // above commits just the fragment built from the item, so any assets are not
                // passed to it.
                val intentExtra = buildIntentBundle(navigationItemAsset, assets, *extras)
                startActivity(activity, intentExtra, navigationItemAsset, newActivityClass, null)
            }
        }
    }

    /**
     * Used to open a single Flashcard specified by the resource id of the NavigationItemAsset.
     *
     * @param activity            Activity
     * @param navigationItemAsset NavigationItemAsset
     */
    private fun showFlashcardFromAssets(activity: Activity, navigationItemAsset: NavigationItemAsset) {
        // Only the id and the category id are filled in; a missing "extra_flashcard_category_id"
        // reads as 0. The rest of the card is left for the receiving screen to resolve.
        val flashcardAsset = FlashcardAsset().apply {
            id = navigationItemAsset.resourceId
            categoryId = navigationItemAsset.extraBundle.getInt("extra_flashcard_category_id")
        }

        // The one-element list sends the card to ViewPagerActivity through getNewActivityClass.
        setFragment(activity, navigationItemAsset, arrayListOf(flashcardAsset))
    }

    private fun showCategoryFlashcards(activity: Activity, navigationItemAsset: NavigationItemAsset) {
        // validate required categoryTypeId from params
        if (navigationItemAsset.resourceId != 0) {
            // get target category
            val targetCategory = CategoryAsset().apply {
                when (navigationItemAsset.navigationDestination) {
                    "flashcard_quickstart" -> {
                        // use categoryTypeId
                        id = 0
                        categoryTypeId = navigationItemAsset.resourceId
                    }
                    "flashcard_category" -> {
                        // use categoryId
                        id = navigationItemAsset.resourceId
                        categoryTypeId = 0
                    }
                }
            }

            // A resource id of 0 never reaches this point, so the two possible results are a
            // quickstart target (id 0, type set) or a category target (id set, type 0).
            Debug.v("categoryId: %d, categoryTypeId: %d", targetCategory.id, targetCategory.categoryTypeId)

            var flashcards: ArrayList<FlashcardAsset>
            // The loaded list holds the subcategories of the target id. The target itself is
            // appended only when its id is non-zero, so quickstart, whose id is 0, never adds a
            // placeholder category.
            val categoryAssetList = AssetHelper.loadCategorySubcategoriesRecursive(
                activity, targetCategory.id
            )
            if (targetCategory.id != 0) {
                categoryAssetList.add(targetCategory)
            }
            // Unanswered cards are tried first; their list is used as is whenever it has at least
            // one card, and only an empty result leads to the upgrade check below.
            var wrongNonNewFlashcards = getFlashcardsForCategories(
                activity,
                targetCategory,
                categoryAssetList,
                true
            )

            if (wrongNonNewFlashcards.isEmpty()) {
                // show upgrade screen if categories available
                if (!hasAvailableCategories(targetCategory, categoryAssetList)) {
                    flashcards = getFlashcardsForCategories(
                        activity,
                        targetCategory,
                        categoryAssetList,
                        false
                    )
                } else {
                    showUpgradeScreen(activity)
                    return
                }
            } else {
                flashcards = wrongNonNewFlashcards
            }

            // if category is on onboarding flow - show correct screen
            if (TourHelper.isTourEnabled(
                    activity,
                    "category_onboarding",
                    navigationItemAsset.resourceId
                )
            ) {
                // onboarding flow
                navigationItemAsset.extraBundle.putBoolean(
                    "key_onboarding_flow", true
                )
            }

            // Randomizing happens after the onboarding flag is stored, so the flag travels in the
            // item's extras whatever order the cards end up in.
            flashcards = FlashcardUtils.randomizeFlashcards(activity, flashcards)
            setFragment(
                activity,
                navigationItemAsset,
                flashcards,
                ProgressMeterData(
                    activity,
                    flashcards.size,
                    0,
                    0,
                    0,
                    false,
                    FlashcardStatus.getInstance(activity).unanswered
                )
            )
        }
    }

    private fun hasAvailableCategories(
        currentFlashcardCategory: CategoryAsset,
        categoryAssetList: ArrayList<CategoryAsset>
    ): Boolean {
        Debug.v()
        // An empty category list returns false, the same result as a list with no matching type.
        if (categoryAssetList.isEmpty())
            return false

        var categoryAvailable = false

        // The first match ends the loop; a type of 0 matches the first entry. Example: target type
        // 4 with categories of types 2 and 4 returns true, with types 2 and 5 returns false.
        for (category in categoryAssetList) {
            // compare current category and one from list
            if (currentFlashcardCategory.categoryTypeId == 0 ||
                currentFlashcardCategory.categoryTypeId == category.categoryTypeId
            ) {
                categoryAvailable = true
                break
            }
        }
        return categoryAvailable
    }

    @JvmStatic
    fun setupNavigationUpgradeFragment(
        context: Context,
        navigationItemAsset: NavigationItemAsset,
        userAsset: UserAsset,
        catalogPageAsset: CatalogPageAsset?
    ) {
        Debug.v()

        // Every branch below assigns one of the internal_upgrade_fragment_* values, and none of
        // those is handled by startUpgradeNavigation, so the setFragment call that follows cannot
        // re-enter the upgrade loop.
        var navigationDestination: String
        // A chosen catalog page takes priority over all other rules, and it is stored in the item
        // for getFragment to read back as a CatalogPageAsset.
        if (catalogPageAsset != null) {
            navigationDestination = "internal_upgrade_fragment_inapp_catalog"
            navigationItemAsset.extraBundle.putParcelable(
                KEY_EXTRA_BUNDLE_ASSET,
                catalogPageAsset
            )
        } else if ("Tiered Pricing" == com.qualadex.android.model.App.getInstance(context).purchaseOrderTypeName) {
            // redirect user to the tier page upgrade screen
            navigationDestination = "internal_upgrade_fragment_inapp_tiers"
        } else {
            // check if user has preferred PO option and config set in database
            // get preferred purchase config
            val isPreferredOnboarding = navigationItemAsset.extraBundle.getBoolean(
                "key_extra_preferred_po_onboarding"
            )
            // Stays null unless the item asked for preferred onboarding and the product
            // configuration names a purchase order that loads.
            var purchaseOrderAsset: PurchaseOrderAsset? = null

            if (isPreferredOnboarding) {
                // An empty string default lets Gson return null, which the null check below treats
                // as "no preferred configuration".
                val preferredPOJsonString = AssetHelper.loadProductVar(
                    context,
                    context.getString(R.string.onboarding_upgrade_screen),
                    ""
                )

                val preferredPOConfig = Gson().fromJson<PreferredPOConfig>(
                    preferredPOJsonString, object : TypeToken<PreferredPOConfig>() {
                    }.type
                )

                // A purchase_order_id of 0 counts as unset, so the preferred screen is skipped.
                if (preferredPOConfig != null && preferredPOConfig.purchase_order_id != 0) {
                    // load PO asset
                    purchaseOrderAsset = AssetHelper.loadPurchaseOrder(
                        context
                            .contentResolver,
                        preferredPOConfig.purchase_order_id
                    )
                }
            }

            Debug.v("purchaseOrderAsset: %s", purchaseOrderAsset)

            // The resource id is set to the order id so the rewritten item identifies the order
            // shown, and the asset is stored for the subscription preferred fragment to read.
            if (purchaseOrderAsset != null) {
                navigationDestination = "internal_upgrade_fragment_subs_preferred"
                navigationItemAsset.resourceId = purchaseOrderAsset.id

                navigationItemAsset.extraBundle.putParcelable(
                    KEY_EXTRA_BUNDLE_ASSET,
                    purchaseOrderAsset
                )
            } else {
                // get upgrade status
                val upgradeStatus = UserHelper.getUpgradeStatus(context)
                Debug.v("upgradeStatus: %s", upgradeStatus.status)

                // get preferred po, if null regular upgrade fragment will be shown
                val preferredPurchaseOrderAsset: PurchaseOrderAsset? =
                    SubscriptionHelper.getPreferredPurchaseOrderAsset(context, userAsset)
                Debug.v("preferred po: %s", preferredPurchaseOrderAsset)

                // The preferred screen needs both an available upgrade and a preferred order; for
                // example, a user with NO_UPGRADE_AVAILABLE gets the base screen even when a
                // preferred order exists.
                if (UserHelper.UpgradeStatus.Status.NO_UPGRADE_AVAILABLE != upgradeStatus.status && preferredPurchaseOrderAsset != null) {
                    // show preferred upgrade screen
                    navigationDestination =
                        "internal_upgrade_fragment_subs_preferred"
                } else {
                    navigationDestination =
                        getNavigationBaseUpgradeFragmentDestination(context, userAsset)
                }

                // The bundle slot is overwritten in both outcomes, with null when there is no
                // preferred order, so any asset linked earlier under this key is gone after this
                // point.
                navigationItemAsset.extraBundle.putParcelable(
                    KEY_EXTRA_BUNDLE_ASSET,
                    preferredPurchaseOrderAsset
                )
            }
        }

        // set updated destination
        navigationItemAsset.navigationDestination = navigationDestination
        Debug.v("navigationItemAsset: %s", navigationItemAsset)
    }

    /**
     * Used to navigate directly to the UpgradeActivity.
     *
     * @param context     Context
     * @param baseAsset   BaseAsset
     * @param sourceType  String
     * @param sourceId    String
     * @param extraBundle Bundle
     */
    @JvmStatic
    fun showUpgradeScreen(
        context: Context,
        baseAsset: BaseAsset?,
        sourceType: String?,
        sourceId: String?,
        extraBundle: Bundle?
    ) {
        Debug.v("baseAsset: %s", baseAsset)

        // Analytics properties get a purchase order id only when the asset is a
        // PurchaseOrderAsset; for other assets, and for null, the upgrade event is sent without
        // properties.
        val properties = HashMap<String, String>()
        var paramId = 0

        if (baseAsset is PurchaseOrderAsset) {
            paramId = baseAsset.id
            properties[context.getString(R.string.property_purchase_order_id)] =
                paramId.toString()
        }

        // resourceId stays 0 unless the asset is a purchase order. The new item's destination
        // "upgrade" sends it through startUpgradeNavigation.
        val navigationItemAsset =
            NavigationItemAsset().apply {
                navigationDestination = "upgrade"
                resourceId = paramId
                if (extraBundle != null) {
                    this.extraBundle.putAll(extraBundle)
                }
                // These three keys are written after the caller's bundle is copied, so they
                // override any same keys the caller supplied, even with null values.
                this.extraBundle.apply {
                    putParcelable(KEY_EXTRA_BUNDLE_ASSET, baseAsset)
                    putString(context.getString(R.string.property_source_type), sourceType)
                    putString(context.getString(R.string.property_source_id), sourceId)
                }
            }

        // The context must be an Activity; the cast throws for an application or service context.
        setFragment(context as Activity, navigationItemAsset)

        // The event is sent after navigation has been requested, whether or not an upgrade screen
        // was actually shown.
        AppUtils.trackStringEvent(
            context,
            R.string.event_tapped_on_upgrade,
            context,
            properties
        )
    }

    @JvmStatic
    fun showUpgradeScreen(context: Context, sourceType: String?, sourceId: String?) {
        // No asset and no extra bundle, so startUpgradeNavigation finds no linked asset and picks
        // the upgrade screen from purchase data alone.
        showUpgradeScreen(context, null, sourceType, sourceId, null)
    }

    @JvmStatic
    fun showUpgradeScreen(context: Context) {
        // Both source values are null, so the item carries null source type and source id strings.
        showUpgradeScreen(context, null, null)
    }

    /**
     * Start an Activity for the specified NavigationItemAsset, which is also related to an
     * (optional) List of assets and (optional) extras, all stored in the KEY_INTENT_EXTRA Bundle.
     *
     * @param activity            Activity
     * @param intentExtra         Bundle
     * @param navigationItemAsset NavigationItemAsset
     * @param activityClass       Class<Activity>
     * @param options             ActivityOptions
     */
    private fun startActivity(
        activity: Activity,
        intentExtra: Bundle,
        navigationItemAsset: NavigationItemAsset?,
        activityClass: Class<*>,
        options: ActivityOptions?
    ) {
        Debug.v()
        // The whole item bundle travels as one nested Bundle under KEY_INTENT_EXTRA, never as
        // top-level extras.
        val intent = Intent(activity, activityClass)
        intent.putExtra(KEY_INTENT_EXTRA, intentExtra)

        // start the HomeWidgetActivity in a cleared task
        if (HomeWidgetActivity::class.java == activityClass) {
            // Starting the home screen with these flags clears the existing task, so it becomes
            // the only Activity and Back from it leaves the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        val optionsBundle = options?.toBundle()
        // A null item gives 0, so calls without an item, such as startHomeActivity, always use a
        // plain startActivity.
        val requestCode = getRequestCode(navigationItemAsset)
        Debug.v("requestCode: %d", requestCode)

        // Non-zero codes deliver the target's result to this Activity's onActivityResult, e.g. 83
        // for any upgrade destination.
        if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode, optionsBundle)
        } else {
            activity.startActivity(intent, optionsBundle)
        }

        // process to-do list
        if (navigationItemAsset != null) {
            // Skipped for a null item, so the home screen launch does not touch the to-do list.
            TodoListHelper.updateTodoListItemStatesForTodoItemType(
                activity,
                "view_navigation_item",
                navigationItemAsset.navigationDestination,
                navigationItemAsset.resourceId
            )
        }
    }

    private fun startActivity(
        activity: Activity,
        navigationItemAsset: NavigationItemAsset,
        activityClass: Class<*>,
        options: ActivityOptions?
    ) {
        Debug.v()
        // Passes no assets; the new Activity gets only the item and its extraBundle.
        startActivity(
            activity,
            buildIntentBundle(navigationItemAsset, null),
            navigationItemAsset,
            activityClass,
            options
        )
    }

    /**
     * Used to start a new AssetDescriptionActivity to display the specified details.
     *
     * @param context           Context
     * @param assetDescriptions ArrayList<AssetDescription>
     * @param index             int
     */
    @JvmStatic
    fun startAssetDescriptionActivity(
        context: Context,
        assetDescriptions: ArrayList<AssetDescription>,
        index: Int
    ) {
        Debug.v()
        // Guards the index against the list, e.g. three descriptions with index 3 log an error and
        // open nothing, as do an empty list and a negative index.
        if (assetDescriptions.isEmpty() || index < 0 || index >= assetDescriptions.size) {
            Debug.e(
                "Cannot start AssetDescriptionActivity: assetDescriptions size=%d, index=%d",
                assetDescriptions.size,
                index
            )
            return
        }

        // store AssetDescription.IDs and AssetDescription.Types in AssetDescriptionRefs and pass
        // them to the Intent
        val assetDescriptionRefs: MutableList<AssetDescriptionRef> =
            ArrayList(assetDescriptions.size)
        // Only id and type are sent, not the full descriptions; Objects.requireNonNull throws a
        // NullPointerException if any description has a null type, before anything is started.
        for (assetDescription in assetDescriptions) {
            assetDescriptionRefs.add(
                AssetDescriptionRef(
                    assetDescription.id,
                    Objects.requireNonNull(assetDescription.type)
                )
            )
        }

        val assetDescriptionRefsArrayList = ArrayList(assetDescriptionRefs)

        // The refs key set below is the one getNewActivityClass checks for this destination, so
        // the item stays routable to AssetDescriptionActivity if it is opened again through
        // setFragment.
        val navigationItemAsset: NavigationItemAsset = AppUtils.createNavigationItem(
            "internal_asset_description"
        )
        // The starting position travels in the item's extraBundle next to the refs list.
        navigationItemAsset.extraBundle.putInt("key_index", index)
        navigationItemAsset.extraBundle.putParcelableArrayList(
            "key_asset_description_refs",
            assetDescriptionRefsArrayList
        )

        startActivity(
            context as Activity,
            navigationItemAsset,
            AssetDescriptionActivity::class.java,
            null
        )
    }

    /**
     * Used to start a new Activity for the specified CatalogPageAsset that displays a
     * questionnaire and waits for results.
     *
     * @param activity            Activity
     * @param catalogPageAsset    CatalogPageAsset
     * @param analyticsProperties HashMap<String, String>
     */
    @JvmStatic
    fun startCatalogQuestionnaireForResults(
        activity: Activity,
        catalogPageAsset: CatalogPageAsset,
        analyticsProperties: HashMap<String, String>
    ) {
        Debug.v()

        // The questionnaire id becomes the resource id, and the destination
        // "internal_catalog_questionnaire" yields request code 81, so the questionnaire is started
        // for result.
        val navigationItemAsset: NavigationItemAsset =
            NavigationItemAsset().apply {
                name = catalogPageAsset.title
                navigationDestination = "internal_catalog_questionnaire"
                resourceId = catalogPageAsset.questionnaireId
            }
        navigationItemAsset.extraBundle.putParcelable(
            KEY_EXTRA_BUNDLE_ASSET,
            catalogPageAsset
        )
        navigationItemAsset.extraBundle.putString(
            "key_type", "Catalog"
        )
        // The map is stored through putSerializable, which works because HashMap is Serializable.
        navigationItemAsset.extraBundle.putSerializable(
            "bundle_extra_analytics_properties",
            analyticsProperties
        )

        startActivity(
            activity,
            navigationItemAsset,
            QuestionnaireCatalogActivity::class.java,
            null
        )
    }

    /**
     * Used to open a NavigationItemAsset with more complex navigations requirements.
     *
     * @param activity            Activity
     * @param navigationItemAsset NavigationItemAsset
     */
    @JvmStatic
    fun startDeeplinkNavigationItem(activity: Activity, navigationItemAsset: NavigationItemAsset) {
        Debug.v(navigationItemAsset)
        // The resource id is recorded under the source id property key before the destination is
        // handled, for every deep link.
        navigationItemAsset.extraBundle.putInt(
            activity.getString(R.string.property_source_id),
            navigationItemAsset.resourceId
        )

        // Cases that do not return only add data to the item; control then continues to
        // setFragment after the when.
        when (navigationItemAsset.navigationDestination) {
            "flashcard_categories" -> {
                Debug.v("Flashcard Category")
                // Without a CategoryAsset in the bundle this case falls through to setFragment;
                // with one, it returns whether or not the category loads.
                val categoryAsset = BundleCompat.getParcelable(
                    navigationItemAsset.extraBundle,
                    KEY_EXTRA_BUNDLE_ASSET,
                    CategoryAsset::class.java
                )
                Debug.v("categoryAsset: %s", categoryAsset)
                if (categoryAsset != null) {
                    val flashcardCategoryAsset = AssetHelper.loadCategory(
                        activity, categoryAsset.id, false, false
                    )
                    // A category id that no longer loads ends the deep link silently. The true
                    // flag is passed to loadFlashcards.
                    if (flashcardCategoryAsset != null) {
                        // load categories, for now just a single category will be used
                        val flashcards = AssetHelper.loadFlashcards(
                            activity, flashcardCategoryAsset.id, true
                        )
                        AppWidgetResumeHelper.startFlashcardCategories(
                            activity,
                            navigationItemAsset,
                            flashcardCategoryAsset,
                            flashcards
                        )
                    }
                    return
                }
            }
            "scenario" -> {
                Debug.v("Quiz Category")
                // Quiz and scenario deep links go straight to the quiz start check, skipping the
                // source id handling of setFragment.
                QuizUtils.checkForQuizStart(activity, navigationItemAsset)
                return
            }
            "quiz" -> {
                Debug.v("Quiz Category")
                QuizUtils.checkForQuizStart(activity, navigationItemAsset)
                return
            }
            "topic" -> {
                // just make sure that topic exists
                AssetHelper.loadTopicAsset(activity, navigationItemAsset.resourceId) ?: return
            }
            "upgrade" -> {
                // Each upgrade deep link records its own source type, then falls through to
                // setFragment, which reaches startUpgradeNavigation through getNewActivityClass.
                navigationItemAsset.extraBundle.putString(
                    activity.getString(R.string.property_source_type),
                    activity.getString(R.string.property_upgrade_screen_source_upgrade_deeplink)
                )
            }
            "upgrade_subscription" -> {
                navigationItemAsset.extraBundle.putString(
                    activity.getString(R.string.property_source_type),
                    activity.getString(R.string.property_upgrade_screen_source_subscription_upgrade_deeplink)
                )
            }
            "purchase_order" -> {
                navigationItemAsset.extraBundle.putString(
                    activity.getString(R.string.property_source_type),
                    activity.getString(R.string.property_upgrade_screen_source_purchase_order_deeplink)
                )
            }
        }

        // delegate setFragment() for all others
        setFragment(activity, navigationItemAsset)
    }

    /**
     * Used to start the primary Home Screen.
     *
     * @param activity      Activity
     * @param intent        Intent
     * @param splashResults SplashResults
     * @param options       ActivityOptions
     */
    @JvmStatic
    fun startHomeActivity(
        activity: Activity,
        intent: Intent,
        splashResults: SplashResults?,
        options: ActivityOptions?
    ) {
        Debug.v()
        // Returns null when the intent holds no navigation item.
        var navigationItemAsset = Utils.getNavigationItemAssetFromIntent(activity, intent)
        Debug.v("navigationItemAsset: %s", navigationItemAsset)

        // without a navigation item the landing page is shown
        if (navigationItemAsset == null) {
            // With no item found, the home screen is opened with the "internal_landing" item.
            navigationItemAsset = AppUtils.createNavigationItem("internal_landing")
        } else if ("com.gwhizmobile.dummiesasvab.shortcuts" == intent.action) {
            // NOTE: special handling is required for app shortcut tracking
            Debug.v("Opening app shortcut")
            // Runs only when an item was found and the intent's action is the app shortcut action
            // checked above; the intent data is sent as the shortcut property.
            val eventName = activity.getString(R.string.event_opened_app_shortcut)
            val properties = HashMap<String, String>()
            properties[activity.getString(R.string.property_app_shortcut)] =
                intent.data.toString()

            Analytics.trackEvent(activity, eventName, properties)
        }

        // No assets are passed; the splash results are added beside the item in the same nested
        // bundle.
        val extra = buildIntentBundle(navigationItemAsset, null)
        // The splash results may be null; Bundle.putParcelable accepts a null value.
        extra.putParcelable("args_splash_results", splashResults)
        startActivity(activity, extra, null, HomeWidgetActivity::class.java, options)
    }

    /**
     * Used to navigate directly to the QuestionnaireOnboardingActivity.
     *
     * @param activity            Activity
     * @param navigationItemAsset NavigationItemAsset
     * @param options             ActivityOptions
     */
    @JvmStatic
    fun startOnboardingQuestionnaireForResults(
        activity: Activity,
        navigationItemAsset: NavigationItemAsset,
        options: ActivityOptions?
    ) {
        Debug.v()
        // Whether this is started for result depends on the item: a "questionnaire" destination
        // yields request code 79, while most other destinations start it normally.
        startActivity(
            activity,
            navigationItemAsset,
            QuestionnaireOnboardingActivity::class.java,
            options
        )
    }

    @JvmStatic
    fun startSearchActivity(activity: Activity, sourceNavigationItemAsset: NavigationItemAsset) {
        Debug.v()

        // The source item is forwarded unchanged; "topics" and "topic_categories" have request
        // code 0, so search opens normally.
        startActivity(
            activity,
            sourceNavigationItemAsset,
            SearchActivity::class.java,
            null
        )
    }

    private fun startSpecificUpgradeNavigation(
        activity: Activity,
        sourceNavigation: NavigationItemAsset,
        userAsset: UserAsset,
        catalogPageAsset: CatalogPageAsset?
    ) {
        Debug.v()
        // Rewrites the caller's item in place; the setFragment call below then routes it to the
        // upgrade Activity chosen by its new destination.
        setupNavigationUpgradeFragment(
            activity,
            sourceNavigation,
            userAsset,
            catalogPageAsset
        )
        setFragment(activity, sourceNavigation)
    }

    /**
     * Used to indicate that the UserAccountActivity should be started for results. The success or
     * failure of the request will be returned to the calling Activity in onActivityResult.
     *
     * @param activity     Activity
     * @param sourceIntent Intent
     * @param options      ActivityOptions
     * @param message      String
     * @param action       int
     */
    @JvmStatic
    fun startUserAccountActivityForResults(
        activity: Activity,
        sourceIntent: Intent,
        options: ActivityOptions?,
        message: String?,
        action: Int
    ) {
        Debug.v()

        // Unlike the other starters, the Intent is built by hand here, so the source Intent's data
        // and extras come along.
        val navigationItemAsset: NavigationItemAsset = NavigationItemAsset()
        navigationItemAsset.navigationDestination = "user_account"
        navigationItemAsset.extraBundle.putInt("key_user_action", action)
        navigationItemAsset.extraBundle.putString("key_message", message)

        val intentExtra = buildIntentBundle(navigationItemAsset, null)
        // putExtra runs after putExtras, so this method's KEY_INTENT_EXTRA replaces any same key
        // copied from the source Intent.
        val accountIntent = Intent(activity, UserAccountActivity::class.java).apply {
            data = sourceIntent.data
            putExtras(sourceIntent)
            putExtra(KEY_INTENT_EXTRA, intentExtra)
        }

        // The fixed code 71 is used whatever the action; the result goes to the calling Activity's
        // onActivityResult.
        activity.startActivityForResult(
            accountIntent,
            71,
            options?.toBundle()
        )
    }
}
