/*
 * Holds typed references to the fragment_widget_mira layout: a MaterialCardView root with a
 * Material text input, split into its layout and its edit text, plus a title. Control runs from
 * either inflate overload to bind. bind resolves the three children by id in a fixed order and
 * stops at the first one that is missing.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_mira.
 */
public final class FragmentWidgetMiraBinding implements ViewBinding {
  /**
   * The card root. getRoot returns it with its concrete MaterialCardView type, and bind casts the
   * given view to that type without checking.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextInputLayout chatInputLayout;

  @NonNull
  public final TextInputEditText chatInputText;

  @NonNull
  public final TextView title;

  private FragmentWidgetMiraBinding(@NonNull MaterialCardView rootView,
      @NonNull TextInputLayout chatInputLayout, @NonNull TextInputEditText chatInputText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.chatInputLayout = chatInputLayout;
    this.chatInputText = chatInputText;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetMiraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container from which to build layout params for
    // the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetMiraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_mira, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetMiraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The input layout and its edit text are looked up separately, both from rootView. Each id
      // must therefore be present on its own; finding one says nothing about the other.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentWidgetMiraBinding((MaterialCardView) rootView, chatInputLayout,
          chatInputText, title);
    }
    // Example: if chat_input_text is absent, the first lookup succeeds, id becomes
    // R.id.chat_input_text, the break jumps here, and the message ends with that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    // Java requires a non-void method to end in a return or throw, and the helper above is
    // compiled as an ordinary call, so this return statement is needed.
    return null;
  }
}
