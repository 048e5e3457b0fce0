/*
 * Gives typed access to the fragment_widget_performance_overall layout: an included header, a
 * LinearLayout that holds items, and a plain View with id widget_click. inflate builds the tree,
 * optionally attaches it, and calls bind. bind checks the three ids in that order and returns a
 * binding only if all of them are found.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_performance_overall.
 */
public final class FragmentWidgetPerformanceOverallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidgetHeaderBinding header;

  @NonNull
  public final LinearLayout itemHolder;

  /**
   * Typed as plain View, so a widget of any type carrying this id satisfies bind.
   */
  @NonNull
  public final View widgetClick;

  private FragmentWidgetPerformanceOverallBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetHeaderBinding header, @NonNull LinearLayout itemHolder,
      @NonNull View widgetClick) {
    this.rootView = rootView;
    this.header = header;
    this.itemHolder = itemHolder;
    this.widgetClick = widgetClick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetPerformanceOverallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetPerformanceOverallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_performance_overall, parent, false);
    // Attaching manually after a non-attaching inflate makes the value handed to bind the layout
    // root instead of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetPerformanceOverallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      WidgetHeaderBinding binding_header = WidgetHeaderBinding.bind(header);

      // itemHolder only has to exist. bind never looks at its children, so it may be empty when
      // the binding is built.
      id = R.id.item_holder;
      LinearLayout itemHolder = ViewBindings.findChildViewById(rootView, id);
      if (itemHolder == null) {
        break missingId;
      }

      id = R.id.widget_click;
      View widgetClick = ViewBindings.findChildViewById(rootView, id);
      if (widgetClick == null) {
        break missingId;
      }

      return new FragmentWidgetPerformanceOverallBinding((LinearLayout) rootView, binding_header,
          itemHolder, widgetClick);
    }
    // Example: with header present but item_holder absent, the header binding has already been
    // built when the break lands here. The message names item_holder, and the partly built binding
    // is dropped.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
