/*
 * Shows categories ranked by how many flashcards were answered, each with a rounded
 * percent-correct label and a red/yellow/green progress meter, and opens a progress screen for the
 * tapped category. updateData sorts the caller's list, keeps the first `limit` entries in a new
 * list, stores the animate flag and redraws every row. Each holder reads `_categories` at its
 * bound position, so data must be set through updateData before rows appear. A tap builds a
 * navigation asset from the adapter's asset, adds the category id and commits a ProgressFragment
 * through the given fragment manager.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.fragment.ProgressFragment
import com.qualadex.android.model.CategoryInfo
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewholder.BaseListItemViewHolder
import kotlin.math.roundToInt

class ProgressAdapter(private val context: Context, private val navigationItemAsset: NavigationItemAsset, private val fragmentManager: FragmentManager) : RecyclerView.Adapter<ProgressAdapter.CategoryHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Replaced as a whole by updateData and never changed in place, so it always matches the last
     * call.
     */
    private var _categories: ArrayList<CategoryInfo> = arrayListOf()
    /**
     * Read by every row on bind, so one updateData call sets animation for all rows until the next
     * call.
     */
    private var _animate: Boolean = true

    override fun getItemCount(): Int = _categories.size

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        val binding = ListItemBinding.inflate(layoutInflater, parent, false)
        return CategoryHolder(binding)
    }

    @JvmOverloads
    fun updateData(categoryInfoList: ArrayList<CategoryInfo>, animate: Boolean, limit: Int = Int.MAX_VALUE) {
        // This is the caller's own list, not a copy, so the sort below reorders the caller's data
        // too.
        val sortedCategoryInfoList = categoryInfoList
        if (sortedCategoryInfoList.size > 1) {
            // Ranks by total answered, most first; totals 3, 10 and 0 come out as 10, 3, 0.
            sortedCategoryInfoList.sortWith(compareByDescending<CategoryInfo> { it.correct + it.incorrect })
        }
        // The default limit keeps everything, 0 gives an empty list, and a negative limit makes
        // take throw IllegalArgumentException.
        _categories = ArrayList(sortedCategoryInfoList.take(limit))
        _animate = animate
        notifyDataSetChanged()
    }

    inner class CategoryHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

        /**
         * Runs once per holder, so these settings last across every rebind of a reused row.
         */
        init {
            setDescription(null)
            setCount(null)
            setOptionsMenuClickListener(false)
            binding.progressGroup.visibility = View.VISIBLE
        }

        override fun bind() {
            val categoryInfo = _categories[bindingAdapterPosition]
            setIcon(context, categoryInfo.imageAttachmentUrl ?: "")
            setTitle(categoryInfo.name)
            setItemClickListener { view -> onCategoryClick(categoryInfo) }

            // A category with no subcategories gets a disabled root view.
            binding.root.isEnabled = categoryInfo.subcategoryInfos.isNotEmpty()
            // Set on each bind so a reused row keeps its title on one line.
            binding.title.minLines = 1
            binding.title.maxLines = 1

            val correctAmount: Int = categoryInfo.correct
            val incorrectAmount: Int = categoryInfo.incorrect
            val flashcardTotal = correctAmount + incorrectAmount
            // The zero check avoids dividing by zero; 2 correct and 1 incorrect gives 200/3 =
            // 66.67, rounded to 67.
            val percentageCorrect = if (flashcardTotal > 0) (correctAmount * 100f / flashcardTotal).roundToInt() else 0

            Debug.v("percentageCorrect: %d", percentageCorrect)

            binding.progressPercentage.text = context.getString(R.string.value_percent, percentageCorrect)
            // The meter's total is unanswered plus the three colour counts, and the segments are
            // passed in red, yellow, green order.
            binding.progressMeter.updateProgressBar(_animate, categoryInfo.unansweredTotal + categoryInfo.red + categoryInfo.yellow + categoryInfo.green, intArrayOf(categoryInfo.red, categoryInfo.yellow, categoryInfo.green))
        }

        private fun onCategoryClick(categoryInfo: CategoryInfo) {
            // The category id goes into the bundle of this newly built asset, which is then handed
            // to the new fragment.
            val navigationAsset = NavigationItemAsset(context, navigationItemAsset)
            navigationAsset.extraBundle.putInt("extra_categories_category_id", categoryInfo.id)

            FragmentFactory.commitFragment(fragmentManager, ProgressFragment.newInstance(navigationAsset, categoryInfo))
        }
    }
}
