/*
 * Binds the view_topic_header layout, a LinearLayout root holding a divider view, an ImageView and
 * a ContentSmartView title. Both inflate methods build the tree and pass it to bind, which looks
 * up the three children by id in a fixed order. Only when all three are found is the binding
 * built; otherwise the first missing id is reported by its resource name.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;
import com.qualadex.android.ui.ContentSmartView;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.view_topic_header.
 */
public final class ViewTopicHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView graphic;

  @NonNull
  public final ContentSmartView title;

  /**
   * Private, so instances come only from bind after every lookup has returned a view.
   */
  private ViewTopicHeaderBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView graphic, @NonNull ContentSmartView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.graphic = graphic;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_topic_header, parent, false);
    // Inflation above used attachToRoot false so the returned view is this layout's root;
    // attaching, when requested, happens here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, graphic, title; if several are absent, id is left on the first that
    // failed and only that one is reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.graphic;
      ImageView graphic = ViewBindings.findChildViewById(rootView, id);
      if (graphic == null) {
        break missingId;
      }

      id = R.id.title;
      // The cast to ContentSmartView happens at this assignment, so a title of another class ends
      // in a ClassCastException.
      ContentSmartView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ViewTopicHeaderBinding((LinearLayout) rootView, divider, graphic, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
