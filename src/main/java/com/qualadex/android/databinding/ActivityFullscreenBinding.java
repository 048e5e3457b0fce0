/*
 * Wraps the fullscreen layout, whose root is a CustomCoordinatorLayout with no required children,
 * so bind only checks for a null root and casts it. The same object fills both rootView and
 * coordinatorLayout.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualadex.android.R;
import com.qualadex.android.ui.CustomCoordinatorLayout;

import unnamed.ThrowUtil;

public final class ActivityFullscreenBinding implements ViewBinding {
  @NonNull
  private final CustomCoordinatorLayout rootView;

  @NonNull
  public final CustomCoordinatorLayout coordinatorLayout;

  private ActivityFullscreenBinding(@NonNull CustomCoordinatorLayout rootView,
      @NonNull CustomCoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  @NonNull
  public CustomCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An attachToParent of true with a null parent calls addView on null. The one-argument inflate
    // avoids this by passing false.
    View root = inflater.inflate(R.layout.activity_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenBinding bind(@NonNull View rootView) {
    // This check tests the argument itself, so the message is just the parameter name rather than
    // a resource name, because there is no view to ask for resources.
    if (rootView == null) {
      ThrowUtil.throwNullPointer("rootView");
      return null;
    }

    CustomCoordinatorLayout coordinatorLayout = (CustomCoordinatorLayout) rootView;

    return new ActivityFullscreenBinding(coordinatorLayout, coordinatorLayout);
  }
}
