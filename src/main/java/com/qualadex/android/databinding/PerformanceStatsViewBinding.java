/*
 * Inflates or wraps the performance_stats_view layout and exposes its thirteen named views, mostly
 * text views plus a progress ring, a Group and a LinearLayout, under a ConstraintLayout root. Both
 * inflate overloads create the tree and hand its root to bind. bind resolves the thirteen ids in a
 * fixed order and builds the binding only when every one is present. Otherwise it stops at the
 * first gap and reports that id by name, so the binding is never partly filled.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;
import com.qualadex.android.ui.ProgressRing;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.performance_stats_view.
 */
public final class PerformanceStatsViewBinding implements ViewBinding {
  /**
   * The view passed to bind. It must be a ConstraintLayout, or the cast in bind fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answeredCorrectly;

  @NonNull
  public final TextView answeredTotal;

  /**
   * A view separate from longestStreak, which holds the value. Hiding one does not hide the other
   * unless both are referenced by longestStreakGroup.
   */
  @NonNull
  public final TextView lblLongestStreak;

  @NonNull
  public final TextView lblUniqueQuestionsAnswered;

  @NonNull
  public final TextView longestStreak;

  /**
   * A ConstraintLayout Group, so its visibility applies to every view it references rather than to
   * a single widget.
   */
  @NonNull
  public final Group longestStreakGroup;

  @NonNull
  public final TextView overallPerformance;

  @NonNull
  public final TextView percentCorrect;

  /**
   * Typed as ProgressRing rather than View, so its own methods are reachable without a cast.
   */
  @NonNull
  public final ProgressRing progressRing;

  @NonNull
  public final TextView questionsTotal;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView uniqueQuestionsAnswered;

  /**
   * A LinearLayout separate from uniqueQuestionsAnswered. Hiding this container hides whatever it
   * holds.
   */
  @NonNull
  public final LinearLayout uniqueQuestionsHolder;

  private PerformanceStatsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answeredCorrectly, @NonNull TextView answeredTotal,
      @NonNull TextView lblLongestStreak, @NonNull TextView lblUniqueQuestionsAnswered,
      @NonNull TextView longestStreak, @NonNull Group longestStreakGroup,
      @NonNull TextView overallPerformance, @NonNull TextView percentCorrect,
      @NonNull ProgressRing progressRing, @NonNull TextView questionsTotal, @NonNull TextView time,
      @NonNull TextView uniqueQuestionsAnswered, @NonNull LinearLayout uniqueQuestionsHolder) {
    this.rootView = rootView;
    this.answeredCorrectly = answeredCorrectly;
    this.answeredTotal = answeredTotal;
    this.lblLongestStreak = lblLongestStreak;
    this.lblUniqueQuestionsAnswered = lblUniqueQuestionsAnswered;
    this.longestStreak = longestStreak;
    this.longestStreakGroup = longestStreakGroup;
    this.overallPerformance = overallPerformance;
    this.percentCorrect = percentCorrect;
    this.progressRing = progressRing;
    this.questionsTotal = questionsTotal;
    this.time = time;
    this.uniqueQuestionsAnswered = uniqueQuestionsAnswered;
    this.uniqueQuestionsHolder = uniqueQuestionsHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceStatsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload without a parent yields a detached root with no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformanceStatsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.performance_stats_view, parent, false);
    // The inflater was told not to attach, so this is the only place the root joins the parent,
    // and only when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceStatsViewBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups share one id variable. Each assignment comes before its search, so a break
    // carries the failing id out of the block. For example, if the ring is missing, id is
    // R.id.progress_ring and the last four lookups are skipped.
    missingId: {
      id = R.id.answered_correctly;
      // findChildViewById searches beneath rootView's children and returns null when rootView is
      // not a ViewGroup, so passing a leaf view fails at this first lookup.
      TextView answeredCorrectly = ViewBindings.findChildViewById(rootView, id);
      if (answeredCorrectly == null) {
        break missingId;
      }

      id = R.id.answered_total;
      TextView answeredTotal = ViewBindings.findChildViewById(rootView, id);
      if (answeredTotal == null) {
        break missingId;
      }

      id = R.id.lbl_longest_streak;
      TextView lblLongestStreak = ViewBindings.findChildViewById(rootView, id);
      if (lblLongestStreak == null) {
        break missingId;
      }

      id = R.id.lbl_unique_questions_answered;
      TextView lblUniqueQuestionsAnswered = ViewBindings.findChildViewById(rootView, id);
      if (lblUniqueQuestionsAnswered == null) {
        break missingId;
      }

      id = R.id.longest_streak;
      TextView longestStreak = ViewBindings.findChildViewById(rootView, id);
      if (longestStreak == null) {
        break missingId;
      }

      id = R.id.longest_streak_group;
      Group longestStreakGroup = ViewBindings.findChildViewById(rootView, id);
      if (longestStreakGroup == null) {
        break missingId;
      }

      id = R.id.overall_performance;
      TextView overallPerformance = ViewBindings.findChildViewById(rootView, id);
      if (overallPerformance == null) {
        break missingId;
      }

      id = R.id.percent_correct;
      TextView percentCorrect = ViewBindings.findChildViewById(rootView, id);
      if (percentCorrect == null) {
        break missingId;
      }

      id = R.id.progress_ring;
      ProgressRing progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.questions_total;
      TextView questionsTotal = ViewBindings.findChildViewById(rootView, id);
      if (questionsTotal == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.unique_questions_answered;
      TextView uniqueQuestionsAnswered = ViewBindings.findChildViewById(rootView, id);
      if (uniqueQuestionsAnswered == null) {
        break missingId;
      }

      id = R.id.unique_questions_holder;
      LinearLayout uniqueQuestionsHolder = ViewBindings.findChildViewById(rootView, id);
      if (uniqueQuestionsHolder == null) {
        break missingId;
      }

      // Reached only after all thirteen checks pass. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new PerformanceStatsViewBinding((ConstraintLayout) rootView, answeredCorrectly,
          answeredTotal, lblLongestStreak, lblUniqueQuestionsAnswered, longestStreak,
          longestStreakGroup, overallPerformance, percentCorrect, progressRing, questionsTotal,
          time, uniqueQuestionsAnswered, uniqueQuestionsHolder);
    }
    // The full resource name of the first missing id becomes part of the message passed to
    // ThrowUtil.throwNullPointer.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
