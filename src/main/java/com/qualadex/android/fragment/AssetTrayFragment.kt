/*
 * Shows a grouping's assets as swipeable tabs. onCreate reads the grouping id and repository from
 * the arguments and asks the view model to load data, and onViewCreated wires a ViewPager2 adapter
 * to the view model's LiveData and lets a TabLayoutMediator build each tab's custom view from the
 * adapter. Tab changes switch the label between bold and normal and report an analytics event, but
 * only while isOpened is true. Setting isOpened to true also reports the tab currently selected.
 */
package com.qualadex.android.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.model.GroupingAsset
import com.qualadex.android.ui.AssetTrayResizableHolderLayout
import com.qualadex.android.viewmodel.AssetTrayTabsViewModel

class AssetTrayFragment : BaseFragment() {

    private lateinit var assetTrayViewPagerAdapter: AssetTrayViewPagerAdapter
    private lateinit var repository: AssetTrayTabsViewModel.RepositoryImpl
    private lateinit var tabLayout: TabLayout
    /**
     * Told when a tab is reselected or unselected, but not on onTabSelected.
     */
    var userTabSelectedNotification: AssetTrayResizableHolderLayout.UserTabSelectedNotification? = null;

    private var groupingId = 0
    /**
     * The setter reads tabLayout, a lateinit assigned only in onViewCreated, so setting true
     * before the view exists throws UninitializedPropertyAccessException.
     */
    var isOpened = false
        set(value) {
            field = value
            if (value) {
                trackTabViewed(tabLayout.selectedTabPosition)
            }
        }

    /**
     * The extras producer reads repository, so the delegate must not be touched before onCreate
     * assigns it.
     */
    private val assetTrayTabsViewModel: AssetTrayTabsViewModel by viewModels(
        extrasProducer = { AssetTrayTabsViewModel.creationExtras(repository) },
        factoryProducer = { AssetTrayTabsViewModel.factory }
    )

    private fun trackTabViewed(position: Int) {
        Debug.v("Is opened: %s", isOpened)
        // TabLayout reports -1 when no tab is selected, which is skipped here before the adapter
        // is indexed.
        if (isOpened && position >= 0) {
            val title = assetTrayViewPagerAdapter.getTabTitle(position)
            Debug.v("Tab Name: %s", title)

            Analytics.trackEvent(
                activityContext, getString(R.string.event_viewed_tab_on_asset_tray), hashMapOf(
                    getString(R.string.property_tab_name) to title,
                    getString(R.string.property_parent_asset_id) to groupingId.toString(),
                    getString(R.string.property_parent_asset_type) to "Grouping"
                ,
                    getString(R.string.property_asset_id) to assetTrayViewPagerAdapter.getTabGroupingId(position).toString())
                    )
        }
    }

    companion object {
        private const val ARGS_REPOSITORY = "args_asset_tray_tabs_repository"

        /**
         * @param groupingId The ID of the [com.qualadex.android.model.Grouping].
         * @param repository The repository for the tabs view model.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            groupingId: Int,
            repository: AssetTrayTabsViewModel.RepositoryImpl = AssetTrayTabsViewModel.RepositoryImpl()
        ): AssetTrayFragment {
            return AssetTrayFragment().apply {
                // "key_id" and ARGS_REPOSITORY are the keys onCreate reads back.
                arguments = bundleOf(
                    "key_id" to groupingId,
                    ARGS_REPOSITORY to repository
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the loadData call below, since that first access to the view model
        // builds it from repository.
        repository =
            getParcelable(arguments, ARGS_REPOSITORY, AssetTrayTabsViewModel.RepositoryImpl())
        // Bundle.getInt gives 0 for a missing key, and the elvis operator gives 0 when there are
        // no arguments at all.
        groupingId = arguments?.getInt("key_id") ?: 0
        assetTrayTabsViewModel.loadData(activityContext, groupingId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = inflater.inflate(R.layout.fragment_asset_tray, container, false)
        this.mainView = mainView
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        assetTrayViewPagerAdapter = AssetTrayViewPagerAdapter(this)
        // The observer is tied to the view lifecycle, so it is dropped with the view. Null data
        // keeps the previous tabs.
        assetTrayTabsViewModel.data.observe(this.viewLifecycleOwner) {
            if (it != null) {
                assetTrayViewPagerAdapter.tabs = it.tabs
            }
        }
        val viewPager = view.findViewById<ViewPager2>(R.id.view_pager).apply {
            // Keeps two pages on each side of the current one alive.
            offscreenPageLimit = 2
            adapter = assetTrayViewPagerAdapter
        }
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout).apply {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                    userTabSelectedNotification?.interacted();
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    setTypeFace(tab, Typeface.BOLD)
                    trackTabViewed(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    setTypeFace(tab, Typeface.NORMAL)
                    userTabSelectedNotification?.interacted();
                }

                fun setTypeFace(tab: TabLayout.Tab, typeface: Int) {
                    tab.customView?.findViewById<TextView>(R.id.asset_tray_tab_text)?.apply {
                        // Rebuilds the typeface from the current family with NORMAL and then
                        // applies the requested style, so switching from BOLD back to NORMAL takes
                        // effect.
                        setTypeface(Typeface.create(this.typeface, Typeface.NORMAL), typeface)
                    }
                }
            })
        }
        // Stored for the isOpened setter, which reads the selected position.
        this.tabLayout = tabLayout

        // Runs for each position when the mediator fills the tabs. Titles are parsed as HTML, so
        // markup in a grouping name shows as styled text.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val inflater = LayoutInflater.from(activityContext)
            val tabView = inflater.inflate(R.layout.asset_tray_tab, tab.view, false)
            tabView.findViewById<TextView>(R.id.asset_tray_tab_text).apply {
                text = Html.fromHtml(
                    assetTrayViewPagerAdapter.getTabTitle(position),
                    Html.FROM_HTML_MODE_COMPACT
                )
            }
            tabView.findViewById<View>(R.id.asset_tray_tab_new_content).apply {
                // The new-content marker shows only for tabs that hasNewContent accepts and is
                // removed from layout otherwise.
                visibility =
                    if (assetTrayViewPagerAdapter.hasNewContent(position)) View.VISIBLE else View.GONE
            }
            tab.customView = tabView
        }.attach()
    }

    /**
     * Tabs adapter.
     */
    class AssetTrayViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Only assigning a new list calls notifyDataSetChanged. Changing the list in place does
         * not refresh the pager or the tabs.
         */
        var tabs = ArrayList<GroupingAsset>()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = tabs.size

        override fun createFragment(position: Int): Fragment {
            val assets = tabs[position].assets
            // Each page gets a fresh fragment built from that tab's assets.
            return AssetTrayTabFragment.newInstance(assets)
        }

        fun getTabTitle(position: Int): String? {
            return tabs[position].name
        }

        fun getTabGroupingId(position: Int): Int {
            return tabs[position].id
        }

        fun hasNewContent(position: Int): Boolean {
            // Matches "new_content" in any letter case. A null display type compares as null and
            // returns false.
            return tabs[position].assetAssociationDisplayType?.lowercase() == "new_content"
        }
    }
}
