/*
 * Wraps the dashboard widget layout, a NestedScrollView root holding a LinearLayout widget
 * container. inflate loads it and passes the root to bind. bind finds widget_container below the
 * root or reports that id as missing.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_dashboard_widget.
 */
public final class FragmentDashboardWidgetBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView. bind casts to this type, so a layout whose root differs fails
   * with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The LinearLayout found under id widget_container inside the scroll view, set once in the
   * constructor.
   */
  @NonNull
  public final LinearLayout widgetContainer;

  private FragmentDashboardWidgetBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout widgetContainer) {
    this.rootView = rootView;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_dashboard_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardWidgetBinding bind(@NonNull View rootView) {
    // Only one view is required, so a break always leaves id at R.id.widget_container and the
    // message names it.
    int id;
    missingId: {
      id = R.id.widget_container;
      LinearLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      return new FragmentDashboardWidgetBinding((NestedScrollView) rootView, widgetContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
