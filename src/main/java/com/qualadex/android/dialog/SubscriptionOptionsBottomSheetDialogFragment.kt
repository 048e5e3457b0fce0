/*
 * Shows subscription options inside a bottom sheet by restyling the close button of the shared
 * modal binding and embedding a SubscriptionOptionsFragment in its container. The navigation item
 * is passed in through the arguments under a string key. The child fragment is also given a
 * PurchaseOrderAsset read from that item's extra bundle.
 */
package com.qualadex.android.dialog

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding

import com.qualadex.android.R
import com.qualadex.android.fragment.SubscriptionOptionsFragment
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.PurchaseOrderAsset

class SubscriptionOptionsBottomSheetDialogFragment : BaseBottomSheetDialogFragment<ViewBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset): SubscriptionOptionsBottomSheetDialogFragment {
            // The key is a plain literal here, so any code that reads it must use exactly the same
            // string.
            return SubscriptionOptionsBottomSheetDialogFragment().apply {
                arguments = bundleOf(
                    "key_navigation_item" to navigationItemAsset,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentBottomSheetModalBinding.root.contentDescription = getString(R.string.activity_upgrade)

        // Shows the close button with a circle icon, clears the tint so the icon keeps its own
        // colours, and pushes it down by the global padding.
        with(fragmentBottomSheetModalBinding) {
            btnClose.visibility = View.VISIBLE
            btnClose.setImageResource(R.drawable.ic_close_circle)
            btnClose.imageTintList = null
            (btnClose.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                btnClose.resources.getDimensionPixelOffset(R.dimen.global_padding)
        }

        // After recreation the child fragment manager already holds a restored child in the
        // container, so this check stops a second copy from being added.
        if (childFragmentManager.findFragmentById(fragmentBottomSheetModalBinding.container.id) == null) {
            // commitAllowingStateLoss lets the transaction go through even if state was already
            // saved, at the cost of losing it if the host is then restored.
            childFragmentManager.beginTransaction()
                .add(
                    fragmentBottomSheetModalBinding.container.id,
                    SubscriptionOptionsFragment.newInstance(
                        navigationItemAsset,
                        navigationItemAsset.extraBundle.getParcelable<PurchaseOrderAsset>(
                            "key_extra_bundle_asset"
                        )
                    )
                )
                .commitAllowingStateLoss()
        }
    }
}
