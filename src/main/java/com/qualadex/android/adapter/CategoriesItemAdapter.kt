/*
 * Shows a list of categories in a RecyclerView and decides what happens when a row is tapped.
 * Everything depends on the navigation destination string of the source navigation item. The inner
 * CategoryItemHolder binds each row's title, lock icon, count and description. A tap on a row
 * either opens a nested list of subcategories, shows the upgrade screen for a locked row, or
 * gathers the unlocked categories under the row and starts attachments, learning modules or a
 * quiz. The singular and plural display names are worked out once, during construction, and the
 * rows are redrawn whenever a new categoryInfoHolder is assigned.
 */
package com.qualadex.android.adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.QuizUtils
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.databinding.PopupWindowListBinding
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.CategoryInfo
import com.qualadex.android.model.CategoryInfoHolder
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.ParentCategoryInfo
import com.qualadex.android.viewholder.BaseListItemViewHolder
import com.qualadex.android.viewholder.ViewHolderBinder
import java.util.Objects
import kotlin.math.roundToInt
import unnamed.CommonUtils
import unnamed.AppUtils

/**
 * Open so that subclasses can override the count, the subcategory navigation item, the position
 * offset and the content start. The context must be an Activity, because every navigation path
 * casts it to one.
 */
open class CategoriesItemAdapter(
    val context: Context,
    val sourceNavigationItemAsset: NavigationItemAsset,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used both to inflate the row bindings and to inflate the options popup in showOptionsPopup.
     */
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Assigned during construction by setupNames, which sets both names on every branch.
     */
    private lateinit var namePlural: String
    private lateinit var nameSingular: String
    /**
     * Only assigning a whole new holder triggers notifyDataSetChanged. Changing the list inside
     * the existing holder redraws nothing until the adapter is notified some other way.
     */
    var categoryInfoHolder: CategoryInfoHolder = CategoryInfoHolder()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // Runs after the property initializers above, so context and sourceNavigationItemAsset are
        // already available to setupNames.
        setupNames(sourceNavigationItemAsset.resourceId)
    }

    /**
     * Builds an item for a single category's quiz. It keeps the source's destination, stores the
     * category id as resourceId and copies the dashboard name extra from the source. It is used
     * both for quick start and for the options popup.
     */
    private fun createQuizNavigationItem(categoryAsset: CategoryAsset): NavigationItemAsset {
        val quizNavigationItem = NavigationItemAsset()
        quizNavigationItem.navigationDestination = sourceNavigationItemAsset.navigationDestination
        quizNavigationItem.name = categoryAsset.name
        quizNavigationItem.resourceId = categoryAsset.id
        Utils.copyDashboardNameBundleExtra(sourceNavigationItemAsset, quizNavigationItem)
        return quizNavigationItem
    }

    /**
     * Collects categories depth-first, with each parent placed before its descendants. A category
     * that is neither free nor premium-purchased is skipped together with its whole subtree. For
     * example, a free parent whose two children are one purchased and one locked returns [parent,
     * purchased child, and that child's unlocked descendants].
     */
    private fun getCategoriesToStart(categoryInfo: CategoryInfo): ArrayList<CategoryAsset> {
        val categories = ArrayList<CategoryAsset>()
        if (categoryInfo.isPurchaseOrderFree(context) || categoryInfo.isPurchaseOrderPremiumPurchased) {
            categories.add(categoryInfo)
            for (subcategoryInfo in categoryInfo.subcategoryInfos) {
                categories.addAll(getCategoriesToStart(subcategoryInfo))
            }
        }
        return categories
    }

    /**
     * For example, a quiz category with 3 unanswered, 1 red, 0 yellow and 2 green gives a count of
     * 6. Scenario and learning module categories count their direct subcategories, and return null
     * when they have none.
     */
    open fun getCategoryCount(categoryInfo: CategoryInfo): Int? {
        return when (sourceNavigationItemAsset.navigationDestination) {
            "quiz_categories", "quizzes" -> categoryInfo.unansweredTotal + categoryInfo.red + categoryInfo.yellow + categoryInfo.green
            "scenario_categories" -> if (categoryInfo.subcategoryInfos.isEmpty()) null else categoryInfo.subcategoryInfos.size
            "learning_module_categories" ->  if (categoryInfo.subcategoryInfos.isEmpty()) null else categoryInfo.subcategoryInfos.size
            else -> categoryInfo.unansweredTotal
        }
    }

    /**
     * Not adjusted by listStartPositionOffset, so a subclass returning a non-zero offset must keep
     * the position arithmetic in bind consistent with this count.
     */
    override fun getItemCount(): Int {
        return categoryInfoHolder.categoryInfoList.size
    }

    /**
     * Copies the source item through its constructor and adds the category id as an extra. Tapping
     * the new list then shows that category's children.
     */
    open fun getSubcategoryNavigationItem(categoryInfo: CategoryInfo): NavigationItemAsset {
        val subcategoryNavigationItem = NavigationItemAsset(context, sourceNavigationItemAsset)
        subcategoryNavigationItem.name = categoryInfo.name
        subcategoryNavigationItem.extraBundle.putInt("extra_categories_category_id", categoryInfo.id)
        return subcategoryNavigationItem
    }

    /**
     * Subtracted from bindingAdapterPosition in bind to find the index into categoryInfoList.
     */
    open fun listStartPositionOffset(): Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderBinder).bind()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // There is a single view type, so viewType is ignored.
        val binding = Objects.requireNonNull(ListItemBinding.inflate(layoutInflater, parent, false))
        return CategoryItemHolder(binding)
    }

    /**
     * The loaded names are used only when both are non-empty. For example, a singular name with an
     * empty plural falls back to the string resources chosen by destination, for both names.
     */
    private fun setupNames(categoryTypeId: Int) {
        val categoryType = AssetHelper.loadCategoryType(context.contentResolver, categoryTypeId)
        val nameSingular = categoryType?.displayNameSingular
        val namePlural = categoryType?.displayNamePlural

        if (nameSingular.isNullOrEmpty() || namePlural.isNullOrEmpty()) {
            when (sourceNavigationItemAsset.navigationDestination) {
                "quiz_categories", "scenario_categories", "quizzes" -> {
                    this.nameSingular = context.getString(R.string.quiz)
                    this.namePlural = context.getString(R.string.quizzes)
                }
                "flashcard_categories", "term_categories" -> {
                    this.nameSingular = context.getString(R.string.question)
                    this.namePlural = context.getString(R.string.questions)
                }
                "learning_module_categories" -> {
                    this.nameSingular = context.getString(R.string.learning_module)
                    this.namePlural = context.getString(R.string.learning_modules)
                }
                else -> {
                    this.nameSingular = context.getString(R.string.item)
                    this.namePlural = context.getString(R.string.items)
                }
            }
        } else {
            this.nameSingular = nameSingular
            this.namePlural = namePlural
        }
        Debug.v("CategoryType NameSingular: %s, NamePlural: %s",
                this.nameSingular,
                this.namePlural)
    }

    /**
     * Only flashcard categories pass the preferred purchase option extras. Every other destination
     * sends an empty bundle.
     */
    private fun showUpgradeScreen(categoryInfo: CategoryInfo) {
        // Optional extras bundle
        val extraBundle = Bundle()

        // Check if we are starting via questions
        if (sourceNavigationItemAsset.navigationDestination.equals("flashcard_categories")) {
            // The same sum getCategoryCount uses for quizzes, here giving the total number of
            // questions in the category.
            val questionCount = categoryInfo.unansweredTotal + categoryInfo.red + categoryInfo.yellow + categoryInfo.green
            extraBundle.putInt("key_extra_preferred_po_config_res", R.string.preferred_po_via_question_category)
            extraBundle.putInt("key_extra_preferred_po_config_category_item_count", questionCount)
            extraBundle.putString("key_extra_preferred_po_config_category_name", categoryInfo.name)
        }

        // Start upgrade screen
        FragmentFactory.showUpgradeScreen(context,
                categoryInfo,
                context.getString(R.string.property_upgrade_screen_source_locked_category),
                categoryInfo.id.toString(),
                extraBundle)
    }

    private fun startAttachments(categories: ArrayList<CategoryAsset>, categoryInfo: CategoryInfo) {
        // The screen title comes from the tapped category, but the id list covers every unlocked
        // category collected beneath it.
        val navigationItem = NavigationItemAsset()
        navigationItem.name = categoryInfo.name
        navigationItem.navigationDestination = "attachments"

        // Build category IDs list
        val categoryIds = ArrayList<Int>()
        for (category in categories) {
            categoryIds.add(category.id)
        }

        // Add to extra
        navigationItem.extraBundle.putIntegerArrayList("extra_attachments_category_ids",
                categoryIds)
        FragmentFactory.setFragment(context as Activity, navigationItem)
    }

    private fun startLearningModules(categories: ArrayList<CategoryAsset>) {
        // With exactly one category, the learning modules are loaded for that id. The app
        // navigates straight to a module only when exactly one is found; zero or several results
        // do nothing.
        if (categories.size == 1) {
            // Quick start single learning module
            val learningModuleAssets = AssetHelper.loadLearningModuleAssets(context,
                    0,
                    intArrayOf(categories[0].id))
            if (learningModuleAssets.singleOrNull() != null) {
                val navigationItem = AppUtils.createNavigationItem("learning_module")
                navigationItem.resourceId = learningModuleAssets[0].id
                FragmentFactory.setFragment(context as Activity, navigationItem)
            }
        } else {
            // With several categories, the learning modules list screen opens, filtered by all of
            // their ids.
            val navigationItem = AppUtils.createNavigationItem("learning_modules")

            // Build category IDs array
            val categoryIds = ArrayList<Int>(categories.size)
            for (category in categories) {
                categoryIds.add(category.id)
            }

            navigationItem.extraBundle.putIntArray("extra_learning_modules_category_ids",
                    categoryIds.toIntArray())
            FragmentFactory.setFragment(context as Activity, navigationItem)
        }
    }

    private fun startQuiz(categories: ArrayList<CategoryAsset>) {
        // singleOrNull yields null for zero or several categories, so a quiz starts only when
        // exactly one category was collected. A parent with unlocked children does nothing here.
        categories.singleOrNull()?.let { categoryAsset ->
            val quizNavigationItem = createQuizNavigationItem(categoryAsset)
            QuizUtils.quickStartQuiz(context, quizNavigationItem, categoryAsset.category_state_status_id)
        }
    }

    open fun startContent(categories: ArrayList<CategoryAsset>, categoryInfo: CategoryInfo) {
        // Destinations not listed here, such as flashcard and term categories, start nothing on
        // tap.
        when (sourceNavigationItemAsset.navigationDestination) {
            "attachment_categories" -> startAttachments(categories, categoryInfo)
            "learning_module_categories" -> startLearningModules(categories)
            "scenario_categories", "quiz_categories", "quizzes" -> startQuiz(categories)
        }
    }

    /**
     * Tracks the viewed category analytics event for question and terminology categories.
     *
     * @param categoryInfo Selected category
     */
    private fun trackViewedCategoryEvent(categoryInfo: CategoryInfo) {
        // Zero means no event, so only flashcard and term destinations are tracked.
        var eventResource = 0

        when (sourceNavigationItemAsset.navigationDestination) {
            "flashcard_categories" -> eventResource = R.string.event_viewed_question_category

            "term_categories" -> eventResource = R.string.event_viewed_terminology_category
        }

        if (eventResource != 0) {
            val event = context.getString(eventResource)
            val properties = HashMap<String, Any?>()

            properties[context.getString(R.string.property_category_id)] = categoryInfo.id.toString()
            properties[context.getString(R.string.property_category_name)] = categoryInfo.name.toString()
            Analytics.trackEvent(context, event, properties)
        }
    }

    /**
     * Inner so that it can read the adapter's categoryInfoHolder, destination and position offset
     * directly.
     */
    inner class CategoryItemHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {
        override fun bind() {
            (bindingAdapterPosition - listStartPositionOffset()).let { position ->
                categoryInfoHolder.categoryInfoList[position].let { categoryInfo ->
                    val isParentCategoryInfo = categoryInfo is ParentCategoryInfo
                    if (isParentCategoryInfo) {
                        // Parent rows get their title by prefixing the "all" string resource and a
                        // space to the category name.
                        CommonUtils.concatThree(context.getString(R.string.all),
                                " ",
                                (categoryInfo as ParentCategoryInfo).name)
                    } else {
                        categoryInfo.name
                    }.also { title ->
                        Debug.v("title: %s", title)
                        // Must run before the options menu logic below, which decides whether a
                        // row is locked by reading the lock icon's visibility.
                        setLockIconVisibility(context, categoryInfo)
                        setTitle(title)
                        setDescription(null) // clear previous description, helpful if it's already rendered
                        setCount(getCategoryCount(categoryInfo))
                        // Recycled holders may carry an earlier listener, so the menu is first
                        // disabled and re-enabled only for unlocked quiz leaves.
                        setOptionsMenuClickListener(false)
                        setItemClickListener(View.OnClickListener { view ->
                            handleItemClick(categoryInfo, this, this@CategoriesItemAdapter, view)
                        })
                        // Parent rows mark their title and count as selected, which lets the
                        // layout style them differently.
                        binding.title.isSelected = isParentCategoryInfo
                        binding.count.isSelected = isParentCategoryInfo

                        // get description for quiz/learning module
                        when (sourceNavigationItemAsset.navigationDestination) {
                            "quiz_categories",
                            "quizzes",
                            "scenario_categories" -> {
                                // Only leaf categories get quiz status text and an options menu.
                                // The menu is enabled only when the lock icon is hidden.
                                if (categoryInfo.subcategoryInfos.isEmpty()) {
                                    setDescription(QuizUtils.getQuizStatusText(context,
                                            categoryInfo.category_state_status_id,
                                            categoryInfo.category_state_number,
                                            categoryInfo.unansweredTotal + categoryInfo.red + categoryInfo.yellow + categoryInfo.green,
                                            categoryInfo.correct,
                                            categoryInfo.time))

                                    val isLocked = binding.lockIcon.visibility == View.VISIBLE
                                    setOptionsMenuClickListener(!isLocked,
                                            View.OnClickListener { view ->
                                                showOptionsPopup(this@CategoryItemHolder,
                                                        this@CategoriesItemAdapter,
                                                        title,
                                                        categoryInfo,
                                                        view)
                                            }
                                    )
                                }
                            }
                            "learning_module_categories" -> {
                                if (categoryInfo.subcategoryInfos.isEmpty()
                                ) { // Show the learning module progress only for categories without subcategories
                                    val categoryStateResId: Int
                                    // Branches are checked in order, so 0 always means not
                                    // started, even when unansweredTotal is also 0. For example, 3
                                    // of 8 gives 37.5, shown rounded to 38 percent.
                                    when (categoryInfo.category_state_number) {
                                        0 -> categoryStateResId = R.string.not_started
                                        categoryInfo.unansweredTotal -> categoryStateResId = R.string.completed
                                        else -> categoryStateResId =
                                                R.string.in_progress_x_completed
                                    }
                                    if (categoryStateResId == R.string.in_progress_x_completed) {
                                        setDescription(context.getString(categoryStateResId,
                                                ((categoryInfo.category_state_number * 100f) / categoryInfo.unansweredTotal).roundToInt()))
                                    } else {
                                        setDescription(context.getString(categoryStateResId))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * A non-parent row that has children opens the subcategory list. Parent rows and leaf rows
         * go on to start content or to the upgrade screen. Analytics is tracked after whichever
         * branch runs.
         */
        private fun handleItemClick(categoryInfo: CategoryInfo, categoryItemHolder: CategoryItemHolder, categoryItemAdapter: CategoriesItemAdapter, view: View) {
            if (categoryInfo !is ParentCategoryInfo && categoryInfo.subcategoryInfos.isNotEmpty()) {
                FragmentFactory.setFragment(categoryItemAdapter.context as Activity, categoryItemAdapter.getSubcategoryNavigationItem(categoryInfo))
            } else {
                // The locked state comes from the view's lock icon, not from CategoryInfo, so it
                // follows whatever setLockIconVisibility decided during bind.
                val isLocked = categoryItemHolder.binding.lockIcon.visibility == View.VISIBLE
                if (isLocked) {
                    categoryItemAdapter.showUpgradeScreen(categoryInfo)
                } else {
                    val categoriesToStart: ArrayList<CategoryAsset> =
                            categoryItemAdapter.getCategoriesToStart(categoryInfo)
                    // The list is empty when the tapped category itself fails the free or
                    // purchased check in getCategoriesToStart, even though its lock icon was
                    // hidden.
                    if (categoriesToStart.isNotEmpty()) {
                        categoryItemAdapter.startContent(categoriesToStart, categoryInfo)
                    } else {
                        Debug.v("No categories selected")
                    }
                }
            }
            categoryItemAdapter.trackViewedCategoryEvent(categoryInfo)
        }

        /**
         * Display the popup clicking on the ... in the card click
         */
        private fun showOptionsPopup(categoryItemHolder: CategoryItemHolder, categoryItemAdapter: CategoriesItemAdapter, moduleName: String, categoryInfo: CategoryInfo, anchorView: View) {
            // The popup header shows the row title. The window must exist before the items are set
            // up, because the item callback dismisses it, and it is shown anchored to the tapped
            // view only after the items are filled.
            val popupWindowBinding: PopupWindowListBinding = categoryItemHolder.inflatePopupWindowBinding(categoryItemAdapter.layoutInflater, moduleName)
            val popupWindowMenuList: PopupWindow =
                    categoryItemHolder.createPopupWindow(categoryItemAdapter.context, popupWindowBinding)

            // Populate cards with appropriate links and text.
            QuizUtils.setupQuizListPopupWindowItems(categoryItemAdapter.context,
                    popupWindowBinding,
                    categoryItemAdapter.createQuizNavigationItem(categoryInfo),
                    categoryInfo.category_state_status_id,
                    { popupWindowMenuList.dismiss() })
            categoryItemHolder.show(popupWindowMenuList, anchorView)
        }
    }}
