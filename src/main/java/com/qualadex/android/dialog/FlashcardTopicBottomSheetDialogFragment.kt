/*
 * Hosts a TopicFragment for the given navigation item inside the sheet's shared container.
 */
package com.qualadex.android.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.qualadex.android.fragment.TopicFragment
import com.qualadex.android.model.NavigationItemAsset

class FlashcardTopicBottomSheetDialogFragment : BaseBottomSheetDialogFragment<ViewBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset): FlashcardTopicBottomSheetDialogFragment {
            return FlashcardTopicBottomSheetDialogFragment().apply {
                arguments = bundleOf(
                    "key_navigation_item" to navigationItemAsset
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After a configuration change the child manager restores the existing TopicFragment, so
        // this check stops a second copy being added on top.
        if (childFragmentManager.findFragmentById(fragmentBottomSheetModalBinding.container.id) == null) {
            val fragment = TopicFragment.newInstance(navigationItemAsset)
            // Committing with state loss lets the add go through even after state is saved; it may
            // then be missing on restore.
            childFragmentManager.beginTransaction()
                .add(fragmentBottomSheetModalBinding.container.id, fragment)
                .commitAllowingStateLoss()
        }
    }
}
