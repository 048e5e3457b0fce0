/*
 * Shows navigation items as a dashboard widget, and widgetType, fixed at construction, chooses one
 * row layout for the whole list. "tiles" gives a text tile, and "media_library" gives a tinted
 * square with an icon and a name. Any other value gives an empty View holder, which
 * onBindViewHolder skips because it is not a ViewHolderBinder. A tap on either real row opens the
 * item through FragmentFactory, then records an analytics event through sendSelectedItemAnalytics.
 * Assigning navigationItemAssets rebinds every row.
 */
package com.qualadex.android.adapter

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.AssetHelper
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.Utils
import com.qualadex.android.databinding.DashboardWidgetLibraryItemBinding
import com.qualadex.android.databinding.DashboardWidgetTileBinding
import com.qualadex.android.model.NavigationGroupAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewholder.ViewHolderBinder
import unnamed.AppUtils

class WidgetAdapter(private val context: Context, private val widgetType: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Elements may be null by type, but both binders use !!, so every element in a tiles or
     * media_library list must be non-null.
     */
    var navigationItemAssets: ArrayList<NavigationItemAsset?> = ArrayList()
        set(navigationItemAssets) {
            field = navigationItemAssets
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = navigationItemAssets.size

    /**
     * The fallback holder fails the as? cast, so nothing is bound for it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ViewHolderBinder)?.bind()
    }

    /**
     * viewType is ignored, and widgetType alone picks the holder, so all rows share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (widgetType) {
            "tiles" -> {
                WidgetNameHolder(DashboardWidgetTileBinding.inflate(layoutInflater, parent, false)!!)
            }
            "media_library" -> {
                WidgetLibraryHolder(DashboardWidgetLibraryItemBinding.inflate(layoutInflater, parent, false)!!)
            }
            else -> {
                // An unknown widgetType still gives each row a holder, but the row shows an empty
                // View.
                object : RecyclerView.ViewHolder(View(context)) {}
            }
        }

    /**
     * Builds the event properties, keyed by string resources, from the item's id, name and group
     * id plus the widget type. The group name is added only when its group loads as non-null, so
     * the event goes out with or without it.
     */
    private fun sendSelectedItemAnalytics(navigationItemAsset: NavigationItemAsset) {
        val properties =
            hashMapOf(
                context.getString(R.string.property_nav_item_id) to navigationItemAsset.id.toString(),
                context.getString(R.string.property_nav_item_name) to navigationItemAsset.name,
                context.getString(R.string.property_nav_group_id) to navigationItemAsset.navigationGroupId.toString(),
                context.getString(R.string.property_widget_type) to widgetType
            )
        // The group is looked up on every tap, not when the row is bound.
        val navigationGroupAsset: NavigationGroupAsset? = AssetHelper.loadNavigationGroup(context, navigationItemAsset.navigationGroupId)
        if (navigationGroupAsset != null) {
            properties[context.getString(R.string.property_nav_group_name)] = navigationGroupAsset.name
        }
        AppUtils.trackStringEvent(context, R.string.event_selected_nav_item, context, properties)
    }

    inner class WidgetNameHolder(val binding: DashboardWidgetTileBinding) :
        RecyclerView.ViewHolder(binding.root), ViewHolderBinder {
        override fun bind() {
            val navigationItemAsset = navigationItemAssets[bindingAdapterPosition]!!
            // The tile's root view is itself the TextView.
            val widget: TextView = binding.root
            val adapter = this@WidgetAdapter

            widget.text = navigationItemAsset.name

            // contentDescription
            widget.contentDescription = "Nav Item: " + navigationItemAsset.name

            // click listener
            widget.setOnClickListener {
                val context: Context = widget.context
                // The widget's context must be an Activity for this cast. The fragment is shown
                // first and the analytics are sent after.
                FragmentFactory.setFragment(context as Activity, navigationItemAsset)
                adapter.sendSelectedItemAnalytics(navigationItemAsset)
            }
        }
    }

    inner class WidgetLibraryHolder(val binding: DashboardWidgetLibraryItemBinding) :
        RecyclerView.ViewHolder(binding.root), ViewHolderBinder {
        /**
         * The icon resource is named "nav_icon_" plus navigationIconId, so an id of 7 looks up
         * "nav_icon_7".
         */
        override fun bind() {
            // The same non-null rule applies as in the tile holder.
            val navigationItemAsset = navigationItemAssets[bindingAdapterPosition]!!
            val binding = binding
            val adapter = this@WidgetAdapter

            // color
            binding.bgSquare.backgroundTintList = ColorStateList.valueOf(
                Utils.getNavigationItemColor(binding.bgSquare.context, navigationItemAsset)
            )

            // image
            binding.image.setImageResource(
                Utils.getResourceDrawableFromString(
                    binding.image.context, "nav_icon_" + navigationItemAsset.navigationIconId
                )
            )

            // name
            binding.name.text = navigationItemAsset.name

            // contentDescription
            binding.root.contentDescription = "Nav Item: " + navigationItemAsset.name

            // click listener
            val root = binding.root
            // The whole item is clickable, not just its name.
            root.setOnClickListener {
                val context: Context = root.context
                // As in the tile holder, the context must be an Activity, and navigation comes
                // before the analytics call.
                FragmentFactory.setFragment(context as Activity, navigationItemAsset)
                adapter.sendSelectedItemAnalytics(navigationItemAsset)
            }
        }
    }
}
