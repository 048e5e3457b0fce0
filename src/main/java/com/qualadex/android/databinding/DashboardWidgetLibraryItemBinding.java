/*
 * Wraps the dashboard widget library item layout, a LinearLayout holding a background square view,
 * an image and a name label, as typed fields. Both inflate overloads load the layout and end in
 * bind. bind looks up each child by id in a fixed order and builds the binding only when all three
 * are found; otherwise it reports the first id that was missing.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.dashboard_widget_library_item.
 */
public final class DashboardWidgetLibraryItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root it is given to LinearLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgSquare;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private DashboardWidgetLibraryItemBinding(@NonNull LinearLayout rootView, @NonNull View bgSquare,
      @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.bgSquare = bgSquare;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardWidgetLibraryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardWidgetLibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dashboard_widget_library_item, parent, false);
    // The inflater was told not to attach, so parent only supplies layout parameters during
    // inflation; adding here makes the root a child of parent once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardWidgetLibraryItemBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was not found. For
    // example, with bg_square present but image absent, the message names the image resource.
    int id;
    missingId: {
      id = R.id.bg_square;
      View bgSquare = ViewBindings.findChildViewById(rootView, id);
      if (bgSquare == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new DashboardWidgetLibraryItemBinding((LinearLayout) rootView, bgSquare, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
