/*
 * Lists groupings and draws case studies and quizzes with their own row holders. A tap opens the
 * grouping or quick-starts the quiz, or shows the upgrade screen when the row is locked.
 * getItemViewType picks the holder from the groupingType string, and each holder reads its asset
 * by adapter position on bind. Quiz rows also tally answers and time from their flashcards for the
 * status line, and offer a popup menu when unlocked. Lock state is read back from the lockIcon
 * visibility set during bind, both for the options menu and for every tap.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.FragmentFactory
import com.qualadex.android.QuizUtils
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.model.CategoryStatus
import com.qualadex.android.model.GroupingAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.QuizGroupingAsset
import com.qualadex.android.viewholder.BaseListItemViewHolder

class GroupingAdapter(private val context: Context) : RecyclerView.Adapter<BaseListItemViewHolder>() {

  private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

  var groupingAssets: ArrayList<GroupingAsset> = ArrayList()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  override fun getItemCount(): Int {
    return groupingAssets.size
  }

  override fun getItemViewType(position: Int): Int {
    // Any groupingType other than these two exact strings maps to 0, which gets a holder whose
    // bind does nothing.
    return when (groupingAssets[position].groupingType) {
      "Case Study" -> VIEW_TYPE_INTERACTIVE_CASE_STUDY
      "Quiz" -> VIEW_TYPE_QUIZ
      else -> 0
    }
  }

  override fun onBindViewHolder(holder: BaseListItemViewHolder, position: Int) {
    holder.bind()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseListItemViewHolder {
    val binding = ListItemBinding.inflate(layoutInflater, parent, false)

    return when (viewType) {
      VIEW_TYPE_INTERACTIVE_CASE_STUDY -> InteractiveCaseStudyListItem(binding)
      VIEW_TYPE_QUIZ -> QuizListItem(binding)
      else -> object : BaseListItemViewHolder(binding) {
        override fun bind() {
        }
      }
    }
  }

  inner class InteractiveCaseStudyListItem(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

    init {
      setCount(null)
      setOptionsMenuClickListener(false)
    }

    override fun bind() {
      val groupingAsset = groupingAssets[bindingAdapterPosition]

      // State 4 is completed, state 2 is in progress
      val completedIconUri = if (groupingAsset.state == 4)
        Utils.createResIdUri(context, R.drawable.ic_radio_correct) else Uri.EMPTY
      setIcon(context, completedIconUri)
      setLockIconVisibility(context, groupingAsset)
      setTitle(groupingAsset.name)
      // Only in-progress case studies get a description, the continue text; all other states clear
      // it.
      setDescription(
          if (groupingAsset.state == 2) context.getString(R.string.continue_text) else null)
      setItemClickListener { view -> onCaseStudyClick(this, this@GroupingAdapter, groupingAsset, view) }
    }

  }

  inner class QuizListItem(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

    /**
     * Supplies the Int status values for the in-progress, completed and not-started states, and is
     * fetched once per holder.
     */
    private val categoryStatus: CategoryStatus = CategoryStatus.getInstance(context)

    init {
      setCount(null)
    }

    override fun bind() {
      // Every "Quiz" grouping must be a QuizGroupingAsset, or this cast throws.
      val groupingAsset = groupingAssets[bindingAdapterPosition] as QuizGroupingAsset
      setLockIconVisibility(context, groupingAsset)
      setTitle(groupingAsset.name)

      val status = when (groupingAsset.state) {
        2 -> categoryStatus.inProgress
        4 -> categoryStatus.completed
        else -> categoryStatus.notStarted
      }

      val counts = ArrayList<Int>(3)
      for (i in 0..2) {
        counts.add(0)
      }
      var questionsAnsweredCount = counts[0]
      var correctAnswersCount = counts[1]
      var totalSeconds = counts[2]

      // A card counts as answered when correct is non-null and as right when it is true, and every
      // card adds its time. For example, cards with correct true, false and null taking 10, 20 and
      // 5 seconds give 2 answered, 1 correct and 35 seconds, out of 3 cards.
      for (flashcardAsset in groupingAsset.flashcardAssets) {
        if (flashcardAsset.correct != null) {
          questionsAnsweredCount++
        }
        if (flashcardAsset.correct == true) {
          correctAnswersCount++
        }
        totalSeconds += flashcardAsset.timeInSeconds
      }

      setDescription(QuizUtils.getQuizStatusText(context, status, questionsAnsweredCount,
          groupingAsset.flashcardAssets.size, correctAnswersCount, totalSeconds.toLong()))

      // Built on each bind to carry the grouping's name and id to the quiz screen, for both the
      // popup menu and a row tap.
      val quizNavigationItem = NavigationItemAsset()
      quizNavigationItem.name = groupingAsset.name
      quizNavigationItem.resourceId = groupingAsset.id
      quizNavigationItem.navigationDestination = "internal_quiz_grouping"

      // The menu is enabled only while the lock icon is hidden. Each click inflates a fresh popup
      // titled with the grouping name, and the popup closes once one of its items runs.
      setOptionsMenuClickListener(binding.lockIcon.visibility != View.VISIBLE) { anchorView: View ->
        val layoutInflater = layoutInflater
        val binding = inflatePopupWindowBinding(layoutInflater, groupingAsset.name)
        val popupWindow = createPopupWindow(context, binding)
        QuizUtils.setupQuizListPopupWindowItems(context, binding, quizNavigationItem, status) {
          dismissPopupWindow(popupWindow)
        }
        show(popupWindow, anchorView)
      }

      setItemClickListener { view ->
        onQuickStartClick(this, this@GroupingAdapter, quizNavigationItem, status, view)
      }
    }

  }

  companion object {

    private const val VIEW_TYPE_INTERACTIVE_CASE_STUDY = 1
    private const val VIEW_TYPE_QUIZ = 2

    /**
     * A locked row leads to the upgrade screen instead of opening the grouping, and the lock is
     * judged by the icon's visibility at click time.
     */
    private fun onCaseStudyClick(item: InteractiveCaseStudyListItem, adapter: GroupingAdapter, groupingAsset: GroupingAsset, view: View) {
      if (item.binding.lockIcon.visibility == View.VISIBLE) {
        FragmentFactory.showUpgradeScreen(adapter.context)
      } else {
        Utils.openGrouping(adapter.context, groupingAsset)
      }
    }

    /**
     * Follows the same lock rule as case studies; an unlocked tap starts the quiz directly, using
     * the status worked out during bind.
     */
    private fun onQuickStartClick(item: QuizListItem, adapter: GroupingAdapter, quizNavigationItem: NavigationItemAsset, status: Int, view: View?) {
      if (item.binding.lockIcon.visibility == View.VISIBLE) {
        FragmentFactory.showUpgradeScreen(adapter.context)
      } else {
        QuizUtils.quickStartQuiz(adapter.context, quizNavigationItem, status)
      }
    }

    private fun dismissPopupWindow(popupWindow: PopupWindow) {
      popupWindow.dismiss()
    }

  }

}
