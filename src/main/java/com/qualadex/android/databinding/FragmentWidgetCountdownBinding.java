/*
 * Wraps fragment_widget_countdown: a MaterialCardView root holding two TextViews, test_date_info
 * and title. bind finds them in that order and builds the instance only when both exist; inflate
 * creates the tree and passes it to bind.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_countdown.
 */
public final class FragmentWidgetCountdownBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView testDateInfo;

  @NonNull
  public final TextView title;

  /**
   * Private; the only caller is bind, after both TextViews are found.
   */
  private FragmentWidgetCountdownBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView testDateInfo, @NonNull TextView title) {
    this.rootView = rootView;
    this.testDateInfo = testDateInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_countdown, parent, false);
    // With attachToRoot false, root is the card itself and not parent; this addView is the only
    // attaching step.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetCountdownBinding bind(@NonNull View rootView) {
    int id;
    // If test_date_info is found but title is not, the block exits with id equal to R.id.title. If
    // test_date_info is missing, title is never searched.
    missingId: {
      id = R.id.test_date_info;
      TextView testDateInfo = ViewBindings.findChildViewById(rootView, id);
      if (testDateInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a MaterialCardView root.
      return new FragmentWidgetCountdownBinding((MaterialCardView) rootView, testDateInfo, title);
    }
    // The missing ID's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
