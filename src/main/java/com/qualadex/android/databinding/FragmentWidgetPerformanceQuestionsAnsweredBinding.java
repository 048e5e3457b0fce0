/*
 * Exposes the views of the fragment_widget_performance_questions_answered layout: an included
 * header and a ProgressMetricsView under a LinearLayout root. Both inflate overloads end in bind.
 * bind finds the header, wraps it in its own binding, then finds progress_metrics, and builds the
 * binding only if both lookups succeed.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;
import com.qualadex.android.ui.ProgressMetricsView;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_performance_questions_answered.
 */
public final class FragmentWidgetPerformanceQuestionsAnsweredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidgetHeaderBinding header;

  /**
   * A project view type. bind requires the view with id progress_metrics to be an instance of
   * ProgressMetricsView, or the assignment fails with a ClassCastException.
   */
  @NonNull
  public final ProgressMetricsView progressMetrics;

  private FragmentWidgetPerformanceQuestionsAnsweredBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetHeaderBinding header, @NonNull ProgressMetricsView progressMetrics) {
    this.rootView = rootView;
    this.header = header;
    this.progressMetrics = progressMetrics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetPerformanceQuestionsAnsweredBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetPerformanceQuestionsAnsweredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_performance_questions_answered, parent, false);
    // Attaching here rather than through the inflater keeps root as this layout's top view, which
    // bind casts to LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetPerformanceQuestionsAnsweredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound as a nested binding, so its own child lookups run inside that call
      // before progress_metrics is searched.
      WidgetHeaderBinding binding_header = WidgetHeaderBinding.bind(header);

      id = R.id.progress_metrics;
      ProgressMetricsView progressMetrics = ViewBindings.findChildViewById(rootView, id);
      if (progressMetrics == null) {
        break missingId;
      }

      return new FragmentWidgetPerformanceQuestionsAnsweredBinding((LinearLayout) rootView,
          binding_header, progressMetrics);
    }
    // Example: a tree with a header but no progress_metrics leaves id as R.id.progress_metrics, so
    // the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
