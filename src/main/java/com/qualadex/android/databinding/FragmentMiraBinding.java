/*
 * Wraps the Mira screen layout: a ConstraintLayout with a text input field and its
 * TextInputLayout, an empty-state block and its message line, a history container, an input layout
 * and a RecyclerView. It also has two nested regions that are bound through their own binding
 * classes. inflate loads the layout and passes the root to bind, which looks up each view by id in
 * a fixed order. The header and shortcuts regions are found as plain views and then handed to
 * MiraHeaderBinding.bind and MiraShortcutsBinding.bind, and the resulting bindings become fields.
 * The binding is built only when every lookup succeeds; otherwise the first missing id is
 * reported.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_mira.
 */
public final class FragmentMiraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout chatInputLayout;

  @NonNull
  public final TextInputEditText chatInputText;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView emptyStateMessageLine1;

  /**
   * Holds a nested binding, not a View; the header's views are reached through this object.
   */
  @NonNull
  public final MiraHeaderBinding header;

  @NonNull
  public final FrameLayout historyContainer;

  @NonNull
  public final FrameLayout inputLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Like header, a nested binding created from the view found under the shortcuts id.
   */
  @NonNull
  public final MiraShortcutsBinding shortcuts;

  private FragmentMiraBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout chatInputLayout, @NonNull TextInputEditText chatInputText,
      @NonNull LinearLayout emptyState, @NonNull TextView emptyStateMessageLine1,
      @NonNull MiraHeaderBinding header, @NonNull FrameLayout historyContainer,
      @NonNull FrameLayout inputLayout, @NonNull RecyclerView recyclerView,
      @NonNull MiraShortcutsBinding shortcuts) {
    this.rootView = rootView;
    this.chatInputLayout = chatInputLayout;
    this.chatInputText = chatInputText;
    this.emptyState = emptyState;
    this.emptyStateMessageLine1 = emptyStateMessageLine1;
    this.header = header;
    this.historyContainer = historyContainer;
    this.inputLayout = inputLayout;
    this.recyclerView = recyclerView;
    this.shortcuts = shortcuts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_mira, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiraBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the nine lookups, so after a break it names the one that
    // failed. A missing shortcuts view, for instance, is reported only after header,
    // history_container, input_layout and recycler_view were all found.
    int id;
    missingId: {
      id = R.id.chat_input_layout;
      TextInputLayout chatInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatInputLayout == null) {
        break missingId;
      }

      id = R.id.chat_input_text;
      TextInputEditText chatInputText = ViewBindings.findChildViewById(rootView, id);
      if (chatInputText == null) {
        break missingId;
      }

      id = R.id.empty_state;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.empty_state_message_line1;
      TextView emptyStateMessageLine1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessageLine1 == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // MiraHeaderBinding.bind runs here, before history_container is looked up, so whatever it
      // does with the header view happens even if a later lookup fails.
      MiraHeaderBinding binding_header = MiraHeaderBinding.bind(header);

      id = R.id.history_container;
      FrameLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.input_layout;
      FrameLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shortcuts;
      View shortcuts = ViewBindings.findChildViewById(rootView, id);
      if (shortcuts == null) {
        break missingId;
      }
      MiraShortcutsBinding binding_shortcuts = MiraShortcutsBinding.bind(shortcuts);

      // Passes the nested bindings, not the raw header and shortcuts views, in constructor
      // parameter order.
      return new FragmentMiraBinding((ConstraintLayout) rootView, chatInputLayout, chatInputText,
          emptyState, emptyStateMessageLine1, binding_header, historyContainer, inputLayout,
          recyclerView, binding_shortcuts);
    }
    // Shared error path for all nine lookups; the message uses the full resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
