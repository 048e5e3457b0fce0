/*
 * Holds typed references to the views of the progress_metrics_info layout: a LinearLayout root,
 * three TextViews and a nested LinearLayout. Both inflate methods build the view tree and pass it
 * to bind, and callers can also call bind directly on a tree inflated elsewhere. bind looks up
 * each required child by id in a fixed order and builds the binding only when all four are found;
 * otherwise it reports the first missing id by its resource name.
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

import unnamed.ThrowUtil;

/**
 * Binds R.layout.progress_metrics_info.
 */
public final class ProgressMetricsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final LinearLayout additionalInfoHolder;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView total;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ProgressMetricsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView additionalInfo, @NonNull LinearLayout additionalInfoHolder,
      @NonNull TextView label, @NonNull TextView total) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.additionalInfoHolder = additionalInfoHolder;
    this.label = label;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressMetricsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressMetricsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.progress_metrics_info, parent, false);
    // The layout is inflated with attachToRoot false, so parent only supplies layout params and
    // the inflater returns the layout's own root rather than parent; attaching is then done by
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressMetricsInfoBinding bind(@NonNull View rootView) {
    // id holds the most recently looked-up id, so when a lookup fails and the block breaks, the
    // code after the block names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.additional_info;
      TextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.additional_info_holder;
      LinearLayout additionalInfoHolder = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoHolder == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; bind on any other view type ends
      // in a ClassCastException.
      return new ProgressMetricsInfoBinding((LinearLayout) rootView, additionalInfo,
          additionalInfoHolder, label, total);
    }
    // getResourceName gives the full "package:type/entry" name, so a missing label is reported by
    // its id/label entry rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
