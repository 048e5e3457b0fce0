/*
 * Runs the chat screen for the Mira assistant: it shows the active thread's messages in a list,
 * sends typed text, shortcut buttons and highlighted text as questions, and slides a history panel
 * in and out over the chat. An activity-scoped shared view model holds the active thread, scope
 * and notification target, while a fragment-scoped message view model holds the messages;
 * observers registered in onViewCreated react to both. Scope changes, resumes and backdrop opening
 * go through refreshActiveThread, and the active thread it produces drives message loading and the
 * context message. After each new message list, scrolling waits until every attached row has
 * reported being drawn. The input's end icon sends a question, or cancels the request while a
 * response is awaited.
 */
package com.qualadex.android.assistant.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.RateLimitHelper
import com.qualadex.android.UserHelper
import com.qualadex.android.activity.BaseActivity
import com.qualadex.android.activity.HomeWidgetActivity
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.assistant.Mira
import com.qualadex.android.assistant.adapter.MessageAdapter
import com.qualadex.android.assistant.database.MiraRepository
import com.qualadex.android.assistant.database.model.MessageData
import com.qualadex.android.assistant.database.model.MessageStatus
import com.qualadex.android.assistant.database.model.MessageType
import com.qualadex.android.assistant.database.model.ThreadData
import com.qualadex.android.assistant.viewmodel.MessageViewModel
import com.qualadex.android.assistant.viewmodel.MiraSharedViewModel
import com.qualadex.android.assistant.viewmodel.MiraViewModelFactory
import com.qualadex.android.databinding.FragmentMiraBinding
import com.qualadex.android.fragment.BaseBindingFragment
import com.qualadex.android.fragment.TabbedFragment
import com.qualadex.android.model.AiEventAsset
import com.qualadex.android.model.Asset
import com.qualadex.android.model.FlashcardAsset
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.QuestionType
import com.qualadex.android.model.UserAsset
import kotlinx.coroutines.launch

/**
 * Implements the rate-limit listener so the bottom margins follow rate-limit changes; it is
 * registered only between onStart and onStop.
 */
class MiraFragment : 
    BaseBindingFragment<FragmentMiraBinding>(FragmentMiraBinding::inflate), 
    RateLimitHelper.UpdateListener {

    /**
     * Set in onAttach only when the host context implements BackdropListener, and cleared in
     * onDetach. While it is null, no context asset goes with questions or context messages, and
     * shortcuts fall back to the home key.
     */
    private var backdropListener: BackdropListener? = null

    /**
     * True while the current message list holds a LOADING entry. Its setter also swaps the input's
     * end icon: true shows the cancel icon, and false restores the send icon for the current text.
     * The field is assigned before the icon call because updateSendButtonState returns early while
     * this is true.
     */
    private var isAwaitingResponse = false
        private set(value) {
            field = value
            if (value) {
                binding.chatInputLayout.endIconDrawable = ContextCompat.getDrawable(activityContext, R.drawable.ic_mira_cancel)
            } else {
                // The field already holds false here, so updateSendButtonState does not bail out;
                // it picks the active or inactive icon by whether the input is empty.
                updateSendButtonState(binding.chatInputText.text.isNullOrEmpty().not())
            }
        }

    /**
     * Set by onBackdropOpened and onBackdropClosed; it is one of the two conditions in
     * isMiraVisible.
     */
    private var isOpened = false
    /**
     * Assigned in onCreate; any use before that throws.
     */
    lateinit var repository: MiraRepository
    /**
     * Loaded in onCreate and reloaded in onResume. Its id goes to the view model factories, the
     * repository calls and the shared view model.
     */
    var userAsset: UserAsset? = null

    /**
     * Created lazily on first access, so the factory sees whatever userAsset holds at that moment.
     * Later reloads of userAsset reach the view models only through updateUserId on the shared
     * one.
     */
    internal val messageViewModel: MessageViewModel by viewModels {
        MiraViewModelFactory(
            requireActivity().application,
            userAsset?.id
        )
    }
    /**
     * Scoped to the activity, so the same instance is shared with any other fragment of that
     * activity that asks for it.
     */
    internal val sharedViewModel: MiraSharedViewModel by activityViewModels {
        MiraViewModelFactory(
            requireActivity().application,
            userAsset?.id
        )
    }
    /**
     * Starts disabled. Opening the history panel enables it and closing the panel disables it, so
     * a back press closes the panel only while the panel is shown. Its enabled flag also backs
     * isHistoryOpen.
     */
    private val historyOnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            closeInternalHistory()
        }
    }

    /**
     * Created in setupRecyclerView from onViewCreated; every method that reads it must run after
     * that.
     */
    private lateinit var messageAdapter: MessageAdapter

    /**
     * True when the backdrop is open, or when the fragment sits in a TabbedFragment inside
     * HomeWidgetActivity, where it counts as visible at all times. It gates refreshes and
     * shortcuts.
     */
    private val isMiraVisible: Boolean
        get() = isOpened || activityContext is HomeWidgetActivity && parentFragment is TabbedFragment

    /**
     * Scope key used to pick the thread. It starts as home, can be replaced by a non-empty
     * argument in onCreate, and follows later scope changes from the shared view model. An empty
     * value makes refreshActiveThread skip.
     */
    private var currentScope: String = "home"

    // View holder position tracking for scroll synchronization
    private val boundViewHolderPositions = mutableSetOf<Int>()
    /**
     * The first set holds adapter positions of rows attached to the RecyclerView, and the second
     * holds positions the adapter reported as drawn. Both are cleared with each new message list,
     * and scrolling waits until the second contains every position in the first.
     */
    private val renderedViewHolderPositions = mutableSetOf<Int>()

    // True while a new message list still waits for its scroll.
    private var isScrollPending = false

    /**
     * Implemented by the host context to supply the asset currently on screen. That asset decides
     * the shortcut context and is sent along with each question.
     */
    interface BackdropListener {
        fun getContextAsset(): Asset?
    }

    /**
     * Checks if the scope has context and adds a context message if needed.
     */
    internal suspend fun addContextMessageIfNeeded(thread: ThreadData) {
        Debug.v("thread: %d, currentScope: %s", thread.id, currentScope)
        // The repository decides from the thread, the asset and the user id whether a context
        // message is actually added; the asset is null when no listener is attached.
        repository.ensureContextMessage(
            thread = thread, 
            asset = backdropListener?.getContextAsset(), 
            userId = userAsset?.id
        )
    }

    /**
     * Adds context-aware shortcut buttons if the user has not yet sent a question in this thread.
     */
    private fun addShortcuts() {
        Debug.v()
        // Only show shortcuts if there are no USER or ASSISTANT messages yet
        val currentMessages = messageViewModel.messages.value
        // Compared with true because messages.value may be null; a null list counts as having no
        // conversation, so shortcuts are shown.
        val hasUserOrAIMessages = currentMessages?.any { it.type == MessageType.USER || it.type == MessageType.ASSISTANT } == true

        if (hasUserOrAIMessages) {
            // Once the user or the assistant has written in the thread, existing shortcut buttons
            // are removed and none are rebuilt.
            binding.shortcuts.shortcutsContainer.removeAllViews()
            return
        }

        // Determine context based on current asset (contextAsset) if available
        val activeContextAsset = backdropListener?.getContextAsset()
        Debug.v("contextAsset: %s", activeContextAsset)
        // Maps the asset to the key that getShortcutsForContext looks for. A flipcard gives
        // front_flipcard or back_flipcard by its flip state, any other flashcard gives question or
        // rationale, and a non-flashcard or missing asset gives home. For example, a flipped
        // multiple-choice card yields rationale.
        val contextKey = if (activeContextAsset != null) {
            if (activeContextAsset is FlashcardAsset) {
                val asset = activeContextAsset as? FlashcardAsset
                when (asset?.questionType) {
                    QuestionType.Flipcard -> {
                        if (asset.isFlipped) "back_flipcard" else "front_flipcard"
                    }
                    else -> {
                        // For other question types (MultipleChoice, etc.), use generic question/rationale contexts
                        if (asset?.isFlipped == true) "rationale" else "question"
                    }
                }
            } else {
                "home"
            }
        } else {
            "home"
        }

        Debug.v("Context key: %s", contextKey)
        
        // Cleared before adding, so repeated calls (one per message update while visible) do not
        // stack duplicate buttons.
        binding.shortcuts.shortcutsContainer.removeAllViews()

        val shortcuts = getShortcutsForContext(contextKey)
        Debug.v("Shortcuts: %s", shortcuts)
        // Each shortcut becomes one inflated TextView labelled with its event name; a click
        // submits it and logs that name for analytics.
        shortcuts.forEach { shortcut ->
            val shortcutView = layoutInflater.inflate(R.layout.mira_shortcut_item, binding.shortcuts.shortcutsContainer, false)
            (shortcutView as TextView).apply {
                text = shortcut.event_name
                setOnClickListener {
                    submitShortcut(shortcut)
                    Analytics.trackEvent(
                        activityContext,
                        getString(R.string.event_mira_used_shortcut),
                        hashMapOf(getString(R.string.property_title) to shortcut.event_name)
                    )
                }
            }
            binding.shortcuts.shortcutsContainer.addView(shortcutView)
        }
    }

    companion object {
        const val MIRA_EXPANDED_WIDTH = 0.94
        /**
         * Bundle key for the optional starting scope, read back in onCreate.
         */
        private const val ARG_INITIAL_SCOPE = "arg_initial_scope"

        /**
         * Builds the fragment with its arguments. A null or empty initialScope leaves currentScope
         * at home, because onCreate applies only non-empty values.
         */
        @JvmStatic
        fun newInstance(
            navigationItemAsset: NavigationItemAsset,
            initialScope: String? = null
        ): Fragment = MiraFragment().apply {
            Debug.v()
            arguments = Bundle().apply {
                putParcelable("key_navigation_item_asset", navigationItemAsset)
                putString(ARG_INITIAL_SCOPE, initialScope)
            }
        }
    }

    /**
     * Checks if all visible messages have rendered, and scrolls if ready.
     */
    private fun checkAndScrollIfReady() {
        Debug.v()
        val currentMessages = messageAdapter.currentList
        // Nothing to do for an empty list or before any row has attached.
        if (currentMessages.isEmpty() || boundViewHolderPositions.isEmpty()) return
        // Returns until every attached row has been drawn. While isScrollPending is true, each
        // draw callback calls this method again, so the scroll starts on the last row to be drawn.
        if (!renderedViewHolderPositions.containsAll(boundViewHolderPositions)) return

        // Target choice: a pending notification message comes first; otherwise the first assistant
        // message still POSTED is chosen and marked VIEWED; otherwise the last row is chosen. For
        // five messages with a posted assistant reply at index 2 and no notification, the target
        // is 2.
        var indexToScroll = -1

        // Check for notification message first
        val messageFromNotification = sharedViewModel.messageFromNotification.value
        if (messageFromNotification != null) {
            indexToScroll = currentMessages.indexOfFirst { it.id == messageFromNotification }
            // Only a notification message found in this list is reported as opened. Otherwise the
            // index stays -1, so no scroll starts and isScrollPending stays true.
            if (indexToScroll != -1) {
                sharedViewModel.onMessageOpened()
            }
        } else {
            // If no specific notification, find the first posted AI message
            indexToScroll = currentMessages.indexOfFirst {
                it.type == MessageType.ASSISTANT && it.status == MessageStatus.POSTED
            }
            if (indexToScroll != -1) {
                lifecycleScope.launch {
                    messageViewModel.updateMessageStatus(currentMessages[indexToScroll].id, MessageStatus.VIEWED)
                }
            } else {
                // If no posted AI message, scroll to bottom
                indexToScroll = currentMessages.size - 1
            }
        }

        if (indexToScroll != -1) {
            // Cleared before posting, so later draw callbacks for the same list do not start
            // another scroll.
            isScrollPending = false
            // Posted so the scroll starts after the current layout pass. Snapping to start puts
            // the target message's top at the top of the list instead of merely bringing it into
            // view.
            binding.recyclerView.post {
                val scroller = object : LinearSmoothScroller(binding.recyclerView.context) {
                    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
                }.apply {
                    targetPosition = indexToScroll
                }
                binding.recyclerView.layoutManager?.startSmoothScroll(scroller)
            }
        }
    }

    /**
     * Hide keyboard and clears focus from the input text field.
     */
    private fun hideKeyboard() {
        val inputMethodManager = activityContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.chatInputText.windowToken, 0)
        binding.chatInputText.clearFocus()
    }

    private fun observeViewModels() {
        Debug.v()
        // A non-null thread loads its messages and ensures its context message. Null clears the
        // list and, if the chat view rather than the history panel is showing, asks again for a
        // thread for the current scope.
        sharedViewModel.activeThread.observe(viewLifecycleOwner) { thread ->
            if (thread != null) {
                // Load messages for thread (clear them before loading, if the last active thread has different Id)
                messageViewModel.loadMessagesForThread(thread.id)
                // Set context for whole thread
                lifecycleScope.launch {
                    addContextMessageIfNeeded(thread)
                }
            } else {
                messageViewModel.clearMessages()
                // If thread removed from DB and Mira window is visible, refresh list
                if (isMiraVisible && !binding.historyContainer.isVisible && currentScope.isNotEmpty()) {
                    refreshActiveThread()
                }
            }
        }

        // A thread chosen in history is made active through refreshActiveThread, which calls
        // onThreadSelected before setting it.
        sharedViewModel.threadSelectedFromHistory.observe(viewLifecycleOwner) { thread ->
            thread?.let {
                refreshActiveThread(it)
            }
        }

        // Only a non-empty scope that differs from the current one counts, so a repeated scope
        // starts no refresh.
        sharedViewModel.currentScope.observe(viewLifecycleOwner) { scope ->
            if (!scope.isNullOrEmpty() && currentScope != scope) {
                Debug.v("Scope changed from '%s' to '%s'", currentScope, scope)
                currentScope = scope
                // While hidden, the new scope is only stored; onBackdropOpened or onResume
                // refreshes with it later.
                if (isMiraVisible) {
                    refreshActiveThread()
                }
            }
        }

        // Observe notification scroll requests
        sharedViewModel.messageFromNotification.observe(viewLifecycleOwner) { messageId ->
            if (messageId != null) {
                lifecycleScope.launch {
                    // Attempts the scroll at once; it returns without effect if the list is empty
                    // or if some attached rows are not drawn yet.
                    checkAndScrollIfReady()
                }
            }
        }

        messageViewModel.messages.observe(viewLifecycleOwner) { messages ->
            Debug.v("Messages updated: size=${messages?.size}, isOpened=$isOpened")

            // Clear tracking sets for new message list.
            boundViewHolderPositions.clear()
            // Each emission starts a fresh wait: positions from the previous list no longer apply,
            // and isScrollPending lets the draw callback retry the scroll.
            renderedViewHolderPositions.clear()
            isScrollPending = true

            // Check for loading state
            val isLoading = messages.any { it.type == MessageType.LOADING }

            // Check if the last message is a user message to trigger immediate scroll (before AI response)
            val lastMessage = messages.lastOrNull()
            // A trailing USER or LOADING entry means a question was just asked, so the list also
            // scrolls to the bottom whatever the other target is.
            val isLastMessageUser = lastMessage?.type == MessageType.USER || lastMessage?.type == MessageType.LOADING

            // Update list and scroll when ready
            messageAdapter.submitList(messages) {
                // The list commit callback runs after the new list is committed.
                checkAndScrollIfReady()
                
                // Immediate scroll if the user just sent a message or loading started
                if (isLastMessageUser) {
                    // Both scrolls are posted to the list in this order, so the bottom scroll is
                    // queued after the targeted one.
                    scrollToBottom()
                }
            }

            // The empty state shows only for an empty list; setupEmptyState keeps it hidden until
            // the first emission.
            binding.emptyState.visibility = if (messages.isNotEmpty()) View.GONE else View.VISIBLE

            if (isMiraVisible) {
                addShortcuts()
            }

            // A LOADING entry anywhere in the list switches the end icon to cancel and blocks new
            // submissions until a list without one arrives.
            isAwaitingResponse = isLoading
        }
    }

    private fun openInternalHistory() {
        // The fragment replaces any one already in the container, so repeated taps do not stack
        // panels.
        val fragment = MiraHistoryFragment.newInstance(navigationItemAsset, currentScope)

        childFragmentManager.beginTransaction()
            .replace(R.id.history_container, fragment)
            .commit()

        binding.historyContainer.apply {
            visibility = View.VISIBLE
            // Posted so the width is measured before the panel is placed off-screen to the right
            // and slid in over 300 ms.
            post {
                translationX = width.toFloat()
                val slideIn = ObjectAnimator.ofFloat(this, "translationX", width.toFloat(), 0f)
                slideIn.duration = 300
                slideIn.interpolator = FastOutSlowInInterpolator()
                slideIn.start()
            }
        }
        // Enabled at once rather than when the animation ends, so a back press during the slide
        // already closes the panel.
        historyOnBackPressedCallback.isEnabled = true
    }

    /**
     * Central method to refresh ai questions list.
     */
    internal fun refreshActiveThread(threadFromHistory: ThreadData? = null) {
        Debug.v("threadFromHistory: %s, currentScope: %s", threadFromHistory, currentScope)
        // With an empty scope no thread can be chosen, so the refresh is skipped.
        if (currentScope.isEmpty()) {
            Debug.v("Scope not initialized. Skipping refresh.")
            return
        }

        // If a thread was selected from history, handle that specific case.
        if (threadFromHistory != null) {
            // Set the selected thread as active.
            sharedViewModel.onThreadSelected()
            // After the history thread is set active, its context message is ensured and then the
            // repository's empty-thread cleanup runs with this thread's id, in that order inside
            // one coroutine.
            sharedViewModel.setActiveThread(threadFromHistory)
            lifecycleScope.launch {
                addContextMessageIfNeeded(threadFromHistory)
                // Cleanup empty threads:
                repository.cleanupStaleEmptyThreads(threadFromHistory.id, userAsset?.id)
            }
        } else {
            // Otherwise, proceed with the standard scope-based refresh.
            sharedViewModel.loadThreadForScope(currentScope)
        }
    }

    /**
     * Removes the shortcut buttons from the UI.
     */
    private fun removeShortcuts() {
        Debug.v()
        binding.shortcuts.shortcutsContainer.removeAllViews()
    }

    /**
     * Retries a failed message request.
     */
    private fun retryRequest(errorMessage: MessageData) {
        Debug.v("Retrying request for error message: %d", errorMessage.id)
        // Ignored while a response is awaited, in line with the same guard in submitText.
        if (isAwaitingResponse) return
        lifecycleScope.launch {
            retryFailedRequest(errorMessage)
        }
    }

    private fun scrollToBottom() {
        binding.recyclerView.post {
            // Checked inside the post, so it uses the item count at the time the post runs.
            if (messageAdapter.itemCount > 0) {
                binding.recyclerView.smoothScrollToPosition(messageAdapter.itemCount - 1)
            }
        }
    }

    private fun setupEmptyState() {
        // Hidden until the first message list arrives. The greeting line hides when the user has
        // no first name or the greeting text is blank.
        binding.emptyState.isGone = true
        val firstName = userAsset?.firstName
        val hiText = firstName?.let { getString(R.string.mira_hi_x, it) }

        binding.emptyStateMessageLine1.isGone = hiText.isNullOrBlank()
        binding.emptyStateMessageLine1.text = hiText ?: ""
    }

    private fun setupFragmentResultListener() {
        childFragmentManager.setFragmentResultListener(
            "history_request_key",
            viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getBoolean("history_closed")) {
                // The result can arrive while the panel is already hidden; this check keeps the
                // close animation from running on a hidden container.
                if (binding.historyContainer.isVisible) {
                    closeInternalHistory()
                }
            }
        }
    }

    private fun setupHeader() {
        // Hide back button
        binding.header.actionBack.isGone = true

        binding.header.actionHistory.setOnClickListener {
            openInternalHistory()
        }

        binding.header.actionClose.setOnClickListener {
            // Close first slides history away, then asks a BaseActivity host to close Mira; a host
            // of any other type is not asked.
            if (binding.historyContainer.isVisible) {
                closeInternalHistory()
            }
            (activityContext as? BaseActivity)?.closeMira()
        }

        val isHome = activityContext is HomeWidgetActivity && parentFragment is TabbedFragment
        // Hidden when embedded in the home widget tab and shown everywhere else.
        binding.header.actionClose.isVisible = isHome.not()

        // The red dot on the history button follows the new-message flag.
        Mira.hasNewMessage(activityContext).observe(viewLifecycleOwner) { hasNewMessages ->
            binding.header.actionHistoryRedDot.isVisible = hasNewMessages
        }
    }

    private fun setupInput() {
        binding.chatInputText.setOnClickListener {
            Analytics.trackEvent(activityContext, getString(R.string.event_mira_opened_chat))
        }
        
        // Each edit changes the send icon between active and inactive, except while a response is
        // awaited.
        binding.chatInputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSendButtonState(!s.isNullOrEmpty())
            }
        })

        // Reset end icon tint list.
        binding.chatInputLayout.setEndIconTintList(null)

        // The end icon has two roles. While awaiting, a tap cancels the request and sends nothing;
        // otherwise it sends the trimmed text. Whitespace-only input is ignored and left in the
        // field.
        binding.chatInputLayout.setEndIconOnClickListener {
            if (isAwaitingResponse) {
                sharedViewModel.cancelCurrentRequest()
                return@setEndIconOnClickListener
            }
            val question = binding.chatInputText.text.toString().trim()
            if (question.isNotEmpty()) {
                hideKeyboard()
                // Clearing the field fires the text watcher, which switches the icon to inactive
                // unless a response is awaited.
                binding.chatInputText.setText("")

                // Use the AI user event for the text input
                Mira.aiUser?.let { aiUser ->
                    aiUser.user_prompt = question
                    // Nothing is submitted when Mira.aiUser is null, though the analytics event
                    // below is still sent.
                    submitText(aiUser)
                }
                Analytics.trackEvent(
                    activityContext,
                    getString(R.string.event_mira_sent_chat),
                    hashMapOf(getString(R.string.property_description) to question)
                )
            }
        }

        // Losing focus, including through a touch on the list, also hides the keyboard.
        binding.chatInputText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboard()
            } else {
                // The first tap on the unfocused field only gives it focus, so the click listener
                // does not fire for it.
                Analytics.trackEvent(activityContext, getString(R.string.event_mira_opened_chat))
            }
        }

        // Starts inactive because the field is empty when the view is built.
        updateSendButtonState(false)
    }

    private fun setupRecyclerView() {
        // Adapter callbacks: drawn rows feed the scroll wait, ratings and status changes go to the
        // message view model, suggested questions are submitted like typed text, and error rows
        // are retried.
        messageAdapter = MessageAdapter(
            onViewHolderDrawn = { position ->
                renderedViewHolderPositions.add(position)
                if (isScrollPending) {
                    // Retried only while the current list still waits for its scroll, so rows
                    // drawn during later scrolling do nothing.
                    checkAndScrollIfReady()
                }
            },
            onRate = { message, rating ->
                messageViewModel.updateMessageRating(message.id, rating)
            },
            onQuestionSelect = { question ->
                // Questions from AI are treated as text submissions, not shortcuts
                submitText(question)
                binding.recyclerView.postDelayed({ scrollToBottom() }, 300)
            },
            onRetry = { message ->
                retryRequest(message)
            },
            onMessageBound = { message ->
                if (message.type == MessageType.ASSISTANT && message.status == MessageStatus.POSTED) {
                    // Every POSTED assistant message that is bound is marked VIEWED, not only the
                    // one targeted by checkAndScrollIfReady.
                    messageViewModel.updateMessageStatus(message.id, MessageStatus.VIEWED)
                }
            },
            onAiEventAssetDeserialization = { messageId ->
                messageViewModel.loadAiEventAsset(messageId)
            }
        )
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activityContext)
            adapter = messageAdapter
            setOnTouchListener { _, _ ->
                // Clear focus from input field when touching the RecyclerView
                binding.chatInputText.clearFocus()
                // Returning false leaves the touch to the list, so scrolling still works.
                false
            }
            // Track bound positions so scrolling waits until they are rendered
            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    val position = getChildAdapterPosition(view)
                    if (position != RecyclerView.NO_POSITION) {
                        // Rows attached without a known position are skipped, so they never hold
                        // up the scroll.
                        boundViewHolderPositions.add(position)
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    boundViewHolderPositions.remove(getChildAdapterPosition(view))
                }
            })
        }
    }

    /**
     * Handles a click on a shortcut button.
     */
    private fun submitShortcut(shortcut: AiEventAsset) {
        Debug.v()
        submitText(shortcut)
        // The bottom scroll runs 300 ms later; suggested questions and highlight shortcuts use the
        // same delay.
        binding.recyclerView.postDelayed({ scrollToBottom() }, 300)
    }

    /**
     * Submits the given AI event as a question in the active thread.
     */
    internal fun submitText(aiEventAsset: AiEventAsset, highlightedText: String? = null) {
        Debug.v()
        // Needs an active thread and no pending response. Otherwise the call does nothing, and no
        // analytics dimension is incremented.
        val currentThread = sharedViewModel.activeThread.value
        if (currentThread == null) {
            return
        }

        if (isAwaitingResponse) {
            return
        }

        Analytics.incrementCustomDimension(activityContext, 18)

        // highlightedText is passed as extras; for typed text and shortcuts it is null.
        messageViewModel.submitQuestion(
            aiEventAsset = aiEventAsset, 
            contextAsset = backdropListener?.getContextAsset(),
            thread = currentThread,
            extras = highlightedText
        )
    }

    private fun updateSendButtonState(hasText: Boolean) {
        // Do not update send button state if awaiting response
        if (isAwaitingResponse) {
            return
        }

        val drawable = ContextCompat.getDrawable(
            activityContext, if (hasText) R.drawable.ic_mira_send_active else R.drawable.ic_mira_send_inactive
        )
        binding.chatInputLayout.endIconDrawable = drawable
    }

    /**
     * Closes the internal history panel.
     */
    fun closeInternalHistory() {
        binding.historyContainer.apply {
            // Slides from 0 to the panel's width over 300 ms. The child fragment is removed and
            // the container hidden only when the animation ends.
            val slideOut = ObjectAnimator.ofFloat(this, "translationX", 0f, width.toFloat())
            slideOut.duration = 300
            slideOut.interpolator = FastOutLinearInInterpolator()
            slideOut.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Remove the fragment from the container
                    val fragment = childFragmentManager.findFragmentById(R.id.history_container)
                    fragment?.let {
                        childFragmentManager.beginTransaction()
                            .remove(it)
                            .commit()
                    }

                    visibility = View.GONE
                }
            })
            slideOut.start()
        }

        // Disabled at once, so isHistoryOpen turns false before the slide finishes.
        historyOnBackPressedCallback.isEnabled = false
    }

    /**
     * Credit decreases change nothing here; only rateLimitUpdated touches the layout.
     */
    override fun creditsDecreased() = Unit

    /**
     * Returns the shortcuts whose context contains the given key.
     */
    fun getShortcutsForContext(key: String): List<AiEventAsset> {
        Debug.v("key: %s", key)
        // A shortcut matches when its context contains the key; a null shortcut list or a null
        // context gives no match.
        return Mira.aiShortcuts?.filter { it.context?.contains(key) == true } ?: emptyList()
    }

    /**
     * Read from the back callback's state rather than from the container's visibility, so it turns
     * false as soon as closing starts.
     */
    val isHistoryOpen: Boolean
        get() = historyOnBackPressedCallback.isEnabled

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BackdropListener) {
            backdropListener = context
        }
    }

    fun onBackdropClosed() {
        Debug.v()
        isOpened = false
        // Shortcuts are removed on close; addShortcuts in onBackdropOpened builds them again.
        removeShortcuts()
    }

    fun onBackdropOpened() {
        Debug.v()
        isOpened = true

        // Explicitly refresh the active thread when the drawer opens
        refreshActiveThread()

        // Shortcuts are built from the list already held. The message observer rebuilds them when
        // a new list arrives while Mira is visible.
        addShortcuts()

        scrollToBottom()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v()
        userAsset = AssetHelper.loadUser(activityContext, UserHelper.getActiveUser(activityContext))
        repository = MiraRepository.getInstance(activityContext)

        // Bound to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, historyOnBackPressedCallback)

        // Retrieve initial scope from arguments
        arguments?.getString(ARG_INITIAL_SCOPE)?.let {
            // An empty argument keeps the default home scope.
            if (it.isNotEmpty()) {
                currentScope = it
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        backdropListener = null
    }

    override fun onResume() {
        super.onResume()
        Debug.v()

        // The user is reloaded on each resume and its id pushed to the shared view model. A
        // pending history selection then takes priority and returns early, skipping the scope
        // refresh.
        userAsset = AssetHelper.loadUser(activityContext, UserHelper.getActiveUser(activityContext))
        sharedViewModel.updateUserId(userAsset?.id)

        // If a thread was selected from history, we need to reload the context asset
        sharedViewModel.threadSelectedFromHistory.value?.let { thread ->
            refreshActiveThread(thread)
            return
        }

        // Refresh the thread list when the fragment becomes visible
        if (isMiraVisible) {
            refreshActiveThread()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so rate-limit updates arrive only while the view exists.
        RateLimitHelper.UpdateManager.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        RateLimitHelper.UpdateManager.unregisterListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before observeViewModels, because observers submit lists to it
        // and scrolling reads it.
        setupRecyclerView()
        setupHeader()
        setupInput()
        setupEmptyState()
        observeViewModels()
        setupFragmentResultListener()
        updateRateLimitPadding()

        // Set initial scope if provided
        if (currentScope.isNotEmpty()) {
            // If this scope returns through the shared currentScope, the observer sees a value
            // equal to the field and starts no refresh.
            sharedViewModel.updateScope(currentScope)
        }
    }

    override fun rateLimitUpdated() {
        updateRateLimitPadding()
    }

    /**
     * Handles the selection of a highlight shortcut from context menu.
     */
    fun submitHighlightShortcut(selectedText: String) {
        // The first shortcut whose context contains highlight is used.
        Debug.v("Submitting highlight shortcut with text: %s", selectedText)
        
        // Find the highlight shortcut from the provided shortcuts list
        val highlightShortcut = Mira.aiShortcuts?.find { shortcut ->
            shortcut.context?.contains("highlight") == true
        }
        
        // Without a highlight shortcut the selected text is dropped and nothing is sent.
        if (highlightShortcut != null) {
            // Submit the question with the selected text
            submitText(highlightShortcut, selectedText)
            binding.recyclerView.postDelayed({ scrollToBottom() }, 300)
        }
    }


    /**
     * Updates the bottom margin of the input layout and history container based on whether
     * rate limit is enabled.
     */
    private fun updateRateLimitPadding() {
        // Mira is displayed on both home and study. The padding should only apply when Mira is opened in home.
        val isHome = activityContext is HomeWidgetActivity &&
                RateLimitHelper.isRateLimitEnabled(activityContext)

        // When rate limiting is on in HomeWidgetActivity, the input area and the history panel get
        // the same bottom margin from the dimension resource. Otherwise both get 0, so turning the
        // limit off resets them.
        val paddingBottom = if (isHome) {
            resources.getDimensionPixelSize(R.dimen.mira_chat_rate_limit_padding)
        } else {
            0
        }
        binding.inputLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = paddingBottom
        }

        binding.historyContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = paddingBottom
        }
    }
}
