/*
 * Wraps fragment_topic: a FrameLayout root containing a CustomCoordinatorLayout and a
 * RecyclerView. inflate builds the tree and passes it to bind. bind fetches both children by ID,
 * floating_action_menu_view first, and builds the instance only when both exist.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;
import com.qualadex.android.ui.CustomCoordinatorLayout;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_topic.
 */
public final class FragmentTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomCoordinatorLayout floatingActionMenuView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; bind is the only path that constructs this, and only once both children are present.
   */
  private FragmentTopicBinding(@NonNull FrameLayout rootView,
      @NonNull CustomCoordinatorLayout floatingActionMenuView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.floatingActionMenuView = floatingActionMenuView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_topic, parent, false);
    // With attachToRoot false, root is the layout's FrameLayout; parent gets the view only through
    // this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicBinding bind(@NonNull View rootView) {
    int id;
    // If floating_action_menu_view is found but recycler_view is not, the block exits with id
    // equal to R.id.recycler_view and the message names recycler_view.
    missingId: {
      id = R.id.floating_action_menu_view;
      CustomCoordinatorLayout floatingActionMenuView = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionMenuView == null) {
        break missingId;
      }

      // recycler_view is also the ID that other bindings in this package look up; the search
      // starts from this rootView, so it finds the view in this tree.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting assumes a FrameLayout root; another type throws ClassCastException.
      return new FragmentTopicBinding((FrameLayout) rootView, floatingActionMenuView, recyclerView);
    }
    // The missing ID is turned into its resource name for the failure message.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
