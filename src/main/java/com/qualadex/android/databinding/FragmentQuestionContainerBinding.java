/*
 * Wraps the question container layout, a FrameLayout root with a bookmark TooltipCard, a content
 * container, a debug info label and a tip container. inflate loads the layout and passes the root
 * to bind. bind looks up the four views in a fixed order and builds the binding only when all of
 * them are found; otherwise it reports the first id that was missing.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;
import com.qualadex.android.ui.TooltipCard;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_question_container.
 */
public final class FragmentQuestionContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's TooltipCard. The generic lookup casts to it, so a view with id
   * bookmark_tooltip of another class throws ClassCastException.
   */
  @NonNull
  public final TooltipCard bookmarkTooltip;

  @NonNull
  public final FrameLayout container;

  /**
   * A required TextView; bind fails if the layout omits it, as with any of the four views.
   */
  @NonNull
  public final TextView debugInfo;

  @NonNull
  public final FrameLayout tipContainer;

  private FragmentQuestionContainerBinding(@NonNull FrameLayout rootView,
      @NonNull TooltipCard bookmarkTooltip, @NonNull FrameLayout container,
      @NonNull TextView debugInfo, @NonNull FrameLayout tipContainer) {
    this.rootView = rootView;
    this.bookmarkTooltip = bookmarkTooltip;
    this.container = container;
    this.debugInfo = debugInfo;
    this.tipContainer = tipContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_question_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionContainerBinding bind(@NonNull View rootView) {
    // id follows each lookup. With bookmark_tooltip and container present but debug_info absent,
    // the break leaves id at R.id.debug_info.
    int id;
    missingId: {
      id = R.id.bookmark_tooltip;
      TooltipCard bookmarkTooltip = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkTooltip == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.debug_info;
      TextView debugInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugInfo == null) {
        break missingId;
      }

      id = R.id.tip_container;
      FrameLayout tipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout for the cast to succeed.
      return new FragmentQuestionContainerBinding((FrameLayout) rootView, bookmarkTooltip,
          container, debugInfo, tipContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
