/*
 * Wraps the popup_window_list layout, a LinearLayout root with a title and a LinearLayout that
 * holds the list entries. inflate builds the tree and hands the root to bind, which requires both
 * ids and otherwise reports the first missing one by resource name.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.popup_window_list.
 */
public final class PopupWindowListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Callers add the list's entry views here. It is a child container, separate from the root.
   */
  @NonNull
  public final LinearLayout itemsHolder;

  @NonNull
  public final TextView title;

  private PopupWindowListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemsHolder,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.itemsHolder = itemsHolder;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowListBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent-based LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.popup_window_list, parent, false);
    // Attaching is done here, not by the inflater, and only when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowListBinding bind(@NonNull View rootView) {
    int id;
    // items_holder is checked before title, so if both are absent the message names items_holder.
    missingId: {
      id = R.id.items_holder;
      LinearLayout itemsHolder = ViewBindings.findChildViewById(rootView, id);
      if (itemsHolder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails if the root is not a LinearLayout.
      return new PopupWindowListBinding((LinearLayout) rootView, itemsHolder, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
