/*
 * Shows the readiness levels with the current level's description and next step, above an
 * expandable list of readiness questions. Two view models are scoped to this fragment, observed
 * with the view's lifecycle and told to load once the view exists. Level data goes through
 * onLevelsLoaded to the state view and the two texts, and question data replaces the adapter's
 * list. Each question's holder animates its answer's height on a tap, and the open or closed state
 * is kept on the question asset itself rather than in the holder.
 */
package com.qualadex.android.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.qualadex.android.R
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.PopReadinessFaqAsset
import com.qualadex.android.ui.PerformancePopStateView
import com.qualadex.android.viewmodel.PerformancePopFaqsViewModel
import com.qualadex.android.viewmodel.WidgetPerformancePopViewModel

/**
 * The readiness details: the levels with the one reached, what it means and what to do next, and
 * the questions asked about readiness.
 */
class PerformancePopDetailsFragment : BaseFragment() {

    /**
     * Built by the view model's factory from creation extras that carry a new repository;
     * viewModels scopes it to this fragment, so it survives view recreation.
     */
    private val popViewModel: WidgetPerformancePopViewModel by viewModels(
        factoryProducer = { WidgetPerformancePopViewModel.factory },
        extrasProducer = { WidgetPerformancePopViewModel.createExtras(WidgetPerformancePopViewModel.RepositoryImpl()) }
    )

    private val faqsViewModel: PerformancePopFaqsViewModel by viewModels(
        factoryProducer = { PerformancePopFaqsViewModel.factory },
        extrasProducer = { PerformancePopFaqsViewModel.creationExtras(PerformancePopFaqsViewModel.RepositoryImpl()) }
    )

    /**
     * Created with the fragment, not the view, so a recreated view reuses it; its list is swapped
     * on each question-data update.
     */
    private val faqsAdapter = FaqsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar title comes from the navigation item asset given in the arguments.
        toolbarTitle = navigationItemAsset.name
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = inflater.inflate(R.layout.fragment_performance_pop_details, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! makes a layout without this id fail at once rather than leave the list unset.
        view.findViewById<RecyclerView>(R.id.recycler_view)!!.apply {
            layoutManager = LinearLayoutManager(activityContext)
            adapter = faqsAdapter
        }

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and it
        // avoids stacking a second observer when the view is recreated; null question data becomes
        // an empty list.
        popViewModel.data.observe(viewLifecycleOwner) { onLevelsLoaded(it) }
        faqsViewModel.data.observe(viewLifecycleOwner) { data ->
            faqsAdapter.items = data?.popReadinessFaqAssets ?: arrayListOf()
        }
        // Both loads run on every view creation, so coming back to a recreated view fetches the
        // levels and questions again.
        popViewModel.loadData(activityContext)
        faqsViewModel.loadData(activityContext)
    }

    /**
     * Null data clears the state view with an empty list, and it hides both texts because their
     * source level is then null.
     */
    private fun onLevelsLoaded(data: WidgetPerformancePopViewModel.Data?) {
        mainView.findViewById<PerformancePopStateView>(R.id.pop_state)!!.popReadinessLevelAssets =
            data?.popReadinessLevelAssets ?: arrayListOf()

        // Without a level reached there is nothing to describe yet.
        val levelAsset = data?.currentLevelAsset
        mainView.findViewById<TextView>(R.id.description)!!.apply {
            text = levelAsset?.description
            // A null level or a null or empty description gives true from isNullOrEmpty, so the
            // view is hidden rather than shown blank.
            isVisible = !levelAsset?.description.isNullOrEmpty()
        }
        mainView.findViewById<TextView>(R.id.next_step_description)!!.apply {
            text = levelAsset?.nextStepDescription
            isVisible = !levelAsset?.nextStepDescription.isNullOrEmpty()
        }
    }

    /**
     * Each question shows its answer while expanded; a tap on the question expands or collapses it.
     */
    class FaqsAdapter : RecyclerView.Adapter<FaqsAdapter.FaqHolder>() {

        /**
         * Setting a new list redraws every row through notifyDataSetChanged; each row's open state
         * is read from its asset, so it carries over only if the new assets keep isExpanded.
         */
        var items = ArrayList<PopReadinessFaqAsset>()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqHolder =
            FaqHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pop_faq, parent, false))

        /**
         * The position indexes items directly; getItemCount keeps it within the list's size.
         */
        override fun onBindViewHolder(holder: FaqHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        class FaqHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val question: MaterialTextView = itemView.findViewById(R.id.question)
            private val answer: MaterialTextView = itemView.findViewById(R.id.answer)

            fun bind(faqAsset: PopReadinessFaqAsset) {
                question.text = faqAsset.question
                answer.text = faqAsset.answer
                // A recycled holder may still carry the fixed height its last animation left, such
                // as 0 after a collapse, so the height goes back to WRAP_CONTENT before visibility
                // is set from the asset.
                answer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                answer.isVisible = faqAsset.isExpanded
                // The listener is set again on each bind so it captures the asset now bound, not
                // one from an earlier position.
                question.setOnClickListener { onFaqClick(this, faqAsset, it) }
            }

            /**
             * The flag is flipped first so it decides the direction. The answer is then measured
             * at the item's exact width with unbounded height to get its full height. Example: a
             * measured height of 120 px animates 0 to 120 when opening and 120 to 0 when closing.
             * The answer is made visible for both directions, so after a close it stays visible at
             * height 0 until the next bind hides it.
             */
            private fun toggle(faqAsset: PopReadinessFaqAsset) {
                faqAsset.isExpanded = !faqAsset.isExpanded
                answer.measure(
                    View.MeasureSpec.makeMeasureSpec(itemView.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val fullHeight = answer.measuredHeight
                answer.isVisible = true
                val animator = if (faqAsset.isExpanded) ValueAnimator.ofInt(0, fullHeight) else ValueAnimator.ofInt(fullHeight, 0)
                animator.addUpdateListener { applyAnimatedValue(answer, it) }
                // The system's short animation time, in milliseconds, as the duration.
                animator.duration = itemView.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                animator.start()
            }

            companion object {
                @JvmStatic
                fun onFaqClick(holder: FaqHolder, faqAsset: PopReadinessFaqAsset, view: View) {
                    holder.toggle(faqAsset)
                }

                @JvmStatic
                fun applyAnimatedValue(textView: MaterialTextView, valueAnimator: ValueAnimator) {
                    // Each frame writes the animated height into the layout params, and
                    // requestLayout is needed for that new height to be applied.
                    textView.layoutParams.height = valueAnimator.animatedValue as Int
                    textView.requestLayout()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset): PerformancePopDetailsFragment {
            return PerformancePopDetailsFragment().apply {
                arguments = bundleOf("key_navigation_item_asset" to navigationItemAsset)
            }
        }
    }
}
