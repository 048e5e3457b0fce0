/*
 * Wraps the chart marker pole layout, whose binding looks up no child views and so carries only
 * its root.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.chart_marker_pole.
 */
public final class ChartMarkerPoleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ChartMarkerPoleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartMarkerPoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartMarkerPoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.chart_marker_pole, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartMarkerPoleBinding bind(@NonNull View rootView) {
    // The only check is for a null root, reported through ThrowUtil; the return null after it runs
    // only if that call returns.
    if (rootView == null) {
      ThrowUtil.throwNullPointer("rootView");
      return null;
    }

    // Any View type is accepted as the root, since no cast or id lookup is made.
    return new ChartMarkerPoleBinding(rootView);
  }
}
