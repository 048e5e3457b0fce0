/*
 * Gives typed access to the single text view of a tag filter, whose root is a FrameLayout; the
 * category header binds five of these inside its own layout.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.category_tag_filter.
 */
public final class CategoryTagFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tagText;

  private CategoryTagFilterBinding(@NonNull FrameLayout rootView, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryTagFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached; the caller adds it and supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryTagFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.category_tag_filter, parent, false);
    // Adding after inflation keeps root as the inflated FrameLayout rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryTagFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tag_text;
      // findChildViewById searches only below rootView, so a root that itself carries the tag_text
      // id does not count.
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      return new CategoryTagFilterBinding((FrameLayout) rootView, tagText);
    }
    // Turns the missing id into its full package:id/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
