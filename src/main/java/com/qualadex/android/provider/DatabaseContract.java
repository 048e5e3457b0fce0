/*
 * Builds every content uri the app uses to reach its DatabaseProvider, all rooted at one
 * authority. The private uri helper turns a fixed path, which may hold slashes, into a uri under
 * the base; append adds caller-supplied segments one by one, encoding each. The nested classes
 * hold a table's fixed uris as constants, built once when that class is first used, and builder
 * methods that add ids, type names or flags as extra segments. Nothing here queries data; each
 * method only assembles a Uri.
 */
package com.qualadex.android.provider;

import android.net.Uri;

import com.qualadex.android.model.QuestionsAnsweredCountState;

import java.util.Calendar;

/**
 * The URIs of {@link DatabaseProvider}. Each nested class names one table (CONTENT_URI) and the
 * views over it; the paths are listed with their meaning in {@link DatabaseUriEnum}.
 */
public final class DatabaseContract
{
    /**
     * Must equal the authority the provider declares, since a ContentResolver routes a content uri
     * by its authority.
     */
    private static final String CONTENT_AUTHORITY = "com.gwhizmobile.dummiesasvab.provider.DatabaseProvider";

    /**
     * Set during this class's initialization; nested classes reach it only through uri(), a static
     * method of this class, whose call triggers that initialization first, so it is set before any
     * nested constant is built.
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Private so the class serves only for its constants and static builders.
     */
    private DatabaseContract()
    {
    }

    private static Uri uri(String path)
    {
        // appendEncodedPath takes the path as already encoded, so its slashes split it:
        // uri("categories/resume") gives the two segments categories and resume. Only fixed
        // literal paths are passed here; caller text goes through append.
        return BASE_CONTENT_URI.buildUpon().appendEncodedPath(path).build();
    }

    /**
     * Appends each segment, encoded, to the uri.
     */
    private static Uri append(Uri uri, String... segments)
    {
        // buildUpon starts a new builder from the given uri, so the shared CONTENT_URI constants
        // themselves are never changed.
        Uri.Builder builder = uri.buildUpon();

        for (String segment : segments)
        {
            // appendPath encodes each segment, so ids and search text stay single segments: a b/c
            // is added as a%20b%2Fc, and reading the path segments back decodes it to a b/c.
            builder.appendPath(segment);
        }

        return builder.build();
    }

    public static final class AiEvents
    {
        public static final Uri CONTENT_URI = uri("ai_events");
    }

    public static final class Annotations
    {
        public static final Uri CONTENT_URI = uri("annotations");

        /**
         * Single-id builders like this put the id as one segment right after the table path, e.g.
         * annotations/7 for the id 7.
         */
        public static Uri buildAnnotationUri(String annotationId)
        {
            return append(CONTENT_URI, annotationId);
        }
    }

    public static final class Answers
    {
        public static final Uri CONTENT_URI = uri("answers");
    }

    public static final class App
    {
        public static final Uri CONTENT_URI = uri("app");
    }

    public static final class AppDashboards
    {
        public static final Uri CONTENT_URI = uri("app_dashboards");
        /**
         * A fixed path for widgets across all dashboards, unlike
         * buildAppDashboardDashboardWidgetsUri, which puts one dashboard's id between the two
         * segments.
         */
        public static final Uri CONTENT_URI_ALL_DASHBOARD_WIDGETS = uri("app_dashboards/dashboard_widgets");

        public static Uri buildAppDashboardDashboardWidgetsUri(String appDashboardId)
        {
            // For id 3 this gives app_dashboards/3/dashboard_widgets.
            return append(CONTENT_URI, appDashboardId, "dashboard_widgets");
        }

        public static Uri buildAppDashboardUri(String appDashboardId)
        {
            return append(CONTENT_URI, appDashboardId);
        }
    }

    public static final class AppDashboardsDashboardWidgets
    {
        public static final Uri CONTENT_URI = uri("app_dashboards_dashboard_widgets");
    }

    public static final class AssetAssociationStates
    {
        public static final Uri CONTENT_URI = uri("asset_association_states");
        /**
         * The table's path with a fixed reset segment added; the same pattern recurs for several
         * tables below.
         */
        public static final Uri CONTENT_URI_RESET = uri("asset_association_states/reset");
    }

    public static final class AssetAssociations
    {
        public static final Uri CONTENT_URI = uri("asset_associations");

        /**
         * Shared shape of the six flashcard context builders: flashcard id, then the context, then
         * the asset kind; for id 42, question and attachments it gives
         * asset_associations/flashcard/42/context/question/attachments.
         */
        private static Uri flashcardContext(String flashcardId, String context, String assets)
        {
            return append(CONTENT_URI, "flashcard", flashcardId, "context", context, assets);
        }

        public static Uri buildTypeExhibitGroupingUri(String flashcardId)
        {
            // The literal exhibit_grouping comes before the flashcard id, e.g.
            // asset_associations/exhibit_grouping/42.
            return append(CONTENT_URI, "exhibit_grouping", flashcardId);
        }

        public static Uri buildTypeFlashcardContextQuestionIdAttachmentsUri(String flashcardId)
        {
            return flashcardContext(flashcardId, "question", "attachments");
        }

        public static Uri buildTypeFlashcardContextQuestionIdFlashcardsUri(String flashcardId)
        {
            return flashcardContext(flashcardId, "question", "flashcards");
        }

        public static Uri buildTypeFlashcardContextQuestionIdTopicsUri(String flashcardId)
        {
            return flashcardContext(flashcardId, "question", "topics");
        }

        public static Uri buildTypeFlashcardContextRationaleIdAttachmentsUri(String flashcardId)
        {
            return flashcardContext(flashcardId, "rationale", "attachments");
        }

        public static Uri buildTypeFlashcardContextRationaleIdFlashcardsUri(String flashcardId)
        {
            return flashcardContext(flashcardId, "rationale", "flashcards");
        }

        public static Uri buildTypeFlashcardContextRationaleIdTopicsUri(String flashcardId)
        {
            return flashcardContext(flashcardId, "rationale", "topics");
        }

        /**
         * Takes no id: it always gives asset_associations/grouping/flashcards.
         */
        public static Uri buildTypeGroupingAssetAssociationTypeFlashcardUri()
        {
            return append(CONTENT_URI, "grouping", "flashcards");
        }

        /**
         * The grouping builders share asset_associations/grouping plus the grouping id and differ
         * only in the trailing segment: none, category_types, groupings, topics or
         * quiz_flashcards.
         */
        public static Uri buildTypeGroupingAssetAssociationUri(String groupingId)
        {
            return append(CONTENT_URI, "grouping", groupingId);
        }

        public static Uri buildTypeGroupingCategoryTypeUri(String groupingId)
        {
            return append(CONTENT_URI, "grouping", groupingId, "category_types");
        }

        public static Uri buildTypeGroupingGroupingUri(String groupingId)
        {
            return append(CONTENT_URI, "grouping", groupingId, "groupings");
        }

        public static Uri buildTypeGroupingTopicUri(String groupingId)
        {
            return append(CONTENT_URI, "grouping", groupingId, "topics");
        }

        public static Uri buildTypeModuleSectionAssetAssociationUri(String moduleSectionId)
        {
            return append(CONTENT_URI, "module_section", moduleSectionId);
        }

        public static Uri buildTypeQuizGroupingFlashcardUri(String groupingId)
        {
            return append(CONTENT_URI, "grouping", groupingId, "quiz_flashcards");
        }

        /**
         * The topic builders share asset_associations/topic plus the topic id, ending in
         * asset_tray, primary_action, or content followed by an asset kind.
         */
        public static Uri buildTypeTopicAssetTrayUri(String topicId)
        {
            return append(CONTENT_URI, "topic", topicId, "asset_tray");
        }

        public static Uri buildTypeTopicContextContentIdAttachmentsUri(String topicId)
        {
            return append(CONTENT_URI, "topic", topicId, "content", "attachments");
        }

        public static Uri buildTypeTopicContextContentIdFlashcardsUri(String topicId)
        {
            return append(CONTENT_URI, "topic", topicId, "content", "flashcards");
        }

        public static Uri buildTypeTopicContextContentIdTopicsUri(String topicId)
        {
            return append(CONTENT_URI, "topic", topicId, "content", "topics");
        }

        public static Uri buildTypeTopicPrimaryActionUri(String topicId)
        {
            return append(CONTENT_URI, "topic", topicId, "primary_action");
        }

        /**
         * Despite Topic in its name, this path is keyed by a flashcard id:
         * asset_associations/flashcard/42/scenario_topics for id 42.
         */
        public static Uri buildTypeTopicScenarioUri(String flashcardId)
        {
            return append(CONTENT_URI, "flashcard", flashcardId, "scenario_topics");
        }
    }

    public static final class AttachmentStates
    {
        public static final Uri CONTENT_URI = uri("attachment_states");
        public static final Uri CONTENT_URI_RESET = uri("attachment_states/reset");
    }

    public static final class Attachments
    {
        public static final Uri CONTENT_URI = uri("attachments");

        public static Uri buildAttachmentUri(String attachmentId)
        {
            return append(CONTENT_URI, attachmentId);
        }

        public static Uri buildAttachmentsCategoryRecursiveUri(String categoryId)
        {
            // The literal category_recursive precedes the category id, e.g.
            // attachments/category_recursive/5.
            return append(CONTENT_URI, "category_recursive", categoryId);
        }
    }

    public static final class AttachmentsFts
    {
        /**
         * Has no base constant; each call builds attachments_fts afresh and adds the search text
         * as one encoded segment, so spaces or slashes in the text add no segments.
         */
        public static Uri buildAttachmentFts(String text)
        {
            return append(uri("attachments_fts"), text);
        }
    }

    public static final class Bookmarks
    {
        public static final Uri CONTENT_URI = uri("bookmarks");
        public static final Uri CONTENT_URI_RESET = uri("bookmarks/reset");

        /**
         * The bookmarkable type is a capitalized literal after type: Attachment here, Flashcard
         * and Topic below.
         */
        public static Uri buildBookmarkableTypeAttachment()
        {
            return append(CONTENT_URI, "type", "Attachment");
        }

        public static Uri buildBookmarkableTypeFlashcard()
        {
            return append(CONTENT_URI, "type", "Flashcard");
        }

        public static Uri buildBookmarkableTypeTopic()
        {
            return append(CONTENT_URI, "type", "Topic");
        }
    }

    public static final class Cards
    {
        public static final Uri CONTENT_URI = uri("cards");
    }

    public static final class CatalogPageMarquees
    {
        public static final Uri CONTENT_URI = uri("catalog_page_marquees");
    }

    public static final class CatalogPageReviews
    {
        public static final Uri CONTENT_URI = uri("catalog_page_reviews");
    }

    public static final class CatalogPages
    {
        public static final Uri CONTENT_URI = uri("catalog_pages");

        /**
         * Shared by the six asset type builders: catalog_pages/asset_type, then the literal type
         * name passed in, then the asset id.
         */
        private static Uri assetType(String assetType, String assetId)
        {
            return append(CONTENT_URI, "asset_type", assetType, assetId);
        }

        public static Uri buildCatalogPageAppDashboardUri(String catalogPageId)
        {
            return append(CONTENT_URI, catalogPageId, "app_dashboards");
        }

        public static Uri buildCatalogPageUri(String catalogPageId)
        {
            return append(CONTENT_URI, catalogPageId);
        }

        public static Uri buildCatalogPagesAssetTypeAttachmentUri(String attachmentId)
        {
            return assetType("Attachment", attachmentId);
        }

        public static Uri buildCatalogPagesAssetTypeCategoryUri(String categoryId)
        {
            return assetType("Category", categoryId);
        }

        public static Uri buildCatalogPagesAssetTypeFlashcardUri(String flashcardId)
        {
            // The flashcard type segment is V3Flashcard, unlike the Flashcard segment that
            // Bookmarks uses.
            return assetType("V3Flashcard", flashcardId);
        }

        public static Uri buildCatalogPagesAssetTypeLearningModuleUri(String learningModuleId)
        {
            return assetType("LearningModule", learningModuleId);
        }

        public static Uri buildCatalogPagesAssetTypeNavigationItemUri(String navigationItemId)
        {
            return assetType("NavigationItem", navigationItemId);
        }

        public static Uri buildCatalogPagesAssetTypeTopicUri(String topicId)
        {
            return assetType("Topic", topicId);
        }

        public static Uri buildCatalogRecommendedPagesUri(String catalogId)
        {
            // The literal recommended precedes the catalog id, giving catalog_pages/recommended/2
            // for id 2.
            return append(CONTENT_URI, "recommended", catalogId);
        }
    }

    public static final class CatalogPagesCatalogSections
    {
        public static final Uri CONTENT_URI = uri("catalog_pages_catalog_sections");

        public static Uri buildCatalogSectionUri(String catalogSectionId)
        {
            // The section id is the only segment after catalog_pages_catalog_sections.
            return append(CONTENT_URI, catalogSectionId);
        }
    }

    public static final class CatalogSections
    {
        public static final Uri CONTENT_URI = uri("catalog_sections");
    }

    public static final class Catalogs
    {
        public static final Uri CONTENT_URI = uri("catalogs");
    }

    public static final class Categories
    {
        public static final Uri CONTENT_URI = uri("categories");
        /**
         * Fixed paths for subcategories and resume, built once like CONTENT_URI through the
         * slash-splitting uri helper.
         */
        public static final Uri CATEGORIES_SUBCATEGORIES = uri("categories/subcategories");
        public static final Uri RESUME = uri("categories/resume");

        public static Uri buildCategoriesTypeFlashcardUri()
        {
            return append(CONTENT_URI, "type_flashcard");
        }

        public static Uri buildCategoryRecursiveFlashcardsUri(String categoryId)
        {
            return append(CONTENT_URI, categoryId, "recursive_flashcards");
        }

        public static Uri buildCategoryStatsUri(String categoryId)
        {
            return append(CONTENT_URI, categoryId, "stats");
        }

        /**
         * Takes a category type id and an asset type name, giving
         * categories/category_type/4/recursive_assets/Topic for 4 and Topic.
         */
        public static Uri buildCategoryTypeRecursiveAssetsUri(String categoryTypeId, String assetType)
        {
            return append(CONTENT_URI, "category_type", categoryTypeId, "recursive_assets", assetType);
        }

        public static Uri buildCategoryUri(String categoryId)
        {
            return append(CONTENT_URI, categoryId);
        }

        public static Uri buildFlashcardsDirBookmarkedUri(String categoryId)
        {
            return append(CONTENT_URI, categoryId, "flashcards", "bookmarked");
        }

        /**
         * The category id comes first, then flashcards, then state_unanswered and the status id;
         * buildFlashcardsDirStateUri has the same shape with state instead.
         */
        public static Uri buildFlashcardsDirStateUnansweredUri(String categoryId, String flashcardStatusId)
        {
            return append(CONTENT_URI, categoryId, "flashcards", "state_unanswered", flashcardStatusId);
        }

        public static Uri buildFlashcardsDirStateUri(String categoryId, String flashcardStatusId)
        {
            return append(CONTENT_URI, categoryId, "flashcards", "state", flashcardStatusId);
        }

        public static Uri buildQuizzesUri(String categoryTypeId)
        {
            // quizzes comes before the category type id, so this is categories/quizzes/4, not a
            // path under one category.
            return append(CONTENT_URI, "quizzes", categoryTypeId);
        }
    }

    public static final class CategoriesFts
    {
        public static Uri buildCategoriesFts(String text)
        {
            return append(uri("categories_fts"), text);
        }
    }

    public static final class CategoryStates
    {
        public static final Uri CONTENT_URI = uri("category_states");
        public static final Uri CONTENT_URI_RESET = uri("category_states/reset");

        public static Uri buildCategoryStateCategoryIdUri(String categoryId)
        {
            // category precedes the id, e.g. category_states/category/8.
            return append(CONTENT_URI, "category", categoryId);
        }
    }

    public static final class CategoryTypes
    {
        public static final Uri CONTENT_URI = uri("category_types");
        /**
         * A fixed path ending in navigation_destination, built through the uri helper.
         */
        public static final Uri CONTENT_NAVIGATION_DESTINATION_URI = uri("category_types/navigation_destination");

        public static Uri buildCategoryTypeUri(String categoryTypeId)
        {
            return append(CONTENT_URI, categoryTypeId);
        }
    }

    public static final class ChecklistItems
    {
        public static final Uri CONTENT_URI = uri("checklist_items");

        /**
         * Checklists holding an item with the action whose value is at most the completed count.
         */
        public static Uri buildChecklistItemActionUri(String action, String completedCount)
        {
            // Both values are strings; a numeric count is turned into text by the caller, e.g.
            // checklist_items/action/share/3.
            return append(CONTENT_URI, "action", action, completedCount);
        }
    }

    public static final class ChecklistStates
    {
        public static final Uri CONTENT_URI = uri("checklist_states");
        public static final Uri CONTENT_URI_RESET = uri("checklist_states/reset");
    }

    public static final class Checklists
    {
        public static final Uri CONTENT_URI = uri("checklists");

        public static Uri buildChecklistClassificationUri(String checklistId)
        {
            // classification follows the checklist id, while buildChecklistContextUri puts the
            // literal context before a context value.
            return append(CONTENT_URI, checklistId, "classification");
        }

        public static Uri buildChecklistContextUri(String context)
        {
            return append(CONTENT_URI, "context", context);
        }
    }

    public static final class Classifications
    {
        public static final Uri CONTENT_URI = uri("classifications");

        public static Uri buildClassificationUri(String classificationId)
        {
            return append(CONTENT_URI, classificationId);
        }
    }

    public static final class ContentSource
    {
        public static final Uri CONTENT_URI = uri("content_sources");

        public static Uri buildContentSourceUri(String contentSourceId)
        {
            return append(CONTENT_URI, contentSourceId);
        }
    }

    public static final class DashboardWidgets
    {
        public static final Uri CONTENT_URI = uri("dashboard_widgets");
    }

    public static final class DashboardWidgetsDecks
    {
        /**
         * Private: this table is reached only through the builder, which adds a dashboard widget
         * id.
         */
        private static final Uri CONTENT_URI = uri("dashboard_widgets_decks");

        public static Uri buildDashboardWidgetsDeckDecksUri(String dashboardWidgetId)
        {
            return append(CONTENT_URI, dashboardWidgetId);
        }
    }

    public static final class Decks
    {
        public static final Uri CONTENT_URI = uri("decks");

        public static Uri buildDeckUri(String deckId)
        {
            return append(CONTENT_URI, deckId);
        }
    }

    public static final class FlashcardStates
    {
        public static final Uri CONTENT_URI = uri("flashcard_states");
        public static final Uri CONTENT_URI_RESET = uri("flashcard_states/reset");

        public static Uri buildFlashcardStateUri(String flashcardId, String categoryId, String lessonId)
        {
            // Three ids in fixed order, each after its label: ids 1, 2 and 3 give
            // flashcard_states/flashcard/1/category/2/lesson/3.
            return append(CONTENT_URI, "flashcard", flashcardId, "category", categoryId, "lesson", lessonId);
        }

        /**
         * The _id of a state from the uri its insert returned, or null for a failed insert.
         */
        public static String getFlashcardStateId(Uri uri)
        {
            // getLastPathSegment returns the decoded final segment, so flashcard_states/17 yields
            // 17.
            return (uri != null) ? uri.getLastPathSegment() : null;
        }
    }

    public static final class FlashcardStatesAnswers
    {
        public static final Uri CONTENT_URI = uri("flashcard_states_answers");

        public static Uri buildFlashcardStateDirUri(String flashcardStateId)
        {
            // The state id is the only segment after flashcard_states_answers.
            return append(CONTENT_URI, flashcardStateId);
        }
    }

    public static final class Flashcards
    {
        public static final Uri CONTENT_URI = uri("flashcards");

        public static Uri buildAnswersDirUri(String flashcardId)
        {
            // The per-flashcard builders put the flashcard id first and a child collection after
            // it, e.g. flashcards/9/answers.
            return append(CONTENT_URI, flashcardId, "answers");
        }

        public static Uri buildAttachmentsDirUri(String flashcardId)
        {
            return append(CONTENT_URI, flashcardId, "attachments");
        }

        public static Uri buildCategoryTypeIdFlashcardsUri(String categoryTypeId)
        {
            return append(CONTENT_URI, "category_type", categoryTypeId);
        }

        public static Uri buildFlashcardUri(String flashcardId)
        {
            return append(CONTENT_URI, flashcardId);
        }

        public static Uri buildFlashcardsCategoryRecursiveUri(String categoryId)
        {
            return append(CONTENT_URI, "category_recursive", categoryId);
        }

        public static Uri buildRateLimitFlashcardsUri(String categoryTypeId)
        {
            // A literal rate_limit segment precedes the category type id, e.g.
            // flashcards/rate_limit/4.
            return append(CONTENT_URI, "rate_limit", categoryTypeId);
        }
    }

    public static final class FlashcardsFts
    {
        public static Uri buildFlashcardFts(String text)
        {
            // Same scheme as the other full-text builders: a fresh flashcards_fts base and the
            // search text as one encoded segment.
            return append(uri("flashcards_fts"), text);
        }
    }

    public static final class Groupings
    {
        public static final Uri CONTENT_URI = uri("groupings");

        /**
         * The asset tray grouping of a flashcard's question or rationale (contextType).
         */
        public static Uri buildAssetTrayGroupingUri(String flashcardId, String contextType)
        {
            // contextType is added as given after the flashcard id, e.g.
            // groupings/asset_tray/42/question.
            return append(CONTENT_URI, "asset_tray", flashcardId, contextType);
        }

        public static Uri buildGroupingUri(String groupingId)
        {
            return append(CONTENT_URI, groupingId);
        }
    }

    public static final class Highlights
    {
        public static final Uri CONTENT_URI = uri("highlights");
    }

    public static final class Hotspots
    {
        public static final Uri CONTENT_URI = uri("hotspots");
    }

    public static final class LearningModules
    {
        public static final Uri CONTENT_URI = uri("learning_modules");

        public static Uri buildLearningModuleUri(String learningModuleId)
        {
            return append(CONTENT_URI, learningModuleId);
        }
    }

    public static final class Lessons
    {
        public static final Uri CONTENT_URI = uri("lessons");
        public static final Uri CONTENT_URI_RESET = uri("lessons/reset");

        public static Uri buildLessonUri(String lessonId)
        {
            return append(CONTENT_URI, lessonId);
        }
    }

    public static final class LessonsProductAssociations
    {
        public static final Uri CONTENT_URI = uri("lessons_product_associations");

        public static Uri buildLessonUri(String lessonId)
        {
            // Same method name as in Lessons but a different base, so this gives
            // lessons_product_associations/5 for lesson 5.
            return append(CONTENT_URI, lessonId);
        }
    }

    public static final class LibraryTaggings
    {
        public static final Uri CONTENT_URI = uri("library_taggings");
    }

    public static final class MathmlImages
    {
        /**
         * Private: these images are reached only through the builder, which adds the hash as one
         * segment.
         */
        private static final Uri CONTENT_URI = uri("mathml_images");

        public static Uri buildMathmlImageUri(String hash)
        {
            return append(CONTENT_URI, hash);
        }
    }

    public static final class ModuleSections
    {
        public static final Uri CONTENT_URI = uri("module_sections");
    }

    public static final class NavigationGroups
    {
        public static final Uri CONTENT_URI = uri("navigation_groups");

        public static Uri buildNavigationGroupUri(String navigationGroupId)
        {
            return append(CONTENT_URI, navigationGroupId);
        }
    }

    public static final class NavigationIcons
    {
        public static final Uri CONTENT_URI = uri("navigation_icons");

        public static Uri buildNavigationIconUri(String navigationIconId)
        {
            return append(CONTENT_URI, navigationIconId);
        }
    }

    public static final class NavigationItems
    {
        public static final Uri CONTENT_URI = uri("navigation_items");

        public static Uri buildNavigationItemUri(String navigationItemId)
        {
            return append(CONTENT_URI, navigationItemId);
        }
    }

    public static final class Notes
    {
        public static final Uri CONTENT_URI = uri("notes");
        public static final Uri CONTENT_URI_RESET = uri("notes/reset");
    }

    public static final class PopReadinessFaqs
    {
        public static final Uri CONTENT_URI = uri("pop_readiness_faqs");

        public static Uri buildPopReadinessFaqUri(String popReadinessFaqId)
        {
            return append(CONTENT_URI, popReadinessFaqId);
        }
    }

    public static final class PopReadinessLevels
    {
        public static final Uri CONTENT_URI = uri("pop_readiness_levels");

        public static Uri buildPopReadinessLevelUri(String popReadinessLevelId)
        {
            return append(CONTENT_URI, popReadinessLevelId);
        }
    }

    public static final class ProductAssociations
    {
        public static final Uri CONTENT_URI = uri("product_associations");
        /**
         * Fixed kind views, each the table path followed by type and a kind; flashcards_unique and
         * learning_modules_states are kinds of their own.
         */
        public static final Uri CONTENT_URI_TYPE_ATTACHMENTS = uri("product_associations/type/attachments");
        public static final Uri CONTENT_URI_TYPE_FLASHCARDS = uri("product_associations/type/flashcards");
        public static final Uri CONTENT_URI_TYPE_FLASHCARDS_UNIQUE = uri("product_associations/type/flashcards_unique");
        public static final Uri CONTENT_URI_TYPE_LEARNING_MODULES = uri("product_associations/type/learning_modules");
        public static final Uri CONTENT_URI_TYPE_LEARNING_MODULES_STATES =
                uri("product_associations/type/learning_modules_states");
        public static final Uri CONTENT_URI_TYPE_TOPICS = uri("product_associations/type/topics");

        public static Uri buildAttachmentIdUri(String attachmentId)
        {
            return append(CONTENT_URI, "attachment", attachmentId);
        }

        public static Uri buildAttachmentsCategoryIdUri(String categoryId)
        {
            return append(CONTENT_URI, "attachments", "category", categoryId);
        }

        public static Uri buildAttachmentsCategoryTypeIdUri(String categoryTypeId)
        {
            return append(CONTENT_URI, "attachments", "category_type", categoryTypeId);
        }

        public static Uri buildFlashcardIdCategoryIdUri(String flashcardId, String categoryId)
        {
            // The three flashcard builders differ in the tail: a category id here, the literal
            // category_indifferent or the literal category_null below.
            return append(CONTENT_URI, "flashcard", flashcardId, "category", categoryId);
        }

        public static Uri buildFlashcardIdCategoryIndifferentUri(String flashcardId)
        {
            return append(CONTENT_URI, "flashcard", flashcardId, "category_indifferent");
        }

        public static Uri buildFlashcardIdCategoryNullUri(String flashcardId)
        {
            return append(CONTENT_URI, "flashcard", flashcardId, "category_null");
        }

        public static Uri buildFlashcardsCategoryIdUri(String categoryId)
        {
            return append(CONTENT_URI, "flashcards", "category", categoryId);
        }

        public static Uri buildGroupingCategoryTypeIdUri(String categoryTypeId)
        {
            // The category-scoped builders put the asset kind, then category or category_type,
            // then the id, e.g. product_associations/groupings/category_type/4.
            return append(CONTENT_URI, "groupings", "category_type", categoryTypeId);
        }

        public static Uri buildLearningModulesCategoryTypeIdUri(String categoryTypeId)
        {
            return append(CONTENT_URI, "learning_modules", "category_type", categoryTypeId);
        }

        public static Uri buildTopicIdUri(String topicId)
        {
            return append(CONTENT_URI, "topic", topicId);
        }

        public static Uri buildTopicsCategoryIdUri(String categoryId)
        {
            return append(CONTENT_URI, "topics", "category", categoryId);
        }

        public static Uri buildTopicsCategoryTypeIdUri(String categoryTypeId)
        {
            return append(CONTENT_URI, "topics", "category_type", categoryTypeId);
        }
    }

    public static final class ProductVarTypes
    {
        public static final Uri CONTENT_URI = uri("product_var_types");

        public static Uri buildProductVarDirUri(String key)
        {
            // The key sits between the literals key and product_vars, e.g.
            // product_var_types/key/theme/product_vars.
            return append(CONTENT_URI, "key", key, "product_vars");
        }
    }

    public static final class ProductVars
    {
        public static final Uri CONTENT_URI = uri("product_vars");
    }

    public static final class PurchaseOrderTypes
    {
        public static final Uri CONTENT_URI = uri("purchase_order_types");
    }

    public static final class PurchaseOrders
    {
        public static final Uri CONTENT_URI = uri("purchase_orders");
        /**
         * Fixed sub-paths of purchase_orders; the owned ones share the owned segment and add one
         * more literal for their variant.
         */
        public static final Uri PURCHASE_ORDERS_ADDON = uri("purchase_orders/addon");
        public static final Uri PURCHASE_ORDERS_CLASSIFICATION = uri("purchase_orders/classification");
        public static final Uri PURCHASE_ORDERS_OWNED = uri("purchase_orders/owned");
        public static final Uri PURCHASE_ORDERS_OWNED_ATTACHMENTS_IDS = uri("purchase_orders/owned/attachment_ids");
        public static final Uri PURCHASE_ORDERS_OWNED_CATEGORY_IDS = uri("purchase_orders/owned/category_ids");
        public static final Uri PURCHASE_ORDERS_OWNED_EXCLUDE_TRIAL = uri("purchase_orders/owned/exclude_trial");
        public static final Uri PURCHASE_ORDERS_OWNED_FEATURES = uri("purchase_orders/owned/features");
        public static final Uri PURCHASE_ORDERS_OWNED_INCLUDE_EXPIRED = uri("purchase_orders/owned/include_expired");
        public static final Uri PURCHASE_ORDERS_OWNED_TOPIC_IDS = uri("purchase_orders/owned/topic_ids");

        /**
         * The same asset type scheme as CatalogPages, including the V3Flashcard literal, but
         * rooted at purchase_orders.
         */
        private static Uri assetType(String assetType, String assetId)
        {
            return append(CONTENT_URI, "asset_type", assetType, assetId);
        }

        public static Uri buildAppDashboardsDirUri(String purchaseOrderId)
        {
            // The per-order builders put the purchase order id first and a child collection after
            // it, e.g. purchase_orders/6/app_dashboards.
            return append(CONTENT_URI, purchaseOrderId, "app_dashboards");
        }

        public static Uri buildAssetTypeAttachmentUri(String attachmentId)
        {
            return assetType("Attachment", attachmentId);
        }

        public static Uri buildAssetTypeCategoryUri(String categoryId)
        {
            return assetType("Category", categoryId);
        }

        public static Uri buildAssetTypeFlashcardUri(String flashcardId)
        {
            return assetType("V3Flashcard", flashcardId);
        }

        public static Uri buildAssetTypeLearningModuleUri(String learningModuleId)
        {
            return assetType("LearningModule", learningModuleId);
        }

        public static Uri buildAssetTypeNavigationItemUri(String navigationItemId)
        {
            return assetType("NavigationItem", navigationItemId);
        }

        public static Uri buildAssetTypeTopicUri(String topicId)
        {
            return assetType("Topic", topicId);
        }

        public static Uri buildAttachmentsDirUri(String purchaseOrderId)
        {
            return append(CONTENT_URI, purchaseOrderId, "attachments");
        }

        public static Uri buildCatalogPageActivePurchaseOrderDirUri(String catalogId)
        {
            // Rooted at catalog rather than an order id: purchase_orders/catalog/2/active.
            return append(CONTENT_URI, "catalog", catalogId, "active");
        }

        public static Uri buildCategoriesDirUri(String purchaseOrderId)
        {
            return append(CONTENT_URI, purchaseOrderId, "categories");
        }

        public static Uri buildNavigationItemsDirUri(String purchaseOrderId)
        {
            return append(CONTENT_URI, purchaseOrderId, "navigation_items");
        }

        public static Uri buildPurchaseOrderUri(String purchaseOrderId)
        {
            return append(CONTENT_URI, purchaseOrderId);
        }
    }

    public static final class PurchaseOrdersAppDashboards
    {
        public static final Uri CONTENT_URI = uri("purchase_orders_app_dashboards");
    }

    public static final class PurchaseOrdersAttachments
    {
        public static final Uri CONTENT_URI = uri("purchase_orders_attachments");
    }

    public static final class PurchaseOrdersCategories
    {
        public static final Uri CONTENT_URI = uri("purchase_orders_categories");
    }

    public static final class PurchaseOrdersFeatures
    {
        public static final Uri CONTENT_URI = uri("purchase_orders_features");
    }

    public static final class PurchaseOrdersNavigationItems
    {
        public static final Uri CONTENT_URI = uri("purchase_orders_navigation_items");
    }

    public static final class PurchaseReceipts
    {
        public static final Uri CONTENT_URI = uri("purchase_receipts");
        public static final Uri PURCHASE_RECEIPT_PURCHASE_ORDER_TYPE_PURCHASE_ORDER =
                uri("purchase_receipts/purchase_order_type/purchase_order");

        public static Uri buildPurchaseReceiptActiveUri(String purchaseOrderId)
        {
            // active precedes the purchase order id, e.g. purchase_receipts/active/6.
            return append(CONTENT_URI, "active", purchaseOrderId);
        }
    }

    public static final class QuestionOfTheDays
    {
        public static final Uri CONTENT_URI = uri("question_of_the_days");
        public static final Uri CONTENT_URI_FLASHCARDS = uri("question_of_the_days/flashcards");
    }

    public static final class QuestionnaireState
    {
        /**
         * Private; both builders key states by user id, then questionnaire id, and the
         * three-argument form adds a question id.
         */
        private static final Uri CONTENT_URI = uri("questionnaire_states");

        public static Uri buildStateUri(String hltUserId, String questionnaireId)
        {
            return append(CONTENT_URI, hltUserId, questionnaireId);
        }

        /**
         * A questionnaire id of "%" matches every questionnaire.
         */
        public static Uri buildStateUri(String hltUserId, String questionnaireId, String questionId)
        {
            // append encodes % as %25, and a decoded read of that segment gives % back.
            return append(CONTENT_URI, hltUserId, questionnaireId, questionId);
        }
    }

    public static final class QuestionsAnsweredCountStates
    {
        public static final Uri CONTENT_URI = uri("questions_answered_count_states");

        /**
         * An insert at this uri adds one to the count of the date.
         */
        public static Uri buildIncrementDateCountUri(Calendar date)
        {
            // getFormattedDate turns the Calendar into text, which append adds as one encoded
            // segment after the literal increment.
            return append(CONTENT_URI, "increment", QuestionsAnsweredCountState.getFormattedDate(date));
        }
    }

    public static final class RatingStates
    {
        public static final Uri CONTENT_URI = uri("rating_states");
        public static final Uri CONTENT_URI_RESET = uri("rating_states/reset");
    }

    public static final class SyncHistory
    {
        public static final Uri CONTENT_URI = uri("sync_history");
    }

    public static final class SyncUserHistory
    {
        /**
         * Private; reached only through the builder below.
         */
        private static final Uri CONTENT_URI = uri("sync_user_history");

        public static Uri buildSyncUserHistoryAssetUri(String assetUri)
        {
            return append(CONTENT_URI, assetUri);
        }
    }

    public static final class Tags
    {
        public static final Uri CONTENT_URI = uri("tags");
    }

    public static final class TagsAssets
    {
        public static final Uri CONTENT_URI = uri("tags_assets");

        /**
         * The assets tagged with both tags.
         */
        public static Uri buildAssetsDirUri(String tagId, String otherTagId)
        {
            // The two tag ids follow in argument order, e.g. tags_assets/3/8.
            return append(CONTENT_URI, tagId, otherTagId);
        }
    }

    public static final class TodoListItemStates
    {
        public static final Uri CONTENT_URI = uri("todo_list_item_states");
        public static final Uri CONTENT_URI_RESET = uri("todo_list_item_states/reset");

        /**
         * States of items that have not expired and are not completed, or were completed today when
         * includeCompletedToday is set.
         */
        public static Uri buildTodoListItemStatesActive(boolean includeCompletedToday)
        {
            return append(CONTENT_URI, "active", String.valueOf(includeCompletedToday));
        }
    }

    public static final class TodoListItems
    {
        public static final Uri CONTENT_URI = uri("todo_list_items");

        public static Uri buildTodoListItemsInitialExperienceUri(int todoListId)
        {
            return append(CONTENT_URI, "list", String.valueOf(todoListId), "initial_experience");
        }

        public static Uri buildTodoListItemsUri(int todoListId)
        {
            return append(CONTENT_URI, "list", String.valueOf(todoListId));
        }
    }

    public static final class TodoLists
    {
        public static final Uri CONTENT_URI = uri("todo_lists");
    }

    public static final class TopicStates
    {
        public static final Uri CONTENT_URI = uri("topic_states");
        public static final Uri CONTENT_URI_RESET = uri("topic_states/reset");
    }

    public static final class Topics
    {
        public static final Uri CONTENT_URI = uri("topics");

        public static Uri buildLastViewedTopicUri(String rootTopicId)
        {
            // last_viewed follows the root topic id, e.g. topics/5/last_viewed.
            return append(CONTENT_URI, rootTopicId, "last_viewed");
        }

        public static Uri buildScenarioUri(String categoryId)
        {
            // scenario precedes the category id, unlike buildTopicUri, which puts a topic id
            // directly after topics.
            return append(CONTENT_URI, "scenario", categoryId);
        }

        public static Uri buildTopicUri(String topicId)
        {
            return append(CONTENT_URI, topicId);
        }

        public static Uri buildTopicsCategoryRecursiveUri(String categoryId)
        {
            return append(CONTENT_URI, "category_recursive", categoryId);
        }
    }

    public static final class TopicsFts
    {
        public static Uri buildTopicsFts(String text)
        {
            return append(uri("topics_fts"), text);
        }
    }

    public static final class User
    {
        public static final Uri CONTENT_URI = uri("user");

        public static Uri buildUserIdUri(String userId)
        {
            return append(CONTENT_URI, userId);
        }
    }

    public static final class UserProfileConfigurations
    {
        /**
         * The path is the singular user_profile_configuration, though the class name is plural.
         */
        public static final Uri CONTENT_URI = uri("user_profile_configuration");

        public static Uri buildUserProfileConfigurationColumnNameUri(String columnName)
        {
            // The literal column_name precedes the name, which sets it apart from
            // buildUserProfileConfigurationUri's bare id segment.
            return append(CONTENT_URI, "column_name", columnName);
        }

        public static Uri buildUserProfileConfigurationUri(String configurationId)
        {
            return append(CONTENT_URI, configurationId);
        }
    }

    public static final class UserProfileStateEntries
    {
        public static final Uri CONTENT_URI = uri("user_profile_states");

        public static Uri buildUserProfileStateEntryUri(String stateEntryId)
        {
            return append(CONTENT_URI, stateEntryId);
        }
    }

    public static final class UserQuiz
    {
        public static final Uri CONTENT_URI = uri("user_quizzes");
        /**
         * Fixed sub-paths deleted and category_states;
         * UserQuizAsset.PROJECTION_JOIN_CATEGORY_STATE lists columns of both user_quizzes and
         * category_states.
         */
        public static final Uri CONTENT_URI_DELETED = uri("user_quizzes/deleted");
        public static final Uri CONTENT_URI_JOIN_CATEGORY_STATE_URI = uri("user_quizzes/category_states");

        public static Uri buildProductAssociationsDirUri(String quizId)
        {
            // The quiz id sits before the literal product_associations, e.g.
            // user_quizzes/12/product_associations.
            return append(CONTENT_URI, quizId, "product_associations");
        }

        public static Uri buildUserQuizUri(String quizId)
        {
            return append(CONTENT_URI, quizId);
        }
    }

    public static final class UserQuizzesProductAssociations
    {
        public static final Uri CONTENT_URI = uri("user_quizzes_product_associations");
    }

    public static final class UserStates
    {
        public static final Uri CONTENT_URI = uri("user_states");
        /**
         * The same reset pattern as the other tables above, here beside the user_states uri that
         * UserState.getDatabaseUri returns.
         */
        public static final Uri CONTENT_URI_RESET = uri("user_states/reset");
    }
}
