/*
 * Binds the fragment_widget_performance_category layout: a LinearLayout root with an included
 * header and a RecyclerView. Only the three-argument inflate exists here, so callers always pass a
 * parent, which may be null, and an attach choice. inflate delegates to bind, which resolves the
 * header, wraps it in WidgetHeaderBinding, and then finds the list.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_performance_category.
 */
public final class FragmentWidgetPerformanceCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The included header, wrapped in its own binding. bind builds that wrapper before looking for
   * recycler_view, so a failure inside the header surfaces first.
   */
  @NonNull
  public final WidgetHeaderBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentWidgetPerformanceCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetHeaderBinding header, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetPerformanceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_performance_category, parent, false);
    // Attaching here rather than in inflate keeps root as the layout's own view for bind, instead
    // of the parent the inflater would otherwise return.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetPerformanceCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup leave through one break to a single error path
    // after it.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      WidgetHeaderBinding binding_header = WidgetHeaderBinding.bind(header);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentWidgetPerformanceCategoryBinding((LinearLayout) rootView, binding_header,
          recyclerView);
    }
    // id holds whichever of header or recycler_view was searched last and not found.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
