/*
 * Inflates or wraps the progress_metrics layout and exposes its navigation buttons, period labels,
 * a bar chart, a view stub and two nested bindings under a ConstraintLayout root. inflate creates
 * the tree and passes it to bind. bind resolves seventeen ids in order and builds the binding only
 * when all are found. For the two included holders, bind finds the view and then runs
 * ProgressMetricsInfoBinding.bind on it, so those fields are bindings rather than views.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.progress_metrics.
 */
public final class ProgressMetricsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPrevious;

  @NonNull
  public final TextView btnToday;

  @NonNull
  public final TextView dateRange;

  /**
   * Holds the ViewStub itself, not whatever it later inflates into. bind needs the stub to still
   * be in the tree under this id.
   */
  @NonNull
  public final ViewStub daysGoalMetHolder;

  @NonNull
  public final LinearLayout menuBar;

  /**
   * A ConstraintLayout Group, so its visibility applies to every view it references at once.
   */
  @NonNull
  public final Group menuGroup;

  @NonNull
  public final TextView month;

  /**
   * Stored as the binding made from the view with id most_answered_holder, not as that view.
   */
  @NonNull
  public final ProgressMetricsInfoBinding mostAnsweredHolder;

  @NonNull
  public final TextView questionsAnsweredLabel;

  @NonNull
  public final LinearLayout rangeBar;

  @NonNull
  public final ProgressMetricsInfoBinding rangeTotalHolder;

  /**
   * A BarChart from the MPAndroidChart library. This binding only locates it; data and styling are
   * left to callers.
   */
  @NonNull
  public final BarChart statsChart;

  @NonNull
  public final LinearLayout statsHolder;

  @NonNull
  public final TextView week;

  @NonNull
  public final TextView year;

  private ProgressMetricsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnNext,
      @NonNull ImageView btnPrevious, @NonNull TextView btnToday, @NonNull TextView dateRange,
      @NonNull ViewStub daysGoalMetHolder, @NonNull LinearLayout menuBar, @NonNull Group menuGroup,
      @NonNull TextView month, @NonNull ProgressMetricsInfoBinding mostAnsweredHolder,
      @NonNull TextView questionsAnsweredLabel, @NonNull LinearLayout rangeBar,
      @NonNull ProgressMetricsInfoBinding rangeTotalHolder, @NonNull BarChart statsChart,
      @NonNull LinearLayout statsHolder, @NonNull TextView week, @NonNull TextView year) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnToday = btnToday;
    this.dateRange = dateRange;
    this.daysGoalMetHolder = daysGoalMetHolder;
    this.menuBar = menuBar;
    this.menuGroup = menuGroup;
    this.month = month;
    this.mostAnsweredHolder = mostAnsweredHolder;
    this.questionsAnsweredLabel = questionsAnsweredLabel;
    this.rangeBar = rangeBar;
    this.rangeTotalHolder = rangeTotalHolder;
    this.statsChart = statsChart;
    this.statsHolder = statsHolder;
    this.week = week;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressMetricsBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload without a parent returns a detached root with no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressMetricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.progress_metrics, parent, false);
    // The inflater was told not to attach, so adding to the parent happens only here and only when
    // asked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressMetricsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break reports the first missing view in this
    // order. For example, a missing menu_group skips the ten lookups after it.
    missingId: {
      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      ImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btn_today;
      TextView btnToday = ViewBindings.findChildViewById(rootView, id);
      if (btnToday == null) {
        break missingId;
      }

      id = R.id.date_range;
      TextView dateRange = ViewBindings.findChildViewById(rootView, id);
      if (dateRange == null) {
        break missingId;
      }

      id = R.id.days_goal_met_holder;
      ViewStub daysGoalMetHolder = ViewBindings.findChildViewById(rootView, id);
      if (daysGoalMetHolder == null) {
        break missingId;
      }

      id = R.id.menu_bar;
      LinearLayout menuBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBar == null) {
        break missingId;
      }

      id = R.id.menu_group;
      Group menuGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuGroup == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.most_answered_holder;
      // The included holder is found as a plain View first. Its own ids are resolved afterwards by
      // the nested bind.
      View mostAnsweredHolder = ViewBindings.findChildViewById(rootView, id);
      if (mostAnsweredHolder == null) {
        break missingId;
      }
      // The nested bind runs only after the holder view was found. Anything it does on failure
      // happens inside ProgressMetricsInfoBinding.bind, outside this block's label.
      ProgressMetricsInfoBinding binding_mostAnsweredHolder = ProgressMetricsInfoBinding.bind(mostAnsweredHolder);

      id = R.id.questions_answered_label;
      TextView questionsAnsweredLabel = ViewBindings.findChildViewById(rootView, id);
      if (questionsAnsweredLabel == null) {
        break missingId;
      }

      id = R.id.range_bar;
      LinearLayout rangeBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeBar == null) {
        break missingId;
      }

      id = R.id.range_total_holder;
      View rangeTotalHolder = ViewBindings.findChildViewById(rootView, id);
      if (rangeTotalHolder == null) {
        break missingId;
      }
      // Same two-step pattern as mostAnsweredHolder: find the included view, then bind it to get a
      // typed nested binding.
      ProgressMetricsInfoBinding binding_rangeTotalHolder = ProgressMetricsInfoBinding.bind(rangeTotalHolder);

      id = R.id.stats_chart;
      BarChart statsChart = ViewBindings.findChildViewById(rootView, id);
      if (statsChart == null) {
        break missingId;
      }

      id = R.id.stats_holder;
      LinearLayout statsHolder = ViewBindings.findChildViewById(rootView, id);
      if (statsHolder == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The constructor gets the nested bindings, not the raw holder views. The cast throws if the
      // root is not a ConstraintLayout.
      return new ProgressMetricsBinding((ConstraintLayout) rootView, btnNext, btnPrevious, btnToday,
          dateRange, daysGoalMetHolder, menuBar, menuGroup, month, binding_mostAnsweredHolder,
          questionsAnsweredLabel, rangeBar, binding_rangeTotalHolder, statsChart, statsHolder, week,
          year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name of the first missing id is passed to ThrowUtil.throwNullPointer. The
    // null return follows only if that call returns.
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
