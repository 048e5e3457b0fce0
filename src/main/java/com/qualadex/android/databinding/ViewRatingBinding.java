/*
 * Binds the view_rating layout, a LinearLayout root holding a downvote and an upvote ImageView.
 * The inflate methods create the tree and hand it to bind, which looks up both images by id,
 * downvote first. If either is absent, bind reports the first missing id's resource name instead
 * of building the binding.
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

import unnamed.ThrowUtil;

/**
 * Binds R.layout.view_rating.
 */
public final class ViewRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downvote;

  @NonNull
  public final ImageView upvote;

  /**
   * Private, so the only instances are those bind builds after both lookups succeed.
   */
  private ViewRatingBinding(@NonNull LinearLayout rootView, @NonNull ImageView downvote,
      @NonNull ImageView upvote) {
    this.rootView = rootView;
    this.downvote = downvote;
    this.upvote = upvote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_rating, parent, false);
    // Inflation above used attachToRoot false so the returned view is this layout's root;
    // attaching, when requested, is done here with addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRatingBinding bind(@NonNull View rootView) {
    int id;
    // If both images are missing, id still holds R.id.downvote when the block breaks, so only
    // downvote is reported.
    missingId: {
      id = R.id.downvote;
      ImageView downvote = ViewBindings.findChildViewById(rootView, id);
      if (downvote == null) {
        break missingId;
      }

      id = R.id.upvote;
      ImageView upvote = ViewBindings.findChildViewById(rootView, id);
      if (upvote == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ViewRatingBinding((LinearLayout) rootView, downvote, upvote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
