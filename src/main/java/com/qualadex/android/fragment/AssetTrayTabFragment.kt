/*
 * Shows one tab of an asset tray by embedding a child fragment for each topic asset it is given.
 * newInstance puts the asset list into the arguments bundle, and onCreate reads it back, with an
 * empty list as the fallback. onViewCreated first empties the assets_holder container and then
 * adds one embedded topic fragment per TopicAsset. Assets of other types are not embedded but
 * still appear in the view's content description.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.model.BaseAsset
import com.qualadex.android.model.TopicAsset
import unnamed.AppUtils

class AssetTrayTabFragment : BaseFragment() {
    private lateinit var assets: ArrayList<BaseAsset>

    /**
     * Looked up again on every read, so it always reflects what the child fragment manager holds
     * at that moment; the clearing loop below depends on this.
     */
    private val assetsHolderFragment: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.assets_holder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Parse Arguments
        assets = getParcelableArrayList(arguments, KEY_TAB_ASSETS, BaseAsset::class.java, arrayListOf())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = inflater.inflate(R.layout.fragment_asset_tray_tab, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clear existing fragments
        var existingFragment: Fragment? = assetsHolderFragment

        // Removes whatever fragment sits in assets_holder at once, then looks it up again; the
        // loop repeats until findFragmentById finds nothing, so no earlier embed survives a
        // recreated view.
        while(existingFragment != null) {
            // The removal has to be synchronous: with an asynchronous commit the next lookup would
            // still find the same fragment and the loop would never end.
            childFragmentManager
                    .beginTransaction()
                    .remove(existingFragment)
                    .commitNowAllowingStateLoss()

            existingFragment = assetsHolderFragment
        }

        // Embed topic assets
        for(asset in assets) {
            if(asset is TopicAsset) {
                // FragmentFactory gets a "topic" item whose resourceId is the asset's id and whose
                // extras hold key_embedded = true; when it returns null, nothing is added for that
                // asset.
                val topicNavigationAsset = AppUtils.createNavigationItem("topic")
                topicNavigationAsset.resourceId = asset.id
                topicNavigationAsset.extraBundle.putBoolean("key_embedded", true)

                // Uses add rather than replace, so several topic assets stack up in the same
                // holder in list order.
                FragmentFactory.getFragment(activityContext, topicNavigationAsset)?.let { fragment ->
                    childFragmentManager
                            .beginTransaction()
                            .add(R.id.assets_holder, fragment)
                            .commitAllowingStateLoss()
                }
            }
        }

        // Add asset ids as a content description
        view.contentDescription = assets.map { it.id }.toString()
    }

    companion object {
        private const val KEY_TAB_ASSETS = "key_tab_assets"

        /**
         * Accepts a list of any BaseAsset subtype.
         */
        fun newInstance(assets: ArrayList<out BaseAsset>): AssetTrayTabFragment {
            return AssetTrayTabFragment().apply {
                val bundle = Bundle()
                bundle.putParcelableArrayList(KEY_TAB_ASSETS, assets)

                arguments = bundle
            }
        }
    }
}
