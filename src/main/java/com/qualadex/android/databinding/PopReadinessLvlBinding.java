/*
 * Wraps the pop_readiness_lvl layout, a LinearLayout holding a bar view and two text views.
 * inflate creates the tree, attaches it only on request, and passes the root to bind. bind finds
 * the three ids in order and builds the binding only when all three exist, otherwise naming the
 * first missing one.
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
 * Binds R.layout.pop_readiness_lvl.
 */
public final class PopReadinessLvlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so only generic View methods are available on it without a cast.
   */
  @NonNull
  public final View bar;

  @NonNull
  public final TextView confidence;

  @NonNull
  public final TextView name;

  private PopReadinessLvlBinding(@NonNull LinearLayout rootView, @NonNull View bar,
      @NonNull TextView confidence, @NonNull TextView name) {
    this.rootView = rootView;
    this.bar = bar;
    this.confidence = confidence;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopReadinessLvlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopReadinessLvlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.pop_readiness_lvl, parent, false);
    // The parent given to the inflater only provides LayoutParams. The view is added to it here,
    // after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopReadinessLvlBinding bind(@NonNull View rootView) {
    int id;
    // Order is bar, confidence, name. A break leaves id at the first of these that was not found.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.confidence;
      TextView confidence = ViewBindings.findChildViewById(rootView, id);
      if (confidence == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // All three found. The cast throws if the root is not a LinearLayout.
      return new PopReadinessLvlBinding((LinearLayout) rootView, bar, confidence, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
