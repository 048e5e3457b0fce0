/*
 * Gives typed access to the mira_header layout's back, close and history images and to the
 * separate view paired with history. inflate builds the tree and passes it to bind. bind checks
 * four ids in order and constructs the binding only when each one is present; otherwise it reports
 * the first missing id by name. The root must be a LinearLayout, because bind casts it to that
 * type.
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
 * Binds R.layout.mira_header.
 */
public final class MiraHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final ImageView actionClose;

  @NonNull
  public final ImageView actionHistory;

  /**
   * Typed only as View, so callers get visibility and background methods but no widget-specific
   * ones without a cast.
   */
  @NonNull
  public final View actionHistoryRedDot;

  private MiraHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionBack,
      @NonNull ImageView actionClose, @NonNull ImageView actionHistory,
      @NonNull View actionHistoryRedDot) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionClose = actionClose;
    this.actionHistory = actionHistory;
    this.actionHistoryRedDot = actionHistoryRedDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiraHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiraHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.mira_header, parent, false);
    // The view is added after inflation instead of letting the inflater attach it. That keeps one
    // path: bind always receives the layout's own root, never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiraHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The label is the failure exit. A break skips the constructor and falls through to the error
    // path with id still set to the lookup that failed.
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_close;
      ImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_history;
      ImageView actionHistory = ViewBindings.findChildViewById(rootView, id);
      if (actionHistory == null) {
        break missingId;
      }

      id = R.id.action_history_red_dot;
      View actionHistoryRedDot = ViewBindings.findChildViewById(rootView, id);
      if (actionHistoryRedDot == null) {
        break missingId;
      }

      return new MiraHeaderBinding((LinearLayout) rootView, actionBack, actionClose, actionHistory,
          actionHistoryRedDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message naming the missing view goes to ThrowUtil.throwNullPointer. The null return
    // after it is reached only if that call returns normally.
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
