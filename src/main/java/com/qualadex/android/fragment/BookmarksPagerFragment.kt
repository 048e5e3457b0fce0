/*
 * Hosts a three-tab pager of bookmark lists for one navigation item, each tab showing a
 * BookmarksListFragment filtered by a fixed bookmark type string. The inner adapter maps each page
 * position both to a tab title and to a bookmark type, and TabLayoutMediator links that adapter's
 * titles to the tab strip. onCreate runs the tour check, checklist update and analytics event once
 * per fragment creation, while onResume resets the toolbar title on every return to the screen.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.qualadex.android.ChecklistHelper
import com.qualadex.android.R
import com.qualadex.android.TourHelper
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.databinding.FragmentBookmarksPagerBinding
import com.qualadex.android.model.NavigationItemAsset

class BookmarksPagerFragment :
    BaseBindingFragment<FragmentBookmarksPagerBinding>(FragmentBookmarksPagerBinding::inflate) {

    /*==============================================================================================
    COMPANION OBJECT
    ==============================================================================================*/

    companion object {

        /*==========================================================================================
        LIFECYCLE FUNCTIONS
        ==========================================================================================*/

        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset): BookmarksPagerFragment {
            // The asset goes into the arguments Bundle rather than a constructor so the framework
            // can restore it when it recreates the fragment.
            val fragment = BookmarksPagerFragment()
            fragment.arguments = bundleOf(
                "key_navigation_item_asset" to navigationItemAsset,
            )
            return fragment
        }
    }

    /*==============================================================================================
    INTERNAL CLASS
    ==============================================================================================*/

    inner class BookmarksPageAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {

        /**
         * Titles and createFragment must use the same position order (0 questions/Flashcard, 1
         * multimedia/Attachment, 2 articles/Topic), or a tab label would sit over the wrong list.
         */
        fun getPageTitle(position: Int): String {
            return when (position) {
                0 -> getString(R.string.questions)
                1 -> getString(R.string.multimedia)
                2 -> getString(R.string.articles)
                else -> throw IllegalArgumentException("Invalid position")
            }
        }

        /**
         * Each page gets its own list fragment built from the outer fragment's navigationItemAsset
         * plus the type for that position; a position outside 0..2 throws rather than returning an
         * empty page.
         */
        override fun createFragment(position: Int): Fragment {
            val bookmarkType = when (position) {
                0 -> "Flashcard"
                1 -> "Attachment"
                2 -> "Topic"
                else -> throw IllegalArgumentException("Invalid position")
            }
            return BookmarksListFragment.newInstance(navigationItemAsset, bookmarkType)
        }

        override fun getItemCount(): Int {
            // Must stay equal to the number of branches in getPageTitle and createFragment, since
            // the pager asks both for every position below this count.
            return 3
        }
    }

    /*==============================================================================================
    PUBLIC FUNCTIONS/PROPERTIES
    ==============================================================================================*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The tour's action item is built here with the "home" destination, so the tour can route
        // back to the home screen.
        TourHelper.checkForTour(
            activityContext,
            "topic_bookmarks",
            getString(R.string.tour_topic_bookmarks_3_title),
            getString(R.string.tour_topic_bookmarks_3_text),
            NavigationItemAsset().apply {
                name = getString(R.string.tour_topic_bookmarks_3_action)
                navigationDestination = "home"
            },
            null,
            false,
            3
        )

        ChecklistHelper.completedChecklistAction(activityContext, "View Bookmarks")

        Analytics.trackEvent(activityContext, getString(R.string.event_viewed_bookmarks_screen))
    }

    override fun onResume() {
        super.onResume()

        // Set here instead of onCreate so the title is restored each time the screen comes back
        // into the foreground.
        toolbarTitle = getString(R.string.bookmarks)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pageAdapter = BookmarksPageAdapter(this)
        binding.apply {
            viewPager.apply {
                adapter = pageAdapter
                // Swiping is turned off, so pages change only when a tab is tapped.
                isUserInputEnabled = false
            }
            // attach() asks the lambda for every position the adapter reports, so each tab takes
            // the title the adapter gives for that position.
            TabLayoutMediator(
                tabLayout,
                viewPager
            ) { tab, position ->
                tab.text = pageAdapter.getPageTitle(position)
            }.attach()
        }
    }
}
