/*
 * Wraps fragment_widget_activity_tracker: a LinearLayout root with two TextViews, a RecyclerView
 * and a header sub-tree wrapped in WidgetHeaderBinding. bind looks up daily_goal_text, header,
 * recycler_view and streak_text in that order. It turns the header view into its nested binding as
 * soon as it is found and fails on the first absent ID.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_activity_tracker.
 */
public final class FragmentWidgetActivityTrackerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dailyGoalText;

  /**
   * Nested binding for the header sub-tree. Its inner views are reached through it, since no raw
   * View field for the header is kept.
   */
  @NonNull
  public final WidgetHeaderBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView streakText;

  /**
   * Private; instances come only from bind, once all four children are resolved.
   */
  private FragmentWidgetActivityTrackerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dailyGoalText, @NonNull WidgetHeaderBinding header,
      @NonNull RecyclerView recyclerView, @NonNull TextView streakText) {
    this.rootView = rootView;
    this.dailyGoalText = dailyGoalText;
    this.header = header;
    this.recyclerView = recyclerView;
    this.streakText = streakText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetActivityTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetActivityTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_activity_tracker, parent, false);
    // root is the layout's own LinearLayout because inflation did not attach it; attaching is done
    // here only when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetActivityTrackerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching. If daily_goal_text and header are found but
    // recycler_view is not, the block exits with id equal to R.id.recycler_view, and streak_text
    // is never searched.
    missingId: {
      id = R.id.daily_goal_text;
      TextView dailyGoalText = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoalText == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is built before recycler_view and streak_text are checked, so whatever
      // WidgetHeaderBinding.bind does with the sub-tree comes ahead of those lookups.
      WidgetHeaderBinding binding_header = WidgetHeaderBinding.bind(header);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.streak_text;
      TextView streakText = ViewBindings.findChildViewById(rootView, id);
      if (streakText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the header is passed on as its binding, not as the found
      // View.
      return new FragmentWidgetActivityTrackerBinding((LinearLayout) rootView, dailyGoalText,
          binding_header, recyclerView, streakText);
    }
    // The message gives the missing ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
