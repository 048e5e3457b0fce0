/*
 * Binds the interactive case study layout, whose root is a CustomCoordinatorLayout holding a
 * completion TextView and a LinearLayout container. Bind casts the root, then looks up the two
 * children in order, building the binding only when both exist. The root object is passed twice,
 * once as rootView and once as coordinatorLayout.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;
import com.qualadex.android.ui.CustomCoordinatorLayout;

import unnamed.ThrowUtil;

public final class ActivityInteractiveCaseStudyBinding implements ViewBinding {
  @NonNull
  private final CustomCoordinatorLayout rootView;

  @NonNull
  public final CustomCoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView icsComplete;

  @NonNull
  public final LinearLayout interactiveCaseStudy;

  private ActivityInteractiveCaseStudyBinding(@NonNull CustomCoordinatorLayout rootView,
      @NonNull CustomCoordinatorLayout coordinatorLayout, @NonNull TextView icsComplete,
      @NonNull LinearLayout interactiveCaseStudy) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.icsComplete = icsComplete;
    this.interactiveCaseStudy = interactiveCaseStudy;
  }

  @Override
  @NonNull
  public CustomCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteractiveCaseStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteractiveCaseStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when the root is not attached. With attachToParent
    // true, the parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_interactive_case_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteractiveCaseStudyBinding bind(@NonNull View rootView) {
    int id;
    // Because id holds the ID under search when the block breaks, a layout lacking both children
    // reports ics_complete, the first one checked, and never interactive_case_study.
    missingId: {
      // The root itself is not searched for, since the child lookup skips the root. A root of
      // another class fails this cast first.
      CustomCoordinatorLayout coordinatorLayout = (CustomCoordinatorLayout) rootView;

      id = R.id.ics_complete;
      TextView icsComplete = ViewBindings.findChildViewById(rootView, id);
      if (icsComplete == null) {
        break missingId;
      }

      id = R.id.interactive_case_study;
      LinearLayout interactiveCaseStudy = ViewBindings.findChildViewById(rootView, id);
      if (interactiveCaseStudy == null) {
        break missingId;
      }

      return new ActivityInteractiveCaseStudyBinding(coordinatorLayout, coordinatorLayout,
          icsComplete, interactiveCaseStudy);
    }
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
