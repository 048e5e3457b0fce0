/*
 * Shows a category list with one extra header row at position 0, built on CategoriesItemAdapter. A
 * FilterState object is shared by the adapter and its header. Tapping a header tag changes
 * filterState.state and redraws the whole list, so the per-category counts and the tag
 * highlighting are recomputed from the new state. On flashcard and term category screens, starting
 * content reads the same state. It loads matching flashcards in chunks of up to 70 categories,
 * shuffles them, and opens the card pager with progress meter data. Scenario category screens use
 * a different header that shows quiz completion instead of filter tags.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.FlashcardUtils
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.activity.BaseActivity
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.CategoryListHeaderBinding
import com.qualadex.android.databinding.ScenarioListHeaderBinding
import com.qualadex.android.dialog.CategoriesFiltersBottomSheetDialogFragment
import com.qualadex.android.model.CategoryAsset
import com.qualadex.android.model.CategoryInfo
import com.qualadex.android.model.FilterState
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.FlashcardStatus
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.ProgressMeterData
import com.qualadex.android.viewholder.ViewHolderBinder
import java.util.Objects

/**
 * filterState is mutable and shared: HeaderHolder writes its state, while startContent,
 * getCategoryCount and both bind methods read it.
 */
class CategoriesHeaderAdapter(context: Context, navigationItemAsset: NavigationItemAsset, private val filterState: FilterState) : CategoriesItemAdapter(context, navigationItemAsset) {

	companion object {
		/**
		 * getItemViewType returns this for position 0 only; every other position keeps the
		 * parent's view type.
		 */
		private const val TYPE_HEADER = 1
	}

	// region Private methods

	private fun loadFlashcards(categories: ArrayList<CategoryAsset>, flashcardAssets: ArrayList<FlashcardAsset>) {
		// Split the category list into chunks of at most 70 categories,
		// loading the remainder recursively
		var categoriesLocal = categories
		// Chunks are peeled from the end by recursion. For 150 categories, indices 70..149 are
		// passed on, that call passes on 140..149, and each level keeps its first 70. Each
		// recursive call returns before its caller adds its own results, so later chunks land in
		// the list first; startFlashcards shuffles the list afterwards.
		val size = categoriesLocal.size
		if (size > 70) {
			loadFlashcards(ArrayList(categoriesLocal.subList(70, size)), flashcardAssets)
			categoriesLocal = ArrayList(categoriesLocal.subList(0, 70))
		}

		// Build the 'IN (X, X, X, X)' selection dynamically
		val categorySelectionBuilder = StringBuilder("categories.id IN(")
		// For category ids 3, 7 and 9 the selection becomes "categories.id IN(3,7,9)". An empty
		// category list yields "categories.id IN()".
		var i = 0; val m = categoriesLocal.size
		while (i < m) {
			if (i > 0) {
				// If more than one ID is added, add comma to separate
				categorySelectionBuilder.append(",")
			}

			categorySelectionBuilder.append("${categoriesLocal[i].id}")
			++i
		}
		categorySelectionBuilder.append(")")
		val categorySelection = categorySelectionBuilder.toString()
		Debug.v("categorySelection: %s", categorySelection)

		// The when covers every FilterState.State, so a new state would need its own branch here.
		// UNANSWERED is the only branch that passes true as the final argument.
		val response: ArrayList<FlashcardAsset> = when (filterState.state) {
			FilterState.State.UNANSWERED -> {
				AssetHelper.loadFlashcardsForCategoryWithFlashcardStatusId(context, categorySelection, 0, FlashcardStatus.getInstance(context).unanswered, true)
			}
			FilterState.State.RED -> {
				AssetHelper.loadFlashcardsForCategoryWithFlashcardStatusId(context, categorySelection, 0, FlashcardStatus.getInstance(context).red, false)
			}
			FilterState.State.YELLOW -> {
				AssetHelper.loadFlashcardsForCategoryWithFlashcardStatusId(context, categorySelection, 0, FlashcardStatus.getInstance(context).yellow, false)
			}
			FilterState.State.GREEN -> {
				AssetHelper.loadFlashcardsForCategoryWithFlashcardStatusId(context, categorySelection, 0, FlashcardStatus.getInstance(context).green, false)
			}
			FilterState.State.BOOKMARKED -> {
				AssetHelper.loadFlashcardsForCategoryWithBookmarkState(context, categorySelection, 0)
			}
		}
		// NOTE: addAll is used here because recursive calls for the other chunks add to the same list
		flashcardAssets.addAll(response)
	}

	private fun startFlashcards(categories: ArrayList<CategoryAsset>, categoryInfo: CategoryInfo) {
		Debug.v("filter: %s, categories: %d, categoryInfo: %s", filterState.state, categories.size, categoryInfo)

		// Only the counts that match the active filter are filled in, and the rest stay 0. For
		// example, RED sets dontKnow and passes the red status as the status value.
		var dontKnow = 0
		var know = 0
		var somewhatKnow = 0
		var unanswered = FlashcardStatus.getInstance(context).unanswered
		var isUnanswered = false

		when (filterState.state) {
			// UNANSWERED is the one case that fills all three counts and sets isUnanswered.
			FilterState.State.UNANSWERED -> {
				isUnanswered = true
				dontKnow = categoryInfo.red
				somewhatKnow = categoryInfo.yellow
				know = categoryInfo.green
			}
			FilterState.State.RED -> {
				dontKnow = categoryInfo.red
				unanswered = FlashcardStatus.getInstance(context).red
			}
			FilterState.State.YELLOW -> {
				somewhatKnow = categoryInfo.yellow
				unanswered = FlashcardStatus.getInstance(context).yellow
			}
			FilterState.State.GREEN -> {
				know = categoryInfo.green
				unanswered = FlashcardStatus.getInstance(context).green
			}
			// BOOKMARKED takes its counts from the bookmarked breakdown and leaves the status
			// value as the unanswered one.
			FilterState.State.BOOKMARKED -> {
				know = categoryInfo.bookmarkedGreen
				somewhatKnow = categoryInfo.bookmarkedYellow
				dontKnow = categoryInfo.bookmarkedRed
			}
		}

		// Load the flashcards
		val allFlashcards = ArrayList<FlashcardAsset>()
		loadFlashcards(categories, allFlashcards)
		// If nothing matched, a long Snackbar is shown and no pager opens. It is shown only when
		// the activity exposes a coordinatorLayout.
		if (allFlashcards.isNotEmpty()) {
			// Build the dynamic category progress meter data
			// This is the list of cards used in the viewpager
			val randomizedFlashcards = FlashcardUtils.randomizeFlashcards(context, allFlashcards)
			// The card total given to the meter is the size of the shuffled list, not a sum of the
			// category counts.
			val progressMeterData = ProgressMeterData(context, randomizedFlashcards.size, know, somewhatKnow, dontKnow, isUnanswered, unanswered)
			Debug.v("cards: %d, progressMeterData: %s", randomizedFlashcards.size, progressMeterData)

			Debug.v("Starting viewpager")
			// The shuffled list is handed over in its new order, and the pager shows the cards in
			// that order.
			FragmentFactory.setFragment(context as FragmentActivity, sourceNavigationItemAsset, randomizedFlashcards, progressMeterData)
		} else {
			val coordinatorLayout = (context as BaseActivity).coordinatorLayout
			if (coordinatorLayout != null) {
				Snackbar.make(coordinatorLayout, context.getString(R.string.must_select_category_know_somewhatknow_dontknow), Snackbar.LENGTH_LONG).show()
			}
		}
	}

	// endregion Private methods

	override fun startContent(categories: ArrayList<CategoryAsset>, categoryInfo: CategoryInfo) {
		// Only these two destinations use the filtered flashcard flow. Every other destination
		// keeps the parent's behaviour.
		val destination = sourceNavigationItemAsset.navigationDestination
		// Flashcard and term categories start the filtered flashcards directly
		if (destination == "flashcard_categories" || destination == "term_categories") {
			startFlashcards(categories, categoryInfo)
		} else {
			super.startContent(categories, categoryInfo)
		}
	}

	override fun getSubcategoryNavigationItem(categoryInfo: CategoryInfo): NavigationItemAsset {
		val result = super.getSubcategoryNavigationItem(categoryInfo)
		// The filter is stored under "args_filter_state" so the subcategory screen can open with
		// the same filter.
		result.extraBundle.putParcelable("args_filter_state", filterState)
		return result
	}

	override fun getCategoryCount(categoryInfo: CategoryInfo): Int? {
		val destination = sourceNavigationItemAsset.navigationDestination
		// On flashcard and term screens, each row shows the count for the active filter only. For
		// example, the YELLOW filter shows categoryInfo.yellow for each row.
		return if (destination == "flashcard_categories" || destination == "term_categories") {
			// NOTE: For flashcard categories, we only want the count of the filtered state on this screen
			when (filterState.state) {
				FilterState.State.UNANSWERED -> categoryInfo.unansweredTotal
				FilterState.State.RED -> categoryInfo.red
				FilterState.State.YELLOW -> categoryInfo.yellow
				FilterState.State.GREEN -> categoryInfo.green
				FilterState.State.BOOKMARKED -> categoryInfo.bookmarked
			}
		} else {
			super.getCategoryCount(categoryInfo)
		}
	}

	// region All the other stuff

	override fun getItemCount(): Int {
		// Add 1 to offset for the header
		return super.getItemCount() + 1
	}

	/**
	 * Position 0 is always the header, whatever the underlying list contains.
	 */
	override fun getItemViewType(position: Int): Int {
		if (position == 0) {
			return TYPE_HEADER
		}

		return super.getItemViewType(position)
	}

	/**
	 * This must stay equal to the +1 in getItemCount, so that the parent maps adapter position 1
	 * to the first category.
	 */
	override fun listStartPositionOffset(): Int {
		// Return 1 to offset 1 more position (should be the number of headers) to account for the header
		return 1
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		if (viewType == TYPE_HEADER) {
			// Scenario screens get the progress meter header, and all others get the filter tag
			// header.
			return if (sourceNavigationItemAsset.navigationDestination == "scenario_categories") {
				val binding = ScenarioListHeaderBinding.inflate(layoutInflater, parent, false)
				ScenarioHeaderHolder(Objects.requireNonNull(binding))
			} else {
				val binding = CategoryListHeaderBinding.inflate(layoutInflater, parent, false)
				HeaderHolder(Objects.requireNonNull(binding))
			}
		}

		return super.onCreateViewHolder(parent, viewType)
	}

	// endregion All the other stuff

	// region Inner classes

	inner class HeaderHolder(private val binding: CategoryListHeaderBinding) : RecyclerView.ViewHolder(binding.root), ViewHolderBinder {

		/**
		 * The clicked view is matched against each tag's root view. A view that matches none
		 * leaves the state unchanged but still logs the event and triggers a redraw.
		 */
		private fun handleFilterClick(holder: HeaderHolder, adapter: CategoriesHeaderAdapter, view: View) {
			adapter.filterState.state = when (view) {
				holder.binding.tagUnanswered.root -> FilterState.State.UNANSWERED
				holder.binding.tagRed.root -> FilterState.State.RED
				holder.binding.tagYellow.root -> FilterState.State.YELLOW
				holder.binding.tagGreen.root -> FilterState.State.GREEN
				holder.binding.tagBookmark.root -> FilterState.State.BOOKMARKED
				else -> adapter.filterState.state
			}

			// Analytics
			Analytics.trackEvent(adapter.context, adapter.context.getString(R.string.event_selected_category_tag_filter))
			// A full refresh is needed because the header highlighting and every row count depend
			// on the new state.
			adapter.notifyDataSetChanged()
		}

		private fun openFiltersDialog(view: ImageView) {
			val modal = CategoriesFiltersBottomSheetDialogFragment.newInstance()
			modal.show(view.context as FragmentActivity)
		}

		private fun filterClickListener() : View.OnClickListener {
			// The outer adapter is captured explicitly so the listener can pass it to
			// handleFilterClick.
			val adapter = this@CategoriesHeaderAdapter
			return View.OnClickListener { view ->
				handleFilterClick(this, adapter, view)
			}
		}

		init {
			// update tag UI
			binding.tagUnanswered.tagText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_tag_grey_small, 0, 0)
			binding.tagUnanswered.root.setOnClickListener(filterClickListener())

			(binding.tagRed.tagText).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_tag_red_small, 0, 0)
			// The red tag is the only one given a view tag string.
			binding.tagRed.root.tag = "tag_category_filters_dont_know"
			binding.tagRed.root.setOnClickListener(filterClickListener())

			(binding.tagYellow.tagText).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_tag_yellow_small, 0, 0)
			binding.tagYellow.root.setOnClickListener(filterClickListener())

			(binding.tagGreen.tagText).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_tag_green_small, 0, 0)
			binding.tagGreen.root.setOnClickListener(filterClickListener())

			(binding.tagBookmark.tagText).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_tag_bookmark_small, 0, 0)
			binding.tagBookmark.root.setOnClickListener(filterClickListener())

			// Filter info button opens the filters dialog
			val filtersInfo = binding.filtersInfo
			// The info button opens the filters bottom sheet, using the button's context as the
			// hosting activity.
			filtersInfo.setOnClickListener { openFiltersDialog(filtersInfo) }
		}

		override fun bind() {
			// The header totals come from categoryInfoHolder and do not change with the filter.
			// Only the isSelected flags below follow filterState, and exactly one tag is selected
			// at a time.
			binding.tagUnanswered.tagText.text = categoryInfoHolder.allUnansweredTotal.toString()
			binding.tagUnanswered.root.isSelected = filterState.state == FilterState.State.UNANSWERED

			// tag count updates - based on filter state select
			binding.tagRed.tagText.text = categoryInfoHolder.allRedTotal.toString()
			binding.tagRed.root.isSelected = filterState.state == FilterState.State.RED

			binding.tagYellow.tagText.text = categoryInfoHolder.allYellowTotal.toString()
			binding.tagYellow.root.isSelected = filterState.state == FilterState.State.YELLOW

			binding.tagGreen.tagText.text = categoryInfoHolder.allGreenTotal.toString()
			binding.tagGreen.root.isSelected = filterState.state == FilterState.State.GREEN

			binding.tagBookmark.tagText.text = categoryInfoHolder.allBookmarkedTotal.toString()
			binding.tagBookmark.root.isSelected = filterState.state == FilterState.State.BOOKMARKED
		}
	}

	inner class ScenarioHeaderHolder(private val binding: ScenarioListHeaderBinding) : RecyclerView.ViewHolder(binding.root), ViewHolderBinder {

		init {
			// The meter colour is set once, when the holder is created, instead of on every bind.
			binding.progressMeter.setColors(context, R.color.accent_four)
		}

		// Update progress meter with currently completed assessments / total available assessments
		override fun bind() {
			val progressMeter = binding.progressMeter
			// The title shows completed over total quizzes. The same two values drive the progress
			// bar below.
			progressMeter.updateTitle(progressMeter.context.getString(R.string.scenario_completed_text, categoryInfoHolder.quizCompleted, categoryInfoHolder.quizTotal))
			progressMeter.updateProgressBar(false, categoryInfoHolder.quizTotal, categoryInfoHolder.quizCompleted)
		}
	}

	// endregion Inner classes
}
