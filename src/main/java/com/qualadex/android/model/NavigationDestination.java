/*
 * Defines the string identifiers used for deep links and in-app navigation, plus static checks
 * that classify them. isSupported decides whether a destination can be opened. A long fixed set of
 * identifiers returns true unconditionally. The discussion identifiers depend on DiscussionHelper,
 * and the catalog identifiers depend on the purchase data's catalog asset. Null and every other
 * string return false. The is... predicates group identifiers into families by exact,
 * case-sensitive string equality. These families overlap, so one identifier can satisfy several
 * predicates at once. The class holds no state and, being abstract, cannot be instantiated
 * directly.
 */
package com.qualadex.android.model;

import android.content.Context;

import com.qualadex.android.DiscussionHelper;
import com.qualadex.android.PurchaseOrderHelper;

/**
 * Supported deep link destinations, controllers and nav item destinations.
 */
public abstract class NavigationDestination {

    // Deep link destinations.
    public static final String INTERACTIVE_CASE_STUDY = "interactive_case_study";
    /**
     * In this group, isSupported accepts the case studies, assistant notification, library list,
     * messages, questionnaire and custom quiz grouping without condition. It gates catalog,
     * catalog page and discussion flashcard, and rejects the remaining values here.
     */
    public static final String INTERACTIVE_CASE_STUDIES = "interactive_case_studies";
    public static final String TODO_LIST = "todo_list";
    public static final String ASSISTANT_NOTIFICATION = "internal_assistant_notification";
    public static final String LIBRARY_LIST = "internal_library_list";
    public static final String MESSAGES = "messages";
    public static final String QUESTIONNAIRE = "questionnaire";
    public static final String CATALOG_QUESTIONNAIRE = "internal_catalog_questionnaire";
    public static final String LANDING = "internal_landing";
    public static final String PLAYER = "internal_player";
    public static final String CATALOG = "catalog";
    public static final String CATALOG_PAGE = "catalog_page";
    /**
     * LESSON and LESSON_REVIEW feed isLesson, and LESSON also counts for isFlashcard, yet neither
     * value passes isSupported.
     */
    public static final String LESSON = "internal_lesson";
    public static final String LESSON_REVIEW = "internal_lesson_review";
    /**
     * The four review values fall to the default branch of isSupported; they are recognized
     * through isScenarioReview, isQuizReview, isQuizGrouping and isUserQuiz instead.
     */
    public static final String QUIZ_GROUPING_REVIEW = "internal_quiz_grouping_review";
    public static final String SCENARIO_REVIEW = "internal_scenario_review";
    public static final String CUSTOM_QUIZ_REVIEW = "internal_custom_quiz_review";
    public static final String QUIZ_REVIEW = "internal_quiz_review";
    public static final String CHECKLIST = "internal_checklist";
    public static final String RATE_LIMIT_QUESTIONS = "internal_rete_limit_questions";
    public static final String DISCUSSION_FLASHCARD = "internal_discussion_flashcard";
    public static final String START_WIDGET_EXPANDED = "internal_start_widget_expanded";
    /**
     * Not listed in isSupported, so it is reported unsupported like any unknown string.
     */
    public static final String UNDEFINED = "internal_undefined";
    public static final String USER_QUIZ_BUILDER = "internal_user_quiz_builder";
    /**
     * Both user quiz item styles satisfy isUserQuiz, and through it isQuiz and
     * isCategoryIndifferentDestination. The questions style also satisfies isFlashcard, so it is
     * true for both the quiz and flashcard families.
     */
    public static final String USER_QUIZ_ITEM_QUIZ_STYLE = "internal_user_quiz_item_quiz_style";
    public static final String USER_QUIZ_ITEM_QUESTIONS_STYLE = "internal_user_quiz_item_questions_style";
    /**
     * Matched at once by isFlashcard, isLearningModule and isNoCategoryDestination.
     */
    public static final String LEARNING_MODULE_ASSET = "internal_learning_module_asset";
    public static final String QUIZ_GROUPING = "internal_quiz_grouping";
    public static final String CUSTOM_QUIZ_GROUPING = "custom_quiz_grouping";

    // Deep link specific destinations related to Purchase Order logic inside the app.
    public static final String EMAIL = "email"; // email support
    /**
     * Of this group, isSupported gates only DISCUSSIONS, on DiscussionHelper.isDiscussionEnabled;
     * EMAIL, HOME_REFERENCE, QOTD, SUGGEST_TOPIC, SEARCH and MIRA are accepted unconditionally.
     * HOME_REFERENCE also counts as home in isHome.
     */
    public static final String HOME_REFERENCE = "home_reference";
    /**
     * isQuestionOfTheDay matches this value, and isFlashcard includes it through that check.
     */
    public static final String QOTD = "qotd";
    public static final String SUGGEST_TOPIC = "suggest_topic";
    public static final String SEARCH = "search";
    public static final String DISCUSSIONS = "discussions";
    public static final String MIRA = "mira";

    // Deep link destinations that don't depend on Purchase Order logic.
    public static final String PURCHASE_ORDER = "purchase_order";
    /**
     * Every value in this group is accepted by isSupported with no condition.
     */
    public static final String DASHBOARD = "dashboard";
    public static final String NAVIGATION_GROUP = "navigation_group";
    public static final String DECK = "deck";
    public static final String CARD = "card";
    public static final String UPGRADE = "upgrade";
    public static final String UPGRADE_SUBSCRIPTION = "upgrade_subscription";

    // Navigation destinations.
    // Essentials
    public static final String HOME = "home";
    /**
     * All nine essentials are accepted unconditionally by isSupported.
     */
    public static final String PROGRESS = "progress";
    public static final String PROGRESS_GROUPING = "progress_grouping";
    public static final String BOOKMARKS = "bookmarks";
    public static final String CREATE_BOOKMARK = "create_bookmark";
    public static final String CREATE_NOTE = "create_note";
    public static final String USER_ACCOUNT = "user_account";
    public static final String CATEGORY = "category";
    public static final String DASHBOARD_GROUP = "dashboard_group";

    // Flashcards
    public static final String FLASHCARD_CATEGORIES = "flashcard_categories";
    /**
     * FLASHCARDS is the one flashcard value missing from isSupported, so it is reported
     * unsupported even though isFlashcard and isPlainPracticeQuestion accept it.
     */
    public static final String FLASHCARDS = "flashcards";
    public static final String FLASHCARD = "flashcard";
    public static final String FLASHCARD_CATEGORY = "flashcard_category";
    public static final String FLASHCARD_QUICKSTART = "flashcard_quickstart";

    // Quizzes
    public static final String QUIZ_CATEGORIES = "quiz_categories";
    /**
     * All four are supported, but CUSTOM_QUIZ is matched by isCustomQuizzes and not by isQuiz.
     */
    public static final String QUIZZES = "quizzes";
    public static final String QUIZ = "quiz";
    public static final String CUSTOM_QUIZ = "custom_quiz";

    // Scenarios
    public static final String SCENARIO_CATEGORIES = "scenario_categories";
    public static final String SCENARIO = "scenario";

    // Terminology
    public static final String TERM_CATEGORIES = "term_categories";
    /**
     * TERMINOLOGY and TERM pass isTerminology but not isSupported; only TERM_CATEGORIES is
     * accepted there.
     */
    public static final String TERMINOLOGY = "terminology";
    public static final String TERM = "term";

    // Topics
    public static final String TOPIC_CATEGORIES = "topic_categories";
    public static final String TOPICS = "topics";
    public static final String TOPIC = "topic";

    // Library
    public static final String LIBRARY = "library";
    /**
     * All five library values pass isSupported, and the three attachment values also satisfy
     * isAttachment.
     */
    public static final String GROUPING_CATEGORIES = "grouping_categories";
    public static final String ATTACHMENT_CATEGORIES = "attachment_categories";
    public static final String ATTACHMENTS = "attachments";
    public static final String ATTACHMENT = "attachment";

    // Learning modules
    public static final String LEARNING_MODULE_CATEGORIES = "learning_module_categories";
    public static final String LEARNING_MODULES = "learning_modules";
    public static final String LEARNING_MODULE = "learning_module";

    // User Account (Profile)
    public static final String PROFILE_ACCOUNT = "internal_profile_account";
    /**
     * None of the profile values appear in isSupported, so they are reported unsupported; LOGIN is
     * accepted.
     */
    public static final String PROFILE_EDIT = "internal_profile_edit";
    public static final String PROFILE_NAME_EDIT = "internal_profile_name_edit";
    public static final String PROFILE_ADDITIONAL_SETTINGS = "internal_profile_additional_settings";
    public static final String PROFILE_NOTIFICATIONS = "internal_profile_notifications";
    public static final String PROFILE_HELP_AND_SUPPORT = "internal_profile_help_and_support";
    public static final String LOGIN = "login";

    public static final String ASSET_DESCRIPTION = "internal_asset_description";
    /**
     * Of this block, isSupported accepts only PERFORMANCE_POP_DETAILS and IN_APP_REVIEW.
     */
    public static final String ALL_CATEGORIES = "internal_all_categories";
    public static final String ASSET_DESCRIPTION_LIST = "internal_asset_description_list";
    public static final String CONTENT_SOURCE = "internal_content_source";
    public static final String EXHIBIT = "internal_exhibit";
    public static final String SOCIAL_PROOF_DETAILS = "internal_social_proof_details";
    public static final String PERFORMANCE_POP_DETAILS = "internal_performance_pop_details";
    public static final String IN_APP_REVIEW = "in_app_review";

    // App Upgrade Fragment stuff
    public static final String UPGRADE_FRAGMENT_INAPP_CATALOG = "internal_upgrade_fragment_inapp_catalog";
    /**
     * isSupported rejects these values, and isUpgradeDestination does not match them because it
     * checks UPGRADE and UPGRADE_SUBSCRIPTION only.
     */
    public static final String UPGRADE_FRAGMENT_SUBS_TIERED = "internal_upgrade_fragment_subs_tiered";
    public static final String UPGRADE_FRAGMENT_SUBS_OPTIONS = "internal_upgrade_fragment_subs_options";
    public static final String UPGRADE_FRAGMENT_SUBS_PREFERRED = "internal_upgrade_fragment_subs_preferred";
    public static final String UPGRADE_FRAGMENT_INAPP_TIERS = "internal_upgrade_fragment_inapp_tiers";

    /**
     * Deep Link.
     */
    public static final class Deeplink {
        /**
         * KEY is a plain string key. scheme, host and path are separate parts of an https address.
         * path begins and ends with a slash, so text appended after it forms a new path segment.
         */
        public static final String KEY = "deeplink";

        public static final String scheme = "https";
        public static final String host = "app.studyapp.example";
        public static final String path = "/deeplinks/";
    }

    /**
     * @return true if passed navigation destination is supported.
     */
    public static boolean isSupported(Context context, String navigationDestination) {

        // Checked before the switch, because a switch on a null String throws
        // NullPointerException.
        if (navigationDestination == null) {
            return false;
        }

        // The labels from SUGGEST_TOPIC through MIRA fall through to one shared return true. For
        // example, "term_categories" hits TERM_CATEGORIES and returns true. "term" matches no
        // label and reaches default, returning false.
        switch (navigationDestination) {
            // Deep link destinations.
            case SUGGEST_TOPIC:
            case ASSISTANT_NOTIFICATION:
            case LIBRARY_LIST:
            case QUESTIONNAIRE:
            case HOME_REFERENCE:
            case MESSAGES:
            case SEARCH:
            case QOTD:
            case ATTACHMENT_CATEGORIES:
            case ATTACHMENTS:
            case ATTACHMENT:
            case TERM_CATEGORIES:
            case TOPIC_CATEGORIES:
            case TOPICS:
            case TOPIC:
            // Destinations.
            case HOME:
            case FLASHCARD_CATEGORIES:
            case SCENARIO_CATEGORIES:
            case PROGRESS:
            case PROGRESS_GROUPING:
            case BOOKMARKS:
            case USER_ACCOUNT:
            case QUIZ_CATEGORIES:
            case LIBRARY:
            case NAVIGATION_GROUP:
            case QUIZZES:
            case QUIZ:
            case CUSTOM_QUIZ:
            // Controllers.
            case CATEGORY:
            case DASHBOARD_GROUP:
            case DASHBOARD:
            case DECK:
            case CARD:
            case FLASHCARD:
            case FLASHCARD_CATEGORY:
            case FLASHCARD_QUICKSTART:
            case SCENARIO:
            case CUSTOM_QUIZ_GROUPING:
            case EMAIL:
            case LEARNING_MODULE:
            case LEARNING_MODULES:
            case LEARNING_MODULE_CATEGORIES:
            case INTERACTIVE_CASE_STUDIES:
            case INTERACTIVE_CASE_STUDY:
            case IN_APP_REVIEW:
            case PERFORMANCE_POP_DETAILS:
            case LOGIN:
            case PURCHASE_ORDER:
            case UPGRADE:
            case UPGRADE_SUBSCRIPTION:
            case GROUPING_CATEGORIES:
            case CREATE_BOOKMARK:
            case CREATE_NOTE:
            case MIRA:
                return true;
            case DISCUSSION_FLASHCARD:
            case DISCUSSIONS:
                // Both discussion values ask DiscussionHelper on every call, so the result is not
                // fixed per identifier.
                return DiscussionHelper.isDiscussionEnabled(context);
            // Both catalog labels share one check. The purchase data returned by getPurchaseData()
            // is dereferenced directly, so it must be non-null when a catalog identifier is
            // tested.
            case CATALOG:
            case CATALOG_PAGE:
                // Catalog is only reachable when the purchase order has a catalog asset.
                return PurchaseOrderHelper.getInstance(context).getPurchaseData().catalogAsset != null;
            default:
                return false;
        }
    }

    public static boolean isHome(String navigationDestination) {
        // Each predicate calls equals on the constant, so a null argument yields false instead of
        // throwing. For example, isHome(null) returns false.
        return HOME.equals(navigationDestination) || HOME_REFERENCE.equals(navigationDestination);
    }

    public static boolean isDashboard(String navigationDestination) {
        // Only the exact DASHBOARD value matches; DASHBOARD_GROUP does not.
        return DASHBOARD.equals(navigationDestination);
    }

    public static boolean isUpgradeDestination(String navigationDestination) {
        // Matches the two upgrade deep link values, both of which isSupported also accepts.
        return UPGRADE.equals(navigationDestination) || UPGRADE_SUBSCRIPTION.equals(navigationDestination);
    }

    public static boolean isAttachment(String navigationDestination) {
        // All three values also pass isSupported.
        return ATTACHMENT_CATEGORIES.equals(navigationDestination)
                || ATTACHMENTS.equals(navigationDestination)
                || ATTACHMENT.equals(navigationDestination);
    }

    /**
     * @param itemDestination type of the navigation item to check support inside of category bottom nav bar tab.
     * @return true if supported inside of any category bottom nav bar tab.
     */
    public static boolean isNavigationItemSupportedInsideTab(String itemDestination) {
        // Unlike the other predicates, itemDestination must not be null, since switching on a null
        // String throws NullPointerException. The switch has no default, so unknown strings fall
        // out and return true; only the four listed values return false.
        switch (itemDestination) {
            case NavigationDestination.SEARCH:
            case NavigationDestination.UPGRADE:
            case NavigationDestination.UPGRADE_SUBSCRIPTION:
            case NavigationDestination.BOOKMARKS:
                return false;
        }
        return true;
    }

    public static boolean isCategoryIndifferentDestination(String destination) {
        // True for the three user quiz values checked by isUserQuiz, or for DISCUSSION_FLASHCARD.
        return isUserQuiz(destination)
                || DISCUSSION_FLASHCARD.equals(destination);
    }

    public static boolean isTerminology(String navigationDestination) {
        return TERM_CATEGORIES.equals(navigationDestination)
                || TERMINOLOGY.equals(navigationDestination)
                || TERM.equals(navigationDestination);
    }

    public static boolean isTopic(String navigationDestination) {
        return TOPIC_CATEGORIES.equals(navigationDestination)
                || TOPICS.equals(navigationDestination)
                || TOPIC.equals(navigationDestination);
    }

    public static boolean isPlainPracticeQuestion(String navigationDestination) {
        // A subset of isFlashcard: these five values also satisfy isFlashcard, which adds
        // discussion, user quiz questions style, learning module asset, question of the day and
        // lesson.
        return FLASHCARD_CATEGORIES.equals(navigationDestination)
                || FLASHCARDS.equals(navigationDestination)
                || FLASHCARD.equals(navigationDestination)
                || FLASHCARD_QUICKSTART.equals(navigationDestination)
                || FLASHCARD_CATEGORY.equals(navigationDestination);
    }

    public static boolean isPracticeQuestionCategory(String navigationDestination) {
        // Matches only the two category-level flashcard values, both of which
        // isPlainPracticeQuestion also accepts.
        return FLASHCARD_CATEGORIES.equals(navigationDestination)
                || FLASHCARD_CATEGORY.equals(navigationDestination);
    }

    public static boolean isScenario(String navigationDestination) {
        // Includes SCENARIO_REVIEW through isScenarioReview, so a review counts as a scenario.
        return SCENARIO_CATEGORIES.equals(navigationDestination)
                || SCENARIO.equals(navigationDestination)
                || isScenarioReview(navigationDestination);
    }

    public static boolean isScenarioReview(String navigationDestination) {
        return SCENARIO_REVIEW.equals(navigationDestination);
    }

    public static boolean isFlashcard(String navigationDestination) {
        // Ten checks in all, nine by direct equality and one through isQuestionOfTheDay. For
        // example, "qotd" returns true via isQuestionOfTheDay, and "internal_lesson_review"
        // returns false because only LESSON is listed here.
        return FLASHCARD_CATEGORIES.equals(navigationDestination)
                || FLASHCARDS.equals(navigationDestination)
                || FLASHCARD.equals(navigationDestination)
                || FLASHCARD_QUICKSTART.equals(navigationDestination)
                || FLASHCARD_CATEGORY.equals(navigationDestination)
                || DISCUSSION_FLASHCARD.equals(navigationDestination)
                || NavigationDestination.USER_QUIZ_ITEM_QUESTIONS_STYLE.equals(navigationDestination)
                || LEARNING_MODULE_ASSET.equals(navigationDestination)
                || isQuestionOfTheDay(navigationDestination)
                || LESSON.equals(navigationDestination);
    }

    public static boolean isQuiz(String navigationDestination) {
        // For example, "internal_custom_quiz_review" is true twice over, via isQuizReview and
        // isUserQuiz. "custom_quiz" is false because it is matched only by isCustomQuizzes.
        return QUIZ_CATEGORIES.equals(navigationDestination)
                || QUIZZES.equals(navigationDestination)
                || QUIZ.equals(navigationDestination)
                || QUIZ_GROUPING.equals(navigationDestination)
                || isQuizReview(navigationDestination)
                || isUserQuiz(navigationDestination);
    }

    public static boolean isQuizGrouping(String navigationDestination) {
        // QUIZ_GROUPING_REVIEW satisfies this and isQuizReview, so it is both a grouping and a
        // review.
        return QUIZ_GROUPING.equals(navigationDestination)
                || QUIZ_GROUPING_REVIEW.equals(navigationDestination);
    }

    public static boolean isNoCategoryDestination(String navigationDestination) {
        // True for LEARNING_MODULE_ASSET and both quiz grouping values, including the grouping
        // review.
        return LEARNING_MODULE_ASSET.equals(navigationDestination) || isQuizGrouping(navigationDestination);
    }

    public static boolean isQuizReview(String navigationDestination) {
        return QUIZ_REVIEW.equals(navigationDestination)
                || CUSTOM_QUIZ_REVIEW.equals(navigationDestination)
                || QUIZ_GROUPING_REVIEW.equals(navigationDestination);
    }

    public static boolean isUserQuiz(String navigationDestination) {
        // CUSTOM_QUIZ_REVIEW is shared with isQuizReview, while the two item styles appear in no
        // other review check.
        return NavigationDestination.USER_QUIZ_ITEM_QUIZ_STYLE.equals(navigationDestination)
                || NavigationDestination.USER_QUIZ_ITEM_QUESTIONS_STYLE.equals(navigationDestination)
                || CUSTOM_QUIZ_REVIEW.equals(navigationDestination);
    }

    public static boolean isCustomQuizzes(String navigationDestination) {
        // Disjoint from isQuiz: neither value appears in any check that isQuiz makes.
        return CUSTOM_QUIZ.equals(navigationDestination)
                || CUSTOM_QUIZ_GROUPING.equals(navigationDestination);
    }

    public static boolean isProgress(String navigationDestination) {
        // Covers the plain progress destination and its grouping variant, both accepted by
        // isSupported.
        return PROGRESS.equals(navigationDestination) || PROGRESS_GROUPING.equals(navigationDestination);
    }

    public static boolean isQuestionOfTheDay(String destination) {
        return QOTD.equals(destination);
    }

    public static boolean isLearningModule(String destination) {
        // LEARNING_MODULE_ASSET is the one value here that isSupported rejects.
        return LEARNING_MODULE_CATEGORIES.equals(destination)
                || LEARNING_MODULES.equals(destination)
                || LEARNING_MODULE.equals(destination)
                || LEARNING_MODULE_ASSET.equals(destination);
    }

    public static boolean isLesson(String destination) {
        // Neither lesson value passes isSupported, although LESSON also satisfies isFlashcard.
        return LESSON.equals(destination) || LESSON_REVIEW.equals(destination);
    }
}
