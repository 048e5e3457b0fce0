/*
 * Gives typed access to a chart marker's date and number texts and the layout that holds them.
 * inflate hands the inflated root to bind, which finds the three children by id in order and
 * builds the binding only when all exist.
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
 * Binds R.layout.chart_marker_view.
 */
public final class ChartMarkerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionDate;

  @NonNull
  public final LinearLayout descriptionHolder;

  @NonNull
  public final TextView descriptionNumber;

  private ChartMarkerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionDate,
      @NonNull LinearLayout descriptionHolder, @NonNull TextView descriptionNumber) {
    this.rootView = rootView;
    this.descriptionDate = descriptionDate;
    this.descriptionHolder = descriptionHolder;
    this.descriptionNumber = descriptionNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and its root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.chart_marker_view, parent, false);
    // Adding manually keeps root as the marker view rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartMarkerViewBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error names the first absent one; if both description_date
    // and description_number were missing, description_date is reported.
    int id;
    missingId: {
      id = R.id.description_date;
      TextView descriptionDate = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDate == null) {
        break missingId;
      }

      id = R.id.description_holder;
      // Found from the root like the others, whether or not the texts sit inside this holder.
      LinearLayout descriptionHolder = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHolder == null) {
        break missingId;
      }

      id = R.id.description_number;
      TextView descriptionNumber = ViewBindings.findChildViewById(rootView, id);
      if (descriptionNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ChartMarkerViewBinding((LinearLayout) rootView, descriptionDate, descriptionHolder,
          descriptionNumber);
    }
    // The message carries the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
