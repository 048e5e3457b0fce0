/*
 * Wraps the scenario_list_header layout, a FrameLayout root holding a single ProgressMeter. Both
 * inflate methods build the view tree and hand it to bind, which finds the meter by id. If the
 * meter is absent, bind reports the id's resource name instead of building the binding.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;
import com.qualadex.android.ui.ProgressMeter;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.scenario_list_header.
 */
public final class ScenarioListHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressMeter progressMeter;

  private ScenarioListHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressMeter progressMeter) {
    this.rootView = rootView;
    this.progressMeter = progressMeter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenarioListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenarioListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.scenario_list_header, parent, false);
    // Inflation above used attachToRoot false so the returned view is this layout's root; when
    // attaching is asked for, it is done here with addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenarioListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, id can only be R.id.progress_meter when the block is left early.
    missingId: {
      id = R.id.progress_meter;
      ProgressMeter progressMeter = ViewBindings.findChildViewById(rootView, id);
      if (progressMeter == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new ScenarioListHeaderBinding((FrameLayout) rootView, progressMeter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
