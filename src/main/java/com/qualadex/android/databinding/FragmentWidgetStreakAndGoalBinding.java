/*
 * Gives typed access to the fragment_widget_streak_and_goal layout: a LinearLayout root holding a
 * streak card, a daily-goal card, a text for each, and a title. inflate builds the tree and hands
 * it to bind. bind looks the five children up in order and constructs the holder once every one
 * resolves. Otherwise the first unresolved ID is turned into a readable resource name and passed
 * to ThrowUtil.throwNullPointer.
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

import com.google.android.material.card.MaterialCardView;
import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_streak_and_goal.
 */
public final class FragmentWidgetStreakAndGoalBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. It is set by casting bind's argument to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cards and their texts are separate required lookups, so a layout that keeps a card but
   * drops its text still fails in bind.
   */
  @NonNull
  public final MaterialCardView cardDailyGoal;

  @NonNull
  public final MaterialCardView cardStreak;

  @NonNull
  public final TextView dailyGoalText;

  @NonNull
  public final TextView streakText;

  @NonNull
  public final TextView title;

  private FragmentWidgetStreakAndGoalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardDailyGoal, @NonNull MaterialCardView cardStreak,
      @NonNull TextView dailyGoalText, @NonNull TextView streakText, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardDailyGoal = cardDailyGoal;
    this.cardStreak = cardStreak;
    this.dailyGoalText = dailyGoalText;
    this.streakText = streakText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetStreakAndGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetStreakAndGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_streak_and_goal, parent, false);
    // If attachToParent is true with a null parent, this call dereferences null. Passing true
    // therefore requires a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetStreakAndGoalBinding bind(@NonNull View rootView) {
    int id;
    // Order of the search: card_daily_goal, card_streak, daily_goal_text, streak_text, title. If
    // both cards were absent, only card_daily_goal would be reported, because the block exits at
    // the first miss.
    missingId: {
      id = R.id.card_daily_goal;
      MaterialCardView cardDailyGoal = ViewBindings.findChildViewById(rootView, id);
      if (cardDailyGoal == null) {
        break missingId;
      }

      id = R.id.card_streak;
      MaterialCardView cardStreak = ViewBindings.findChildViewById(rootView, id);
      if (cardStreak == null) {
        break missingId;
      }

      id = R.id.daily_goal_text;
      TextView dailyGoalText = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoalText == null) {
        break missingId;
      }

      id = R.id.streak_text;
      TextView streakText = ViewBindings.findChildViewById(rootView, id);
      if (streakText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentWidgetStreakAndGoalBinding((LinearLayout) rootView, cardDailyGoal,
          cardStreak, dailyGoalText, streakText, title);
    }
    // id holds the ID from the failed step, and getResourceName converts it to its
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
