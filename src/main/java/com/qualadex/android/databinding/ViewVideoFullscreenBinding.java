/*
 * Binds the view_video_fullscreen layout, whose ConstraintLayout root is also exposed as
 * videoOverlay and must contain the videoHolder child. inflate builds the view tree and delegates
 * to bind, which alone calls the private constructor.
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

import unnamed.ThrowUtil;

public final class ViewVideoFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout videoHolder;

  @NonNull
  public final ConstraintLayout videoOverlay;

  private ViewVideoFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout videoHolder, @NonNull ConstraintLayout videoOverlay) {
    this.rootView = rootView;
    this.videoHolder = videoHolder;
    this.videoOverlay = videoOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not parent, is returned. Adding the root to
    // parent afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_video_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoFullscreenBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched so that, on break, the missing view's resource name can go
    // into the message.
    missingId: {
      id = R.id.video_holder;
      FrameLayout videoHolder = ViewBindings.findChildViewById(rootView, id);
      if (videoHolder == null) {
        break missingId;
      }

      // videoOverlay and rootView are the same object; this cast fails with a ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout videoOverlay = (ConstraintLayout) rootView;

      return new ViewVideoFullscreenBinding((ConstraintLayout) rootView, videoHolder, videoOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
