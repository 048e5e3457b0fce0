/*
 * Wraps the custom quiz subjects layout, a LinearLayout holding a clear-all label, a header title,
 * an icon, a RecyclerView and a MaterialButton for selecting subjects. inflate loads the layout
 * without attaching, optionally adds it to the parent, and passes the root to bind. bind looks up
 * the five views in a fixed order and constructs the binding only when all of them are found.
 * Otherwise it reports the first id that was missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_custom_quiz_subjects.
 */
public final class FragmentCustomQuizSubjectsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, and the first view bind looks up, so it is the one named when several ids are
   * missing.
   */
  @NonNull
  public final TextView clearAll;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as MaterialButton; a view with id select_subjects of another class makes the generic
   * lookup's cast throw.
   */
  @NonNull
  public final MaterialButton selectSubjects;

  private FragmentCustomQuizSubjectsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clearAll, @NonNull TextView headerTitle, @NonNull ImageView icon,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton selectSubjects) {
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.headerTitle = headerTitle;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.selectSubjects = selectSubjects;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomQuizSubjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomQuizSubjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_custom_quiz_subjects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomQuizSubjectsBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. For example, if clear_all and header_title are found but icon
    // is absent, the break leaves id at R.id.icon and the message names it.
    int id;
    missingId: {
      id = R.id.clear_all;
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_subjects;
      MaterialButton selectSubjects = ViewBindings.findChildViewById(rootView, id);
      if (selectSubjects == null) {
        break missingId;
      }

      // Reached only after all five checks pass; the arguments follow the lookup order, which
      // matches the constructor's parameter order.
      return new FragmentCustomQuizSubjectsBinding((LinearLayout) rootView, clearAll, headerTitle,
          icon, recyclerView, selectSubjects);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
