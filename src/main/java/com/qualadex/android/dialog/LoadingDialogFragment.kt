/*
 * Shows a dialog with a title and an optional subtitle that the user cannot dismiss. The arguments
 * are read in onCreate. The binding exists only between onCreateView and onDestroyView, so binding
 * may be used only while the view is alive. Callers close it through cancel().
 */
package com.qualadex.android.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.qualadex.android.databinding.DialogLoadingViewBinding

class LoadingDialogFragment : BaseDialogFragment() {

    companion object {
        private const val ARGS_TITLE_TEXT = "args_title_text"
        private const val ARGS_SUBTITLE_TEXT = "args_subtitle_text"

        @JvmStatic
        @JvmOverloads
        fun newInstance(title: String, subtitle: String? = null): LoadingDialogFragment {
            return LoadingDialogFragment().apply {
                arguments = bundleOf(
                    ARGS_TITLE_TEXT to title,
                    ARGS_SUBTITLE_TEXT to subtitle
                )
            }
        }
    }

    private var _binding: DialogLoadingViewBinding? = null
    /**
     * Throws if touched before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var titleText: String? = null
    private var subtitleText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleText = arguments?.getString(ARGS_TITLE_TEXT)
        subtitleText = arguments?.getString(ARGS_SUBTITLE_TEXT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogLoadingViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps the fragment from holding the old view tree after it is
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Blocks both back presses and outside touches, so cancel() is the only way to close the
        // dialog here.
        dialog?.setCancelable(false)

        binding.run {
            title.text = titleText
            // A null subtitle leaves the text empty, but the view itself stays visible.
            subtitle.text = subtitleText
        }
    }

    /**
     * Dismissing while allowing state loss works even after the host has saved its state, where a
     * plain dismiss() would throw.
     */
    fun cancel() {
        dismissAllowingStateLoss()
    }
}
