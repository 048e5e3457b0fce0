/*
 * Gives typed access to the views of the fragment_widget_custom_quiz layout. Either inflate
 * overload builds the view tree and hands its root to bind. bind finds each required child by id
 * and either returns a binding holding them or reports the first id it could not find. The two
 * card fields are bindings of the same included card layout, told apart only by their ids.
 * Instances come only from bind, and each one holds the views of one inflated tree.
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
 * Binds R.layout.fragment_widget_custom_quiz.
 */
public final class FragmentWidgetCustomQuizBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the view it is given to LinearLayout, so binding a tree whose
   * root is another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included card with id create_quiz. Its inner views are reached through
   * this object, not through fields of this class.
   */
  @NonNull
  public final WidgetCustomQuizCardBinding createQuiz;

  @NonNull
  public final LinearLayout customQuizWidget;

  @NonNull
  public final TextView title;

  @NonNull
  public final WidgetCustomQuizCardBinding viewQuizList;

  private FragmentWidgetCustomQuizBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetCustomQuizCardBinding createQuiz, @NonNull LinearLayout customQuizWidget,
      @NonNull TextView title, @NonNull WidgetCustomQuizCardBinding viewQuizList) {
    this.rootView = rootView;
    this.createQuiz = createQuiz;
    this.customQuizWidget = customQuizWidget;
    this.title = title;
    this.viewQuizList = viewQuizList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetCustomQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetCustomQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_custom_quiz, parent, false);
    // The inflater above is never told to attach, so it returns the layout's own root rather than
    // parent, while still using parent to build the root's layout params. Attaching here keeps
    // that root as the value passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetCustomQuizBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so on a break id names exactly the first missing
    // view. Checks run in field order, so if both create_quiz and title are absent the message
    // names create_quiz.
    missingId: {
      id = R.id.create_quiz;
      View createQuiz = ViewBindings.findChildViewById(rootView, id);
      if (createQuiz == null) {
        break missingId;
      }
      // The found view is wrapped in the included layout's own binding before the next id is
      // checked. Any exception from that call propagates before custom_quiz_widget is looked up.
      WidgetCustomQuizCardBinding binding_createQuiz = WidgetCustomQuizCardBinding.bind(createQuiz);

      id = R.id.custom_quiz_widget;
      LinearLayout customQuizWidget = ViewBindings.findChildViewById(rootView, id);
      if (customQuizWidget == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_quiz_list;
      View viewQuizList = ViewBindings.findChildViewById(rootView, id);
      if (viewQuizList == null) {
        break missingId;
      }
      WidgetCustomQuizCardBinding binding_viewQuizList = WidgetCustomQuizCardBinding.bind(viewQuizList);

      return new FragmentWidgetCustomQuizBinding((LinearLayout) rootView, binding_createQuiz,
          customQuizWidget, title, binding_viewQuizList);
    }
    // Reached only through a break, because the block's last statement returns. getResourceName
    // turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
