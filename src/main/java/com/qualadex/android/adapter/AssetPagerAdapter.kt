package com.qualadex.android.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.qualadex.android.Debug
import com.qualadex.android.fragment.QuestionContainerFragment
import com.qualadex.android.fragment.TerminologyContainerFragment
import com.qualadex.android.fragment.TopicFragment
import com.qualadex.android.model.Asset
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.TopicAsset

import kotlin.math.absoluteValue

/**
 * The [FragmentStateAdapter] used to display and swipe
 * between assets such as [FlashcardAsset] and [TopicAsset].
 *
 * This adapter has the ability to limit the amount of pages in the viewpager
 * by using a limit range right index.
 */
class AssetPagerAdapter(fragmentActivity: FragmentActivity,
                        navigationItemAsset: NavigationItemAsset)
    : BasePagerAdapter<Asset>(fragmentActivity, navigationItemAsset) {

    /**
     * Index of the last reachable page. It is read only while isPagingRightLimited is true.
     */
    private var _pagingRightLimitIndex = 0

    /**
     * `true` if the paging for this adapter is right limited; `false`, otherwise.
     */
    private var isPagingRightLimited = false

    override fun createFragment(position: Int): Fragment {
        val size = assets.size
        val asset = assets[position]
        return if (asset is FlashcardAsset) {
            if (NavigationDestination.isTerminology(navigationItemAsset.navigationDestination)) {
                TerminologyContainerFragment.newInstance(position,
                        navigationItemAsset, asset, size)
            } else {
                QuestionContainerFragment.newInstance(
                        navigationItemAsset, asset, position, size)
            }
        } else if (asset is TopicAsset) {
            TopicFragment.newInstance(
                    navigationItemAsset, asset, position, size)
        } else {
            // Asset types other than flashcards and topics get an empty placeholder fragment.
            Fragment()
        }
    }

    /**
     * Example: a limit of 2 with 10 assets gives 3 pages, and a limit of 9 with 5 assets gives 5.
     */
    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        return if (isPagingRightLimited) {
            (_pagingRightLimitIndex + 1).coerceAtMost(itemCount)
        } else {
            itemCount
        }
    }

    /**
     * Returns the right paging limit index, or null if paging is not limited.
     */
    fun getPagingRightLimitIndex(): Int? {
        return if (isPagingRightLimited) _pagingRightLimitIndex else null
    }

    /**
     * Limit paging the right side of the adapter at the given [limitIndex].
     *
     * @param limitIndex The new index or null for no limit
     */
    fun setPagingRightLimitIndex(limitIndex: Int?) {
        Debug.v(limitIndex)

        // Null leaves any existing limit in place; nothing here turns limiting off once it has
        // been set.
        if (limitIndex == null) {
            return
        }

        val oldItemCount = getItemCount()

        // Set paging
        isPagingRightLimited = true

        // Update adapter
        val itemCount = super.getItemCount()
        _pagingRightLimitIndex = limitIndex

        if (itemCount > 0) {
            // Example: moving the limit from 2 to 5 inserts 3 pages starting at 3. Moving it from
            // 2 to 0 removes 2 pages starting at 1.
            val difference = getItemCount() - oldItemCount
            val changeCount = difference.absoluteValue
            if (difference > 0) {
                notifyItemRangeInserted(oldItemCount, changeCount)
            } else if (difference < 0) {
                notifyItemRangeRemoved(oldItemCount - changeCount, changeCount)
            }
        }
    }

    /**
     * Counts against all loaded assets, not the limited count, so a page at the limit still
     * reports a next one.
     */
    override fun hasNext(index: Int): Boolean {
        return index + 1 < super.getItemCount()
    }

    companion object {
        const val KEY_INDEX = "key_index"
        const val KEY_SIZE = "key_size"
    }
}
