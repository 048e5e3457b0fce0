/*
 * Shows one content source, loaded by the id held in the navigation item. onCreate reads the
 * repository from the arguments, observes the view model and starts loading, all before any view
 * exists. onViewCreated finds the three views and draws whatever data is already held. Every
 * update goes through updateViews, which draws nothing while the view references are null.
 * onDestroyView clears those references, so a late update leaves the old views alone.
 */
package com.qualadex.android.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.model.ContentSourceAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.viewmodel.ContentSourceViewModel

/**
 * Shows a content source (the publisher of a topic's or attachment's content): its image, name
 * and description. The navigation item's resource id is the content source id.
 */
class ContentSourceFragment : BaseFragment() {

    /**
     * Must be assigned before contentSourceViewModel is first used, because the lazy view model
     * reads it in its extrasProducer; onCreate does both in that order.
     */
    private lateinit var repository: ContentSourceViewModel.RepositoryImpl

    private val contentSourceViewModel: ContentSourceViewModel by viewModels(
        extrasProducer = { ContentSourceViewModel.creationExtras(repository) },
        factoryProducer = { ContentSourceViewModel.factory }
    )

    /**
     * Nullable because the data observer outlives the view: these are set in onViewCreated and
     * cleared in onDestroyView.
     */
    private var imageView: ImageView? = null
    private var nameView: TextView? = null
    private var descriptionView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repository = getParcelable(arguments, ARGS_REPOSITORY, ContentSourceViewModel.RepositoryImpl())
        // Observed with the fragment as owner, not the view, so data arriving before onViewCreated
        // is still delivered; updateViews ignores it until the views exist.
        contentSourceViewModel.data.observe(this) { onContentSourceAssetChanged(this, it) }
        contentSourceViewModel.loadData(activityContext, navigationItemAsset.resourceId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainView = inflater.inflate(R.layout.fragment_content_source, container, false)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        imageView = view.findViewById(R.id.content_source_image)
        nameView = view.findViewById(R.id.content_source_name)
        descriptionView = view.findViewById(R.id.content_source_description)

        // A source loaded before this view existed is shown now.
        updateViews(contentSourceViewModel.data.value)
    }

    override fun onResume() {
        super.onResume()
        toolbarTitle = navigationItemAsset.name
    }

    override fun onDestroyView() {
        super.onDestroyView()
        imageView = null
        nameView = null
        descriptionView = null
    }

    private fun updateViews(contentSourceAsset: ContentSourceAsset?) {
        Debug.v("contentSourceAsset: %s", contentSourceAsset)
        // imageView stands for all three views, which are set and cleared together; without it
        // nothing is drawn.
        val imageView = imageView ?: return

        // Before a source has loaded, the navigation item's name is shown and the description is
        // empty. A loaded description is rendered from HTML.
        nameView?.text = contentSourceAsset?.name ?: navigationItemAsset.name
        descriptionView?.text = contentSourceAsset?.description?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) }

        val previewUrl = contentSourceAsset?.previewAttachmentUrl
        // A blank or missing preview URL hides the image instead of leaving an empty frame.
        if (previewUrl.isNullOrBlank()) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            Glide.with(activityContext).load(previewUrl).into(imageView)
        }
    }

    companion object {
        private const val ARGS_REPOSITORY = "args_content_source_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            repository: ContentSourceViewModel.RepositoryImpl = ContentSourceViewModel.RepositoryImpl()
        ) = ContentSourceFragment().apply {
            arguments = bundleOf(
                "key_navigation_item_asset" to navigationItemAsset,
                ARGS_REPOSITORY to repository
            )
        }

        /**
         * Forwards each observed value to updateViews, which returns early while the fragment has
         * no views.
         */
        private fun onContentSourceAssetChanged(fragment: ContentSourceFragment, contentSourceAsset: ContentSourceAsset?) {
            fragment.updateViews(contentSourceAsset)
        }
    }
}
