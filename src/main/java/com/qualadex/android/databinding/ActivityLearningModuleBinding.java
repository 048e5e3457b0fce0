/*
 * Binds the learning module layout: a CustomBaseLayout root, reused as baseLayout, containing a
 * coordinator and a ProgressMeter. Inflate builds the tree and passes it to bind. Bind resolves
 * coordinator_layout and then progress_meter, and constructs the binding only if both are found.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;
import com.qualadex.android.ui.CustomBaseLayout;
import com.qualadex.android.ui.CustomCoordinatorLayout;
import com.qualadex.android.ui.ProgressMeter;

import unnamed.ThrowUtil;

public final class ActivityLearningModuleBinding implements ViewBinding {
  @NonNull
  private final CustomBaseLayout rootView;

  @NonNull
  public final CustomBaseLayout baseLayout;

  @NonNull
  public final CustomCoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressMeter progressMeter;

  private ActivityLearningModuleBinding(@NonNull CustomBaseLayout rootView,
      @NonNull CustomBaseLayout baseLayout, @NonNull CustomCoordinatorLayout coordinatorLayout,
      @NonNull ProgressMeter progressMeter) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.progressMeter = progressMeter;
  }

  @Override
  @NonNull
  public CustomBaseLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearningModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearningModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so the addView below is the only place the root
    // joins the parent. An attachToParent of true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.activity_learning_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearningModuleBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block early skips the constructor and keeps id at the failed lookup. A missing
    // progress meter is therefore reported as progress_meter even though coordinator_layout was
    // found.
    missingId: {
      // Casting first means a root of the wrong class throws ClassCastException before any child
      // lookup runs.
      CustomBaseLayout baseLayout = (CustomBaseLayout) rootView;

      id = R.id.coordinator_layout;
      CustomCoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.progress_meter;
      ProgressMeter progressMeter = ViewBindings.findChildViewById(rootView, id);
      if (progressMeter == null) {
        break missingId;
      }

      return new ActivityLearningModuleBinding((CustomBaseLayout) rootView, baseLayout,
          coordinatorLayout, progressMeter);
    }
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
