/*
 * Base activity that pairs a ViewPager2 with an optional TabLayout and a pager adapter supplied by
 * a subclass. onCreate restores the saved page index, sets up the pager and attaches the adapter,
 * then links the tabs. The page-change callback keeps currentPagerIndex current, and
 * onSaveInstanceState saves it. setTabIcons and the tab listener restyle each tab's custom view
 * from the adapter's titles and drawables.
 */
package com.qualadex.android.activity

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.adapter.BasePagerAdapter
import com.qualadex.android.model.Asset

import java.util.ArrayList

abstract class BasePagerActivity : BaseActivity() {

    companion object {
        private const val KEY_CURRENT_INDEX = "key_current_index"

        private const val TAB_SELECTED_ALPHA = 1f
        private const val TAB_UNSELECTED_ALPHA = 0.4f

        private const val DEFAULT_OFFSCREEN_PAGES = 1
    }

    /**
     * Built lazily on first access, at the latest when onCreate assigns it to the pager, so
     * setupAdapter must already work at that point.
     */
    val adapter: BasePagerAdapter<*> by lazy { setupAdapter() }

    lateinit var pager: ViewPager2

    var tabLayout: TabLayout? = null

    var currentPagerIndex = 0

    @ColorRes
    open fun getTabColorResourceId(): Int {
        return R.color.text_primary
    }

    open fun getOffscreenPageLimit(): Int {
        return DEFAULT_OFFSCREEN_PAGES
    }

    abstract fun setupAdapter(): BasePagerAdapter<*>

    /**
     * The cast is unchecked, so callers must pass the asset type the subclass adapter was built
     * for.
     */
    fun <T : Asset> setAdapterAssets(assets: ArrayList<T>) {
        (adapter as BasePagerAdapter<T>).assets = assets
    }

    fun <T : Asset> addAdapterAssets(assets: ArrayList<T>) {
        (adapter as BasePagerAdapter<T>).appendAssets(assets)
    }

    open fun onPageSelectedBehavior(position: Int) {
    }

    fun setupTabLayout() {
        // If the layout has no tab_layout view, no tabs are linked and tab styling does nothing.
        tabLayout?.let { tabs ->
            TabLayoutMediator(tabs, pager) { _, _ ->
            }.attach()

            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    updateTabView(tab, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    updateTabView(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) { }
            })
        }
    }

    /**
     * Call this once the tabs exist. For example, a restored index of 2 selects the third tab at
     * full alpha and dims the others to 0.4.
     */
    fun setTabIcons() {
        tabLayout?.let { tabs ->
           Debug.v("tabs: %d", tabs.tabCount).also {
               val count = tabs.tabCount

               for (i in 0 until count) {
                   // Initialize tab icons colors
                   tabs.getTabAt(i)?.run {
                       val selected = (currentPagerIndex == i)

                       if (selected) {
                           select()
                       }

                       updateTabView(this, selected)
                   }
               }
           }
        }
    }

    private fun updateTabView(tab: TabLayout.Tab, active: Boolean) {
        val position = tab.position

        // Tabs past the adapter's item count are left untouched.
        if (position < adapter.itemCount) {
            Debug.v("position: %d, active: %b", position, active).also {
                // Each tab's custom view is inflated once and reused on later updates.
                if (tab.customView == null) {
                    tab.setCustomView(adapter.getTabCustomView())
                }

                tab.customView?.run {
                    val alpha = if (active) TAB_SELECTED_ALPHA else TAB_UNSELECTED_ALPHA
                    val color = this@BasePagerActivity.context.getColor(getTabColorResourceId())
                    val title = adapter.getTabTitle(position, active)

                    findViewById<TextView>(R.id.title)?.run {
                        // The base typeface is taken at NORMAL first, so switching between bold
                        // and normal does not stack styles.
                        setTypeface(Typeface.create(typeface, Typeface.NORMAL), if (active) Typeface.BOLD else Typeface.NORMAL)
                        // The title's content description, "1" or "0", records whether the tab is
                        // selected.
                        contentDescription = if (active) "1" else "0"
                        setAlpha(alpha)
                        setText(title)
                        setTextColor(color)
                        visibility = View.VISIBLE
                    }

                    findViewById<ImageView>(R.id.icon)?.run {
                        background = adapter.getTabDrawable(position, active)?.apply {
                            // Mutating first keeps the colour filter from tinting other drawables
                            // that share the same state.
                            mutate()
                            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                        }
                        setAlpha(alpha)
                    }

                    // Content description for the tab
                    contentDescription = "tab(${title})"
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current page index is written so that onCreate can read it back after recreation.
        outState.putInt(KEY_CURRENT_INDEX, currentPagerIndex)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start has no bundle and falls back to 0. A bundle without the key also gives 0.
        currentPagerIndex = savedInstanceState?.getInt(KEY_CURRENT_INDEX) ?: 0

        pager = findViewById<ViewPager2>(R.id.view_pager).apply {
            offscreenPageLimit = this@BasePagerActivity.getOffscreenPageLimit()

            // On each selection the index is updated before the subclass hook runs, so the hook
            // sees the new value.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    Debug.v(position).also {
                        currentPagerIndex = position
                        onPageSelectedBehavior(currentPagerIndex)
                    }
                }
            })

            adapter = this@BasePagerActivity.adapter
        }

        // This view may be absent, so tabLayout is nullable.
        tabLayout = findViewById<TabLayout?>(R.id.tab_layout)
        setupTabLayout()
    }
}
