/*
 * Provides a bottom sheet base that wraps a subclass's view binding inside a shared modal layout
 * with a close button, opens fully expanded, and reports a result bundle when dismissed.
 * onCreateView inflates the modal layout first and then the subclass layout into its container.
 * onViewCreated stretches the sheet to full height and wires the close button, and onDismiss hands
 * result to the listener. Both bindings are cleared in onDestroyView, so their getters work only
 * between onCreateView and onDestroyView.
 */
package com.qualadex.android.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qualadex.android.R
import com.qualadex.android.databinding.FragmentBottomSheetModalBinding
import com.qualadex.android.model.NavigationItemAsset

abstract class BaseBottomSheetDialogFragment<T : ViewBinding>(
        private val bindingInflater: ((LayoutInflater, ViewGroup?, Boolean) -> T)? = null) : BottomSheetDialogFragment() {

    /**
     * Subclasses fill this bundle, and the same bundle is handed to the listener on each dismiss.
     */
    val result = Bundle()
    var onDismissWithResultListener: OnDismissWithResultListener? = null
    private var _binding: T? = null
    private var _fragmentBottomSheetModalBinding: FragmentBottomSheetModalBinding? = null
    lateinit var navigationItemAsset: NavigationItemAsset

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.HLT_Transparent)
        // A listener assigned before onCreate is kept unless the host context implements the
        // interface, in which case the context replaces it.
        if (context is OnDismissWithResultListener) {
            onDismissWithResultListener = context as OnDismissWithResultListener
        }
        // Falls back to a default asset when there are no arguments or nothing is stored under the
        // key.
        navigationItemAsset = arguments?.getParcelable<NavigationItemAsset>("key_navigation_item") ?: NavigationItemAsset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialog = dialog as? BottomSheetDialog
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<ViewGroup?>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.setPadding(0, bottomSheet.resources.getDimensionPixelSize(R.dimen.global_padding_small), 0, 0)
                bottomSheet.clipToPadding = false
                bottomSheet.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_bottom))
            }
            val behavior = dialog.behavior
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, dragging the expanded sheet down hides it rather than
            // stopping at a collapsed height.
            behavior.skipCollapsed = true
            fragmentBottomSheetModalBinding.btnClose.setOnClickListener { dialog.dismiss() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _fragmentBottomSheetModalBinding = FragmentBottomSheetModalBinding.inflate(inflater, container, false)
        // Passing true attaches the subclass layout into the modal container. With no inflater,
        // _binding stays null and the binding getter throws.
        _binding = bindingInflater?.invoke(inflater, fragmentBottomSheetModalBinding.container, true)
        return fragmentBottomSheetModalBinding.root
    }

    val binding: T
        get() = _binding!!

    val fragmentBottomSheetModalBinding: FragmentBottomSheetModalBinding
        get() = _fragmentBottomSheetModalBinding!!

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        _fragmentBottomSheetModalBinding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissWithResultListener?.onDismissWithResult(result)
    }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, javaClass.simpleName)
    }
}
