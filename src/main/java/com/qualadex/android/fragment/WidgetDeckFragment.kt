/*
 * Shows the first deck that DecksAndCardsViewModel loads for the widget's id: a header with its
 * title and description, and a snapping row of its cards drawn by CardsAdapter. The repository
 * from the arguments backs the view model, and onResume loads. The observer keeps the first deck
 * and renders only while a view exists, and onViewCreated renders whatever it holds. The widget
 * hides itself when there is no deck or the deck has no cards.
 */
package com.qualadex.android.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.qualadex.android.FragmentFactory
import com.qualadex.android.adapter.CardsAdapter
import com.qualadex.android.databinding.WidgetDeckViewBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.DeckAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.ui.StartSnapHelper
import com.qualadex.android.viewmodel.DecksAndCardsViewModel
import unnamed.AppUtils

/**
 * The deck widgets ("block", "carousel_deck", "showcase"): the cards of the widget's first deck,
 * under the deck's title. The header opens the deck.
 */
class WidgetDeckFragment : WidgetBaseFragment<WidgetDeckViewBinding>(WidgetDeckViewBinding::inflate) {

    /**
     * Must be set before the view model is first used, because extrasProducer reads it.
     */
    private lateinit var repository: DecksAndCardsViewModel.RepositoryImpl

    private val decksAndCardsViewModel: DecksAndCardsViewModel by viewModels(
        extrasProducer = { DecksAndCardsViewModel.creationExtras(repository) },
        factoryProducer = { DecksAndCardsViewModel.factory }
    )

    /**
     * Only the first deck of the loaded list; a null emission or an empty list sets it to null.
     */
    private var deckAsset: DeckAsset? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = getParcelable(arguments, ARGS_REPOSITORY, DecksAndCardsViewModel.RepositoryImpl())
        // The observer follows the fragment's lifecycle, so a deck can arrive before the view
        // exists and is kept for onViewCreated.
        decksAndCardsViewModel.data.observe(this, ::onDeckDataChanged)
    }

    override fun onResume() {
        super.onResume()
        // Loads by the widget's id only, not the whole widget asset.
        decksAndCardsViewModel.loadData(activityContext, dashboardWidgetAsset.id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()
        // Attached once per view, because render may run many times and only replaces the adapter.
        StartSnapHelper().attachToRecyclerView(binding.recyclerView)
        render()
    }

    private fun onDeckDataChanged(data: DecksAndCardsViewModel.Data?) {
        deckAsset = data?.deckAssets?.firstOrNull()
        if (view != null) {
            render()
        }
    }

    private fun render() {
        val deckAsset = deckAsset
        // Example: a deck whose cards are null or empty is hidden but still gets its header and
        // adapter below; a null deck stops here.
        binding.root.isGone = deckAsset == null || deckAsset.cards.isNullOrEmpty()
        if (deckAsset == null) {
            return
        }
        binding.header.apply {
            // displayTitle is used when present, with title as the fallback.
            title.text = deckAsset.displayTitle ?: deckAsset.title
            title.isVisible = true
            description.text = deckAsset.displayDescription
            description.isGone = deckAsset.displayDescription.isNullOrEmpty()
            root.setOnClickListener { onDeckClick(deckAsset) }
        }
        // A new adapter is built on every render.
        binding.recyclerView.adapter = CardsAdapter(activityContext, navigationItemAsset, deckAsset, dashboardWidgetAsset)
    }

    private fun onDeckClick(deckAsset: DeckAsset) {
        // Opens a deck navigation item that points at this deck's id.
        val navigationItemAsset = AppUtils.createNavigationItem("deck")
        navigationItemAsset.resourceId = deckAsset.id
        FragmentFactory.setFragment(activityContext as Activity, navigationItemAsset)
    }

    companion object {
        private const val ARGS_REPOSITORY = "args_widget_deck_repository"

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            dashboardWidgetAsset: DashboardWidgetAsset,
            repository: DecksAndCardsViewModel.RepositoryImpl = DecksAndCardsViewModel.RepositoryImpl()
        ) = WidgetDeckFragment().apply {
            // The repository goes into the same bundle that setArguments fills with the navigation
            // item and the widget.
            setArguments(navigationItemAsset, dashboardWidgetAsset)
            arguments?.putParcelable(ARGS_REPOSITORY, repository)
        }
    }
}
