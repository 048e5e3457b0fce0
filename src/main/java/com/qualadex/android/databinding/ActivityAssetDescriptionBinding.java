/*
 * Holds typed references to the views of the asset description layout so callers avoid repeated ID
 * lookups. Callers either inflate the layout, which then calls bind, or call bind on a view they
 * already have. Bind resolves every required child before it builds the object, so a returned
 * binding has all its fields set. The root must be a CustomBaseLayout, and it serves as both
 * rootView and baseLayout.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;
import com.qualadex.android.ui.CustomBaseLayout;
import com.qualadex.android.ui.CustomCoordinatorLayout;

import unnamed.ThrowUtil;

public final class ActivityAssetDescriptionBinding implements ViewBinding {
  @NonNull
  private final CustomBaseLayout rootView;

  @NonNull
  public final ConstraintLayout assetDescriptionActivity;

  @NonNull
  public final CustomBaseLayout baseLayout;

  @NonNull
  public final FrameLayout containerContent;

  @NonNull
  public final FrameLayout containerHeader;

  @NonNull
  public final CustomCoordinatorLayout coordinatorLayout;

  private ActivityAssetDescriptionBinding(@NonNull CustomBaseLayout rootView,
      @NonNull ConstraintLayout assetDescriptionActivity, @NonNull CustomBaseLayout baseLayout,
      @NonNull FrameLayout containerContent, @NonNull FrameLayout containerHeader,
      @NonNull CustomCoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.assetDescriptionActivity = assetDescriptionActivity;
    this.baseLayout = baseLayout;
    this.containerContent = containerContent;
    this.containerHeader = containerHeader;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  @NonNull
  public CustomBaseLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // from it, and the view is added by hand only when asked. An attachToParent of true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_asset_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and the first null result breaks out of
    // the block, so the message after it names the first missing view in this order. For example,
    // with container_content and coordinator_layout both absent, only container_content is
    // reported.
    missingId: {
      id = R.id.asset_description_activity;
      ConstraintLayout assetDescriptionActivity = ViewBindings.findChildViewById(rootView, id);
      if (assetDescriptionActivity == null) {
        break missingId;
      }

      // No lookup is done here because the root itself is this view, and the child search skips
      // the root.
      CustomBaseLayout baseLayout = (CustomBaseLayout) rootView;

      id = R.id.container_content;
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.container_header;
      FrameLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CustomCoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      return new ActivityAssetDescriptionBinding((CustomBaseLayout) rootView,
          assetDescriptionActivity, baseLayout, containerContent, containerHeader,
          coordinatorLayout);
    }
    ThrowUtil.throwNullPointer("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
