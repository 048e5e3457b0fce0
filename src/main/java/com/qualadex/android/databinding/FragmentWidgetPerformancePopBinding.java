/*
 * Binds the fragment_widget_performance_pop layout: a LinearLayout root containing an included
 * header and a project view with id pop_state. inflate, offered only in its three-argument form,
 * builds and optionally attaches the tree, then calls bind. bind wraps the header in
 * WidgetHeaderBinding and then requires pop_state, reporting the first id it cannot find.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.qualadex.android.ui.PerformancePopStateView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_performance_pop.
 */
public final class FragmentWidgetPerformancePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidgetHeaderBinding header;

  /**
   * bind accepts this view only if the view with id pop_state is a PerformancePopStateView. Any
   * other type fails at the assignment with a ClassCastException.
   */
  @NonNull
  public final PerformancePopStateView popState;

  private FragmentWidgetPerformancePopBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetHeaderBinding header, @NonNull PerformancePopStateView popState) {
    this.rootView = rootView;
    this.header = header;
    this.popState = popState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetPerformancePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_performance_pop, parent, false);
    // The inflater was told not to attach, so root is the layout's own view. Adding it here keeps
    // that view as what bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetPerformancePopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header wrapper is created before pop_state is checked, so if pop_state is missing this
      // work is discarded.
      WidgetHeaderBinding binding_header = WidgetHeaderBinding.bind(header);

      id = R.id.pop_state;
      PerformancePopStateView popState = ViewBindings.findChildViewById(rootView, id);
      if (popState == null) {
        break missingId;
      }

      return new FragmentWidgetPerformancePopBinding((LinearLayout) rootView, binding_header,
          popState);
    }
    // Reached only by break. id is R.id.header or R.id.pop_state, whichever lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
