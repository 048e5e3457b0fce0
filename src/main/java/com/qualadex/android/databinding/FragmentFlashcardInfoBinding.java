/*
 * Wraps the flashcard info layout, a FrameLayout root holding one QuestionInfoView. inflate loads
 * the layout and hands the root to bind. bind finds question_info_view below the root or reports
 * that id as missing.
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
import com.qualadex.android.ui.QuestionInfoView;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_flashcard_info.
 */
public final class FragmentFlashcardInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the app's QuestionInfoView found by id. bind types it through an inferred generic cast,
   * so a view of another class with that id throws ClassCastException.
   */
  @NonNull
  public final QuestionInfoView questionInfoView;

  private FragmentFlashcardInfoBinding(@NonNull FrameLayout rootView,
      @NonNull QuestionInfoView questionInfoView) {
    this.rootView = rootView;
    this.questionInfoView = questionInfoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlashcardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlashcardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_flashcard_info, parent, false);
    // The root is added here rather than by the inflater, because attaching during inflation would
    // make inflate return parent and bind would then get parent instead of the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlashcardInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.question_info_view;
      QuestionInfoView questionInfoView = ViewBindings.findChildViewById(rootView, id);
      if (questionInfoView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentFlashcardInfoBinding((FrameLayout) rootView, questionInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
