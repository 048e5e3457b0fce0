/*
 * Gives typed access to three TextViews (remove, restart, resume) declared in a merge layout,
 * whose children go straight into a caller-supplied parent. Because the layout has no root element
 * of its own, the parent serves as the binding's root: inflate adds the children into it, and bind
 * searches that parent for the three ids in order. If any id is absent, the first missing one is
 * reported by resource name instead of building the binding.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.quiz_list_popup_window_items.
 */
public final class QuizListPopupWindowItemsBinding implements ViewBinding {
  /**
   * For this merge layout rootView is the parent the views were merged into, so it is typed as
   * plain View and is not created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView remove;

  @NonNull
  public final TextView restart;

  @NonNull
  public final TextView resume;

  private QuizListPopupWindowItemsBinding(@NonNull View rootView, @NonNull TextView remove,
      @NonNull TextView restart, @NonNull TextView resume) {
    this.rootView = rootView;
    this.remove = remove;
    this.restart = restart;
    this.resume = resume;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizListPopupWindowItemsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is a <merge>: its views go straight into parent, which must not be null.
    if (parent == null) {
      ThrowUtil.throwNullPointer("parent");
      return null;
    }
    // With a non-null parent this two-argument inflate attaches the merged children to it, which a
    // merge layout needs because it has no root to return.
    inflater.inflate(R.layout.quiz_list_popup_window_items, parent);
    // bind receives parent itself, so getRoot later returns that parent and lookups search all of
    // its children.
    return bind(parent);
  }

  @NonNull
  public static QuizListPopupWindowItemsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run remove, restart, resume; if several are absent, only the first in this order is
    // reported.
    missingId: {
      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.restart;
      TextView restart = ViewBindings.findChildViewById(rootView, id);
      if (restart == null) {
        break missingId;
      }

      id = R.id.resume;
      TextView resume = ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      return new QuizListPopupWindowItemsBinding(rootView, remove, restart, resume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
