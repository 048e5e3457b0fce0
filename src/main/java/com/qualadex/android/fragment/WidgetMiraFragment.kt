/*
 * A home-dashboard widget with one text field that hands a typed prompt to the Mira assistant.
 * onViewCreated calls setupInput, which wires the click, text, end-icon, editor-action and focus
 * listeners; the end icon and the send/done keys both lead to submitInput. submitInput trims and
 * clears the text, sets it as the prompt on Mira.aiUser, and submits it through the
 * activity-scoped shared view model. It then asks the hosting BaseActivity to open Mira and logs
 * two analytics events.
 */
package com.qualadex.android.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.qualadex.android.R
import com.qualadex.android.UserHelper
import com.qualadex.android.activity.BaseActivity
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.assistant.Mira
import com.qualadex.android.assistant.viewmodel.MiraSharedViewModel
import com.qualadex.android.assistant.viewmodel.MiraViewModelFactory
import com.qualadex.android.databinding.FragmentWidgetMiraBinding
import com.qualadex.android.model.DashboardWidgetAsset
import com.qualadex.android.model.NavigationItemAsset

class WidgetMiraFragment : BaseBindingFragment<FragmentWidgetMiraBinding>(FragmentWidgetMiraBinding::inflate) {

    /**
     * activityViewModels scopes the instance to the activity, so other fragments of that activity
     * get the same view model; the factory lambda runs only when the instance is first created.
     */
    private val sharedViewModel: MiraSharedViewModel by activityViewModels {
        MiraViewModelFactory(requireActivity().application, UserHelper.getActiveUser(activityContext))
    }

    private fun hideKeyboard() {
        // With the safe cast, a missing service only skips hiding the keyboard; focus is still
        // cleared below.
        val imm = activityContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.chatInputText.windowToken, 0)
        binding.chatInputText.clearFocus()
    }

    private fun setupInput() {
        binding.chatInputText.setOnClickListener {
            val eventMiraOpenedChat: String = getString(R.string.event_mira_opened_chat)
            Analytics.trackEvent(activityContext, eventMiraOpenedChat)
        }
        binding.chatInputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                // This check is on the untrimmed text, so whitespace alone turns the icon active
                // even though submitInput will send nothing.
                updateSendButtonState(s != null && s.isNotEmpty())
            }
        })
        // A null tint list keeps the drawables' own colors, so the active and inactive icons look
        // as drawn.
        binding.chatInputLayout.setEndIconTintList(null)
        binding.chatInputLayout.setEndIconOnClickListener { submitInput() }
        // Returning true consumes send or done; any other action returns false and keeps its
        // default handling.
        binding.chatInputText.setOnEditorActionListener {_, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                submitInput()
                return@setOnEditorActionListener true
            }
            false
        }
        binding.chatInputText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboard()
            } else {
                // The first tap on the unfocused field only gives it focus, so the click listener
                // does not fire for it.
                Analytics.trackEvent(activityContext, getString(R.string.event_mira_opened_chat))
            }
        }
        // The icon starts inactive until the first text change.
        updateSendButtonState(false)
    }

    private fun submitInput() {
        // Trimming means input such as "  " counts as empty, so nothing happens.
        val text: String = binding.chatInputText.text.toString().trim()
        if (text.isNotEmpty()) {
            hideKeyboard()
            // Clearing the field fires afterTextChanged, which resets the send icon to inactive.
            binding.chatInputText.setText("")
            val aiUser = Mira.aiUser
            // When aiUser is null, no prompt is submitted, but Mira is still opened and both
            // events are still logged.
            if (aiUser != null) {
                aiUser.user_prompt = text
                sharedViewModel.submitShortcut(activityContext, aiUser, "home")
            }
            (activityContext as? BaseActivity)?.openMira()

            val eventMiraSentChat: String = getString(R.string.event_mira_sent_chat)
            // Both events carry the trimmed prompt as their description property.
            Analytics.trackEvent(activityContext, eventMiraSentChat,
                hashMapOf(getString(R.string.property_description) to text)
            )
            val eventMiraUsedHomeWidget: String = getString(R.string.event_mira_used_home_widget)
            Analytics.trackEvent(activityContext, eventMiraUsedHomeWidget,
                hashMapOf(getString(R.string.property_description) to text)
            )
        }
    }

    private fun updateSendButtonState(active: Boolean) {
        val buttonIcon = if (active) R.drawable.ic_mira_send_active else R.drawable.ic_mira_send_inactive
        binding.chatInputLayout.endIconDrawable = ContextCompat.getDrawable(activityContext, buttonIcon)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInput()
    }

    companion object {
        @JvmStatic
        fun newInstance(navigationItemAsset: NavigationItemAsset, dashboardWidgetAsset: DashboardWidgetAsset): WidgetMiraFragment {
            val fragment = WidgetMiraFragment()
            val args = Bundle()
            // Each asset is stored under its own key, and any reader must use these exact key
            // strings.
            args.putParcelable("key_navigation_item_asset", navigationItemAsset)
            args.putParcelable("args_dashboard_widget", dashboardWidgetAsset)
            fragment.arguments = args
            return fragment
        }
    }
}
