/*
 * Wraps the dashboard widget tile layout, whose root is itself a TextView with no looked-up
 * children, so bind only checks for null and casts.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.dashboard_widget_tile.
 */
public final class DashboardWidgetTileBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Private; instances come only from bind, either directly or through inflate.
   */
  private DashboardWidgetTileBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardWidgetTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardWidgetTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dashboard_widget_tile, parent, false);
    // Adding after inflating with attach set to false makes the root a child of parent exactly
    // once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardWidgetTileBinding bind(@NonNull View rootView) {
    // A null root is passed to ThrowUtil.throwNullPointer with the text "rootView". A non-null
    // root that is not a TextView fails at the cast below with ClassCastException.
    if (rootView == null) {
      ThrowUtil.throwNullPointer("rootView");
      return null;
    }

    return new DashboardWidgetTileBinding((TextView) rootView);
  }
}
