/*
 * Shows one topic as a flat RecyclerView list: a root row with the topic's own title and content,
 * then a header row for each subtopic, then the subtopic's content row while it is expanded, and
 * finally a rating row unless the screen is embedded. Row count, row type and the asset behind a
 * row are all worked out on demand by walking topicAsset.subTopics, counting expanded children
 * twice, so these three walks must stay in step. A header click flips a subtopic's isExpanded and
 * notifies the single content row below it. Content rows list links to deeper subtopics, loading
 * them on a background thread when missing and posting the result to the main thread. Tapping a
 * link goes through openTopic, which opens the linked topic in a new fragment.
 */
package com.qualadex.android.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.RatingHelper
import com.qualadex.android.databinding.ViewRatingBinding
import com.qualadex.android.databinding.ViewTopicContentBinding
import com.qualadex.android.databinding.ViewTopicHeaderBinding
import com.qualadex.android.databinding.ViewTopicLinkBinding
import com.qualadex.android.databinding.ViewTopicRootBinding
import com.qualadex.android.fragment.TopicFragment
import com.qualadex.android.model.NavigationDestination
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.TopicAsset
import com.qualadex.android.model.TopicType
import com.qualadex.android.ui.ContentSmartView
import com.qualadex.android.ui.ContentWebView
import com.qualadex.android.viewholder.ViewHolderBinder
import java.lang.ref.WeakReference
import unnamed.AppUtils

class TopicAdapter(val context: Context, val navigationItemAsset: NavigationItemAsset, val uiUpdate: UiUpdate) : BaseRecyclerViewAdapter() {
    /**
     * Callbacks to the host: onViewReady receives the root row's bookmark and note views after
     * they have been hidden, tagged "create_bookmark" or "create_note"; onSubtopicExpand fires
     * only when a header goes from collapsed to expanded, never on collapse.
     */
    interface UiUpdate {
        fun onViewReady(navigationDestination: String?, view: View?)
        fun onSubtopicExpand(topicAsset: TopicAsset?)
    }

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * When the navigation extras set "key_embedded", the trailing rating row is left out, so the
     * list has one fixed row instead of two.
     */
    private val isEmbedded: Boolean = navigationItemAsset.extraBundle.getBoolean("key_embedded")

    /**
     * Replacing the asset refreshes every row, since counts, types and bindings are all recomputed
     * from it.
     */
    var topicAsset: TopicAsset = TopicAsset()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Maps an adapter position to the asset it shows: position 0 is the root, and a subtopic
     * covers its header row and, when expanded, its content row. Example with A expanded and B
     * collapsed: rows are 0 root, 1 A header, 2 A content, 3 B header, 4 rating; the running
     * totals are 2 after A and 3 after B, so positions 1 and 2 return A and position 3 returns B.
     */
    private fun getTopicAsset(position: Int): TopicAsset {
        if (position == 0) {
            return topicAsset
        }

        var itemCount = 0
        for (child in topicAsset.subTopics) {
            itemCount += if (child.isExpanded) 2 else 1

            if (itemCount >= position) {
                return child
            }
        }

        // Positions past the last subtopic, such as the rating row, fall through to a fresh empty
        // asset rather than null.
        return TopicAsset()
    }

    override fun getItemCount(): Int {
        // An asset with id 0 produces no rows at all, not even the root.
        if (topicAsset.id == 0) {
            return 0
        }

        // Fixed rows are the root plus, when not embedded, the rating row; e.g. not embedded with
        // three subtopics, one expanded, gives 2 + 1 + 2 + 1 = 6.
        var itemCount = if (isEmbedded) 1 else 2

        for (child in topicAsset.subTopics) {
            itemCount += if (child.isExpanded) 2 else 1
        }

        return itemCount
    }

    /**
     * Same walk as getItemCount: each subtopic advances the counter once for its header and once
     * more if expanded, and any position beyond the subtopics is the rating row.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_TOPIC_ROOT
        }

        var itemCount = 0

        for (child in topicAsset.subTopics) {
            itemCount++

            if (itemCount == position) {
                return TYPE_TOPIC_HEADER
            }

            if (child.isExpanded) {
               itemCount++

                if (itemCount == position) {
                    return TYPE_TOPIC_CONTENT
                }
            }
        }

        return TYPE_TOPIC_RATING
    }

    /**
     * Binding is delegated to the holder, which reads its own bindingAdapterPosition instead of
     * the position passed here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Debug.v("position: %d", position)

        (holder as ViewHolderBinder).bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Debug.v("viewType: %d", viewType)

        val holder: RecyclerView.ViewHolder =
            when (viewType) {
                // Each view type from the companion gets its own holder; an unknown type gets a
                // holder wrapping an empty View.
                TYPE_TOPIC_ROOT -> TopicRootLayout(ViewTopicRootBinding.inflate(layoutInflater, parent, false))
                TYPE_TOPIC_HEADER -> TopicHeaderLayout(ViewTopicHeaderBinding.inflate(layoutInflater, parent, false))
                TYPE_TOPIC_CONTENT -> TopicContentLayout(ViewTopicContentBinding.inflate(layoutInflater, parent, false))
                TYPE_TOPIC_RATING -> TopicRatingLayout(ViewRatingBinding.inflate(layoutInflater, parent, false))
                else -> object : RecyclerView.ViewHolder(View(context)) {}
            }

        // Each created holder is also recorded through a weak reference in
        // weakReferenceViewHolders, so that list alone does not keep the holder alive.
        weakReferenceViewHolders.add(WeakReference(holder))

        return holder
    }

    /**
     * Header row for one subtopic, which toggles that subtopic's content row when tapped.
     */
    inner class TopicHeaderLayout(val viewTopicHeaderBinding: ViewTopicHeaderBinding) : RecyclerView.ViewHolder(viewTopicHeaderBinding.root), ViewHolderBinder {
        override fun bind() {
            val container = viewTopicHeaderBinding

            // A subtopic's header row and content row resolve to the same asset through
            // getTopicAsset.
            val headerTopicAsset: TopicAsset = getTopicAsset(bindingAdapterPosition)

            val title = headerTopicAsset.title
            if (title.isNullOrBlank()) {
                container.title.visibility = View.GONE
            } else {
                container.title.visibility = View.VISIBLE

                // Bold when expanded and normal when collapsed, with the weight read from an
                // integer resource.
                container.title.setTextFontWeight(container.title.context.resources.getInteger(
                    if (headerTopicAsset.isExpanded) R.integer.font_weight_bold else R.integer.font_weight_normal))
                container.title.setContent(headerTopicAsset, title)
                container.title.contentDescription = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString()
                container.title.isClickable = false
                // The title is made non-clickable and setInterceptTouch(true) is set; when the
                // title renders as a ContentSmartView, that view gets its own listener that
                // toggles just like the row.
                container.title.setInterceptTouch(true)
                (container.title.renderedView as? ContentSmartView)?.setOnClickListener {
                    // bindingAdapterPosition is read when the click happens, not at bind time, so
                    // the toggle targets the row's current position even after rows above it were
                    // inserted or removed.
                    expandOrCollapseView(bindingAdapterPosition, headerTopicAsset)
                }
            }

            // The divider shows only under collapsed headers.
            container.divider.visibility = if (headerTopicAsset.isExpanded) View.GONE else View.VISIBLE
            container.graphic.setImageDrawable(getTopicHeaderExpandCollapseDrawable(context, headerTopicAsset))

            container.root.setOnClickListener {
                expandOrCollapseView(bindingAdapterPosition, headerTopicAsset)
            }

            // Highlight if on the active path
            container.root.setBackgroundColor(if (TopicAsset.getPathAsList(headerTopicAsset.subTopicPath).isNotEmpty())
                container.root.context.getColor(R.color.mastery_highlight_yellow) else Color.TRANSPARENT)
        }

        /**
         * Picks the expand icon for collapsed headers and the collapse icon for expanded ones,
         * with a separate pair for case studies.
         */
        private fun getTopicHeaderExpandCollapseDrawable(context: Context, topicAsset: TopicAsset): Drawable? {
            return ContextCompat.getDrawable(
                context,
                if (
                    !topicAsset.isExpanded) {
                    if (topicAsset.topicType == TopicType.CaseStudy) R.drawable.topics_case_study_graphic_expand else R.drawable.topics_graphic_expand
                } else {
                    if (topicAsset.topicType == TopicType.CaseStudy) R.drawable.topics_case_study_graphic_collapse else R.drawable.topics_graphic_collapse
                }
            )
        }

        /**
         * The flag is flipped before notifying so that getItemCount and getItemViewType already
         * describe the new layout when RecyclerView queries them.
         */
        private fun expandOrCollapseView(position: Int, topicAsset: TopicAsset) {
            val wasExpanded = topicAsset.isExpanded

            Debug.v("position: %d, expanded: %b", position, wasExpanded)

            topicAsset.isExpanded = !wasExpanded

            // Rebinding the header updates its font weight, divider and icon.
            notifyItemChanged(position)

            // A subtopic's content row always sits directly below its header at position + 1, so
            // exactly one row is removed on collapse or inserted on expand.
            if (wasExpanded) {
                notifyItemRemoved(position + 1)
            } else {
                notifyItemInserted(position + 1)
                uiUpdate.onSubtopicExpand(topicAsset)
            }
        }
    }

    /**
     * Content row for an expanded subtopic: its body text, associated assets and a list of links
     * to its own subtopics.
     */
    inner class TopicContentLayout(val viewTopicContentBinding: ViewTopicContentBinding) : RecyclerView.ViewHolder(viewTopicContentBinding.root), ViewHolderBinder {
        override fun bind() {
            val container = viewTopicContentBinding

            val contentTopicAsset: TopicAsset = getTopicAsset(bindingAdapterPosition)

            val content = contentTopicAsset.content
            if (content.isNullOrBlank()) {
                container.content.visibility = View.GONE
            } else {
                container.content.visibility = View.VISIBLE
                container.content.setContent(contentTopicAsset, content)
                container.content.contentDescription =
                    Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY).toString()
            }

            // Links are cleared and hidden first so a recycled holder never shows links left over
            // from the subtopic it was bound to before.
            container.linksContainer.removeAllViews()
            container.linksContainer.visibility = View.GONE

            container.associationsHolder.setAssociations(contentTopicAsset.assetAssociables,
                "content", contentTopicAsset.id, null)

            // "extra_topic_levels" is read from the navigation extras and handed to every link;
            // openTopic raises it by one for each non-case-study topic it opens.
            val topicLevels =
                navigationItemAsset.extraBundle.getInt("extra_topic_levels")

            // Subtopics already loaded render at once; clearing the tag stops any loader still
            // running for this holder's previous binding from rendering.
            if (contentTopicAsset.subTopics.isNotEmpty()) {
                container.root.tag = null
                renderLinks(context, container, contentTopicAsset, topicLevels)
            } else {
                // The request stored in the root view's tag acts as a token: a loader renders only
                // while its own request is still that tag, so rebinding the holder to another
                // subtopic discards stale results.
                val linkRequest = LinkRequest(context, contentTopicAsset, container, topicLevels)
                container.root.tag = linkRequest
                LinksLoader(linkRequest).start()
            }
        }

        /**
         * Background thread that fills in a subtopic's links, with a Handler on the main looper
         * for posting the UI work.
         */
        inner class LinksLoader(var linkRequest: LinkRequest) : Thread() {
            var handler = Handler(Looper.getMainLooper())

            /**
             * Loads the first level of subtopics, then one more level for each subtopic without
             * its own content. The loaded lists are stored on the asset itself, so once non-empty,
             * later binds of the same subtopic take the synchronous path in bind.
             */
            override fun run() {
                linkRequest.context?.let { context ->
                    // First level
                    linkRequest.topicAsset.subTopics = AssetHelper.loadTopicAssetSubtopics(context, linkRequest.topicAsset.id)

                    // Then obtain sub-levels if needed
                    for (subTopic in linkRequest.topicAsset.subTopics) {
                        val content = subTopic.content
                        // A subtopic with blank content only counts as having content in
                        // renderLinks if it has subtopics of its own, which is why these are
                        // fetched here.
                        if (content.isNullOrBlank()) {
                            subTopic.subTopics = AssetHelper.loadTopicAssetSubtopics(context, subTopic.id)
                        }
                    }
                }

                // The tag is checked here on the loader thread and again on the main thread inside
                // the post, since the holder can be rebound between the two checks.
                if (linkRequest === linkRequest.binding.root.tag) {
                    // Only render if this request is still the current one for the view
                    handler.post {
                        if (linkRequest === linkRequest.binding.root.tag) linkRequest.context?.let { context ->
                            renderLinks(context, linkRequest.binding, linkRequest.topicAsset, linkRequest.numberOfLevels)
                        }
                    }
                }
            }
        }

        /**
         * Rebuilds the links list from scratch, inflating a fresh ViewTopicLinkBinding for each
         * subtopic, so no per-link state such as hidden icons or elevation carries over between
         * binds.
         */
        private fun renderLinks(context: Context, container: ViewTopicContentBinding, contentAsset: TopicAsset, topicLevels: Int) {
            container.linksContainer.removeAllViews()

            container.linksContainer.visibility = if (contentAsset.subTopics.isNotEmpty()) View.VISIBLE else View.GONE

            val layoutInflater = LayoutInflater.from(context)

            // Ids on the active path; a link whose id is in this list gets the yellow highlight
            // instead of grey.
            val topicPath = TopicAsset.getPathAsList(contentAsset.subTopicPath)

            for (topicAsset in contentAsset.subTopics) {
                val title = topicAsset.title
                // A link has content when it has non-blank text or loaded subtopics; links without
                // content stay flat, with zero elevation, no icon and no row click listener.
                var hasContent = topicAsset.content?.isNotBlank() == true || topicAsset.subTopics.isNotEmpty()

                val containerTopicLink: ViewTopicLinkBinding =
                    ViewTopicLinkBinding.inflate(layoutInflater, container.linksContainer,
                        false)

                if (title.isNullOrBlank()) {
                    containerTopicLink.linkTitle.visibility = View.GONE
                } else {
                    containerTopicLink.linkTitle.visibility = View.VISIBLE

                    containerTopicLink.linkTitle.setTextFontWeight(getTopicLinkTextFontWeight(topicAsset))
                    containerTopicLink.linkTitle.setContent(topicAsset, title)
                    containerTopicLink.linkTitle.contentDescription =
                        Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString()

                    // The title view itself is not clickable; a ContentWebView rendering gets its
                    // own listener that opens the topic, set whether or not the link has content.
                    containerTopicLink.linkTitle.isClickable = false
                    (containerTopicLink.linkTitle.renderedView as? ContentWebView)?.setOnClickListener {
                        openTopic(context, topicAsset, contentAsset.categoryId, topicLevels)
                    }
                }

                containerTopicLink.topicLinkCard.setBackgroundColor(context.getColor(if (topicAsset.id in topicPath)
                    R.color.mastery_highlight_yellow else R.color.mastery_grey_100))
                if (!hasContent) {
                    containerTopicLink.topicLinkCard.elevation = 0f
                }

                if (hasContent) {
                    containerTopicLink.graphic.setImageDrawable(getTopicLinkDrawable(context,
                        topicAsset))
                } else {
                    containerTopicLink.graphic.visibility = View.GONE
                }

                if (hasContent) {
                    containerTopicLink.root.setOnClickListener {
                        openTopic(context, topicAsset, contentAsset.categoryId, topicLevels)
                    }
                }

                container.linksContainer.addView(containerTopicLink.root)
            }
        }

        /**
         * Case-study link titles use the normal weight, all other types the bold weight.
         */
        private fun getTopicLinkTextFontWeight(topicAsset: TopicAsset): Int {
            return context.resources.getInteger(
            if (topicAsset.topicType == TopicType.CaseStudy) R.integer.font_weight_normal else R.integer.font_weight_bold)
        }

        private fun getTopicLinkDrawable(context: Context, topicAsset: TopicAsset): Drawable? {
            return ContextCompat.getDrawable(
                context, if (topicAsset.topicType == TopicType.CaseStudy) R.drawable.topics_case_study_graphic_open else R.drawable.topics_graphic_open)
        }

        /**
         * Carries everything a LinksLoader needs and, compared by identity, marks which load a
         * content view is currently waiting for.
         */
        inner class LinkRequest(
            val context: Context?,
            val topicAsset: TopicAsset,
            val binding: ViewTopicContentBinding,
            val numberOfLevels: Int
        )
    }

    /**
     * Root row showing the topic itself, its bookmark and note icons and its associated assets.
     */
    inner class TopicRootLayout(val viewTopicRootBinding: ViewTopicRootBinding) : RecyclerView.ViewHolder(viewTopicRootBinding.root), ViewHolderBinder {
        override fun bind() {
            val container = viewTopicRootBinding

            val rootTopicAsset: TopicAsset = getTopicAsset(bindingAdapterPosition)

            val title = rootTopicAsset.title
            val content = rootTopicAsset.content

            val topicType = rootTopicAsset.topicType
            // && binds tighter than ||, so the title is hidden when blank, or when the topic has a
            // parent and is neither a case study nor an asset tray; a top-level topic with a title
            // always shows it.
            if (title.isNullOrBlank() || rootTopicAsset.parentId != 0 && topicType != TopicType.CaseStudy && topicType != TopicType.AssetTray) {
                container.title.visibility = View.GONE
            } else {
                container.title.visibility = View.VISIBLE
                container.title.setContent(rootTopicAsset, title)
                container.title.contentDescription = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString()

                // Reference
                if (topicType == TopicType.Reference) {
                    container.title.setBackgroundColor(container.title.context.getColor(R.color.primary_10_transparent))
                } else {
                    container.title.setBackgroundColor(Color.TRANSPARENT)
                }

                // Remove the title's top padding in learning modules
                if (NavigationDestination.isLearningModule(navigationItemAsset.navigationDestination)) {
                    // Only the top padding is zeroed; since navigationItemAsset is fixed for the
                    // adapter, every root bind in a learning module gets the same padding.
                    container.title.setPadding(container.title.paddingLeft, 0, container.title.paddingRight, container.title.paddingBottom)
                }
            }

            if (content.isNullOrBlank()) {
                container.content.visibility = View.GONE
            } else {
                container.content.visibility = View.VISIBLE
                container.content.setContent(rootTopicAsset, content)
                container.content.contentDescription =
                    Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY).toString()
            }

            // Both icons start hidden on every bind, and the host decides through onViewReady
            // whether to show and wire them.
            container.imageBookmark.visibility = View.GONE
            container.imageNote.visibility = View.GONE

            // Let the UI callbacks configure the bookmark and note views
            uiUpdate.onViewReady("create_bookmark", container.imageBookmark)
            uiUpdate.onViewReady("create_note", container.imageNote)

            // Add assets
            container.associationsHolder.setAssociations(rootTopicAsset.assetAssociables,
                "content", rootTopicAsset.id, null)

            // Asset trays drop the divider under the root.
            container.divider.visibility = if (topicType == TopicType.AssetTray) View.GONE else View.VISIBLE
        }
    }

    /**
     * Rating row; unlike the other rows it reads the adapter's root topicAsset directly instead of
     * going through getTopicAsset, so votes apply to the whole topic.
     */
    inner class TopicRatingLayout(val viewRatingBinding: ViewRatingBinding) : RecyclerView.ViewHolder(viewRatingBinding.root), ViewHolderBinder {

        override fun bind() {
            RatingHelper.updateUpDownRatingUI(viewRatingBinding.upvote,
                viewRatingBinding.downvote, topicAsset.ratingState.rating)

            val voteClickListener = View.OnClickListener { view ->
                val isUpvote = view.id == viewRatingBinding.upvote.id
                // The new rating depends on whether the tapped button was already selected before
                // the tap and which of the two it is; the UI is updated first, then the rating is
                // saved with the root topic's category id and name.
                val rating = RatingHelper.getNewUpDownRating(view.isSelected, isUpvote)
                RatingHelper.updateUpDownRatingUI(viewRatingBinding.upvote, viewRatingBinding.downvote, rating)
                RatingHelper.saveUpDownRating(this@TopicAdapter.context, this@TopicAdapter.topicAsset, rating, isUpvote,
                    this@TopicAdapter.topicAsset.categoryId, this@TopicAdapter.topicAsset.categoryName)
            }
            viewRatingBinding.upvote.setOnClickListener(voteClickListener)
            viewRatingBinding.downvote.setOnClickListener(voteClickListener)
        }
    }

    companion object {
        /**
         * View type ids; they only need to be distinct, and any other value gets a blank holder in
         * onCreateViewHolder.
         */
        private const val TYPE_TOPIC_ROOT = 1
        private const val TYPE_TOPIC_HEADER = 2
        private const val TYPE_TOPIC_CONTENT = 3
        private const val TYPE_TOPIC_RATING = 4

        /**
         * Opens a topic chosen from a links list, overwriting the asset's categoryId with the
         * parent's before the asset goes into the navigation extras. context must be a
         * FragmentActivity, or the casts throw ClassCastException.
         */
        fun openTopic(context: Context, topicAsset: TopicAsset, categoryId: Int, numberOfLevels: Int) {
            Debug.v("topic: %s", topicAsset)

            topicAsset.categoryId = categoryId

            val isCaseStudy = topicAsset.topicType == TopicType.CaseStudy

            val navigationItem: NavigationItemAsset = AppUtils.createNavigationItem("topic")
            navigationItem.extraBundle.putParcelable("key_extra_bundle_asset",
                topicAsset)

            if (isCaseStudy) {
                // Case studies are committed directly through the fragment manager
                val fragmentTransaction =
                    (context as FragmentActivity).supportFragmentManager!!
                // Case studies get no "extra_topic_levels", so no level count is carried into
                // their screen.
                FragmentFactory.commitFragment(fragmentTransaction, TopicFragment.newInstance(navigationItem), false)
            } else {
                // Other topics go one level deeper, e.g. a link rendered with topicLevels 2 opens
                // a screen whose extras hold 3.
                navigationItem.extraBundle.putInt("extra_topic_levels",
                    numberOfLevels + 1)

                FragmentFactory.setFragment(context as FragmentActivity, navigationItem)
            }
        }
    }
}
