/*
 * Lists saved searches by name and, on a tap, builds a navigation asset that sends the user to the
 * search's saved destination, or to "upgrade" when the search is not owned. Assigning
 * `recentSearches` swaps the whole list and redraws all rows, and each holder reads it by its
 * bound position. Navigation goes through FragmentFactory.setFragment with the context cast to
 * Activity, so the adapter must be built with an Activity context.
 */
package com.qualadex.android.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.FragmentFactory
import com.qualadex.android.databinding.ListItemBinding
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.SavedSearch
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.viewholder.BaseListItemViewHolder

class RecentSearchesAdapter(private val context: Context) : RecyclerView.Adapter<RecentSearchesAdapter.RecentSearchHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Only assigning a new list triggers a redraw; adding to or removing from the current list in
     * place does not.
     */
    var recentSearches: ArrayList<SavedSearch> = arrayListOf()
        set(value) {
            field = value
            // Make sure to update the UI.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = recentSearches.size

    override fun onBindViewHolder(holder: RecentSearchHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchHolder {
        val binding = ListItemBinding.inflate(layoutInflater, parent, false)
        return RecentSearchHolder(binding)
    }

    inner class RecentSearchHolder(binding: ListItemBinding) : BaseListItemViewHolder(binding) {

        /**
         * Runs once per holder, so these settings hold for every search shown in a reused row.
         */
        init {
            setDescription(null)
            setCount(null)
            setOptionsMenuClickListener(false)
        }

        override fun bind() {
            val item = recentSearches[bindingAdapterPosition]
            setTitle(item.name)
            // The search is captured at bind time, so a tap acts on the search that row was last
            // bound to.
            setItemClickListener { view: View -> onSearchClick(item, context, view) }
        }

        private fun onSearchClick(savedSearch: SavedSearch, context: Context, view: View) {
            val navigationAsset = NavigationItemAsset()
            // Owned searches keep their saved destination and id, while unowned ones only get the
            // "upgrade" destination with no id or extras.
            if (savedSearch.owned) {
                navigationAsset.navigationDestination = savedSearch.assetDestination
                // A destination not listed below still gets its destination and id but no extras.
                navigationAsset.resourceId = savedSearch.id

                // Setup destination.
                when (savedSearch.assetDestination) {
                    "topic" -> {
                        // A topic needs the full TopicAsset, with the search's extra string used
                        // as the sub-topic path.
                        val topicAsset = TopicAsset()
                        topicAsset.id = savedSearch.id
                        topicAsset.categoryId = savedSearch.categoryId
                        topicAsset.subTopicPath = savedSearch.extraString
                        // Set up the bundle.
                        navigationAsset.extraBundle.putParcelable("key_extra_bundle_asset", topicAsset)
                    }
                    "topic_categories" -> {
                        // "topic_categories" and "topics" both carry just the category id under
                        // the search key.
                        navigationAsset.extraBundle.putInt("extra_search_category_id", savedSearch.categoryId)
                    }
                    "topics" -> {
                        navigationAsset.extraBundle.putInt("extra_search_category_id", savedSearch.categoryId)
                    }
                    "flashcard" -> {
                        // "flashcard" and "term" both carry just the category id under the
                        // flashcard key.
                        navigationAsset.extraBundle.putInt("extra_flashcard_category_id", savedSearch.categoryId)
                    }
                    "term" -> {
                        navigationAsset.extraBundle.putInt("extra_flashcard_category_id", savedSearch.categoryId)
                    }
                }
            } else {
                navigationAsset.navigationDestination = "upgrade"
            }
            // The cast throws ClassCastException if the adapter was built with a non-Activity
            // context.
            FragmentFactory.setFragment(context as Activity, navigationAsset)
        }
    }
}
