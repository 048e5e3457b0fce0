package com.qualadex.android.adapter

import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.databinding.ItemCatalogWidgetBinding
import com.qualadex.android.model.CatalogPageAsset
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.viewholder.ViewHolderBinder
import unnamed.AppUtils

/**
 * Custom implementation of an [RecyclerView.Adapter] used within catalog widgets.
 *
 * @param context the context of the widget catalog.
 * @param dashboardWidgetAsset asset object for the widget, used for tracking asset/analytics.
 */
class WidgetCatalogAdapter(
    val context: Context,
    val dashboardWidgetAsset: DashboardWidgetAsset,
) : RecyclerView.Adapter<WidgetCatalogAdapter.CatalogWidgetItemHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    /** List of catalog page assets associated with the catalog widget. */
    var catalogPageAssets: ArrayList<CatalogPageAsset> = arrayListOf()
        set(value) {
            // Replacing the list redraws every item. Changes made inside the list itself are not
            // seen until the setter runs again.
            field = value
            notifyDataSetChanged()
        }

    /**
     * Custom implementation of an [RecyclerView.ViewHolder] and [ViewHolderBinder] used to bind a single
     * [CatalogPageAsset] to the catalog widget view.
     *
     * @param binding [ItemCatalogWidgetBinding] to use for the view holder.
     */
    inner class CatalogWidgetItemHolder(
        val binding: ItemCatalogWidgetBinding,
    ) : RecyclerView.ViewHolder(binding.root), ViewHolderBinder {

        init {
            // The label starts hidden and is shown in bind only when a section title exists.
            binding.label.visibility = View.GONE
        }

        /** Simply bind the [CatalogPageAsset] data to the view. */
        override fun bind() {
            // bind runs only from onBindViewHolder, so bindingAdapterPosition points at the item
            // being bound.
            val data = catalogPageAssets[bindingAdapterPosition]

            val label = binding.label.apply {
                text = data.sectionTitle
                // The label shows only for a non-blank section title. A null or blank title hides
                // it.
                visibility = data.sectionTitle.let { if (it?.isBlank() == false) View.VISIBLE else View.GONE }
            }

            val title = binding.title
            title.text = data.title

            val description = binding.description
            // A null short description becomes empty text instead of failing.
            description.text = Html.fromHtml(data.shortDescription ?: "", Html.FROM_HTML_MODE_COMPACT)

            val icon = binding.icon
            // Any pending Glide load on a recycled view is cancelled and the old icon cleared, so
            // an earlier image cannot show in this card.
            Glide.with(icon.context).clear(icon)
            icon.setImageDrawable(null)
            Glide.with(icon.context).load(data.iconUrl).into(icon)

            val cardView = binding.cardView
            cardView.setOnClickListener {
                // first create Navigation Item Asset to route to catalog page
                val navigationItem = AppUtils.createNavigationItem("catalog_page")
                // resourceId tells the catalog page destination which page to open.
                navigationItem.resourceId = data.id

                // set Analytics Bundle for tracking
                navigationItem.extraBundle.putSerializable("bundle_extra_analytics_source_catalog_home_screen",
                        hashMapOf(
                                cardView.context.getString(R.string.property_source_id) to dashboardWidgetAsset.id.toString(),
                                cardView.context.getString(R.string.property_source_name) to dashboardWidgetAsset.name,
                                cardView.context.getString(R.string.property_source_type) to dashboardWidgetAsset.type,
                        ))

                // route user to catalog page
                FragmentFactory.setFragment(cardView.context as Activity, navigationItem)
            }
        }
    }

    /**
     * Get the amount of catalog pages in the catalog widget.
     *
     * @return [Int] amount of catalog pages in the catalog widget.
     */
    override fun getItemCount(): Int {
        return catalogPageAssets.size
    }

    override fun onBindViewHolder(holder: CatalogWidgetItemHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogWidgetItemHolder {
        val binding = ItemCatalogWidgetBinding.inflate(layoutInflater, parent, false)
        return CatalogWidgetItemHolder(binding)
    }
}
