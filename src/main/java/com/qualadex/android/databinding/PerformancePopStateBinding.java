/*
 * Binds the performance_pop_state layout, whose views are merged into a caller-supplied parent
 * instead of having a root of their own. inflate adds the layout's views to the parent and then
 * runs bind on that parent, so the binding's root is the parent view. bind checks four ids in
 * order and reports the first missing one by name. Unlike the other bindings, it has no overload
 * without a parent and no attach flag.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.performance_pop_state.
 */
public final class PerformancePopStateBinding implements ViewBinding {
  /**
   * Typed as View and never cast, since after a merge inflate it is whatever container the caller
   * gave.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Group headerGroup;

  @NonNull
  public final LinearLayout levelsContainer;

  @NonNull
  public final TextView nextUpdateDetails;

  @NonNull
  public final TextView title;

  private PerformancePopStateBinding(@NonNull View rootView, @NonNull Group headerGroup,
      @NonNull LinearLayout levelsContainer, @NonNull TextView nextUpdateDetails,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.headerGroup = headerGroup;
    this.levelsContainer = levelsContainer;
    this.nextUpdateDetails = nextUpdateDetails;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformancePopStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is a <merge>: its views go straight into parent, which must not be null.
    if (parent == null) {
      ThrowUtil.throwNullPointer("parent");
      return null;
    }
    // With a parent and no attach flag, the inflater adds the merged views directly to the parent.
    inflater.inflate(R.layout.performance_pop_state, parent);
    // Binding the parent works because the lookups search beneath it, where the merged views now
    // are. Views already in the parent with the same ids could be matched first.
    return bind(parent);
  }

  @NonNull
  public static PerformancePopStateBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup, in the order header group, levels container,
    // details, title.
    missingId: {
      id = R.id.header_group;
      Group headerGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.levels_container;
      LinearLayout levelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (levelsContainer == null) {
        break missingId;
      }

      id = R.id.next_update_details;
      TextView nextUpdateDetails = ViewBindings.findChildViewById(rootView, id);
      if (nextUpdateDetails == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed through without a cast, matching the View-typed field.
      return new PerformancePopStateBinding(rootView, headerGroup, levelsContainer,
          nextUpdateDetails, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
