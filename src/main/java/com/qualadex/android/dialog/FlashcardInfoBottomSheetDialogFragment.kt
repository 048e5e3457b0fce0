/*
 * Shows a bottom sheet with details for one flashcard. newInstance packs the navigation item, the
 * optional metadata and the card's index and size. onCreate reads the metadata, index and size
 * into fields, and onViewCreated hands them, along with navigationItemAsset, to questionInfoView.
 * That view's info section is hidden first.
 */
package com.qualadex.android.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.qualadex.android.databinding.FragmentFlashcardInfoBinding
import com.qualadex.android.model.FlashcardMetaDataAsset
import com.qualadex.android.model.NavigationItemAsset

class FlashcardInfoBottomSheetDialogFragment : BaseBottomSheetDialogFragment<FragmentFlashcardInfoBinding>(FragmentFlashcardInfoBinding::inflate) {

    companion object {
        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset, flashcardMetaDataAsset: FlashcardMetaDataAsset?, index: Int, size: Int): FlashcardInfoBottomSheetDialogFragment {
            return FlashcardInfoBottomSheetDialogFragment().apply {
                arguments = bundleOf(
                    "key_navigation_item" to navigationItemAsset,
                    "key_flashcard_meta_data" to flashcardMetaDataAsset,
                    "key_index" to index,
                    "key_size" to size
                )
            }
        }
    }

    /**
     * Without arguments these keep their defaults, null and 0. getInt also yields 0 for a missing
     * key.
     */
    private var flashcardMetaDataAsset: FlashcardMetaDataAsset? = null
    private var index = 0
    private var size = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            flashcardMetaDataAsset = it.getParcelable("key_flashcard_meta_data")
            index = it.getInt("key_index")
            size = it.getInt("key_size")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            questionInfoView.run {
                // Hides the info section before data is set, so setData fills a view whose info
                // part stays collapsed.
                setInfoVisibility(View.GONE)
                setData(navigationItemAsset, flashcardMetaDataAsset, index, size)
            }
        }
    }
}
