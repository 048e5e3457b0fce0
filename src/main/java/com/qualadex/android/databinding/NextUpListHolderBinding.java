/*
 * Inflates or wraps the next_up_list_holder layout and holds references to its two text views and
 * one image under a LinearLayout root. inflate creates the tree with the parent only for
 * LayoutParams, attaches it if asked, and then delegates to bind. bind resolves the three ids in
 * order and builds the binding only when all three are present; the first missing one is reported
 * by its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.next_up_list_holder.
 */
public final class NextUpListHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nextUpLabel;

  @NonNull
  public final TextView nextUpTitle;

  @NonNull
  public final ImageView pinnedWidgetsIcon;

  private NextUpListHolderBinding(@NonNull LinearLayout rootView, @NonNull TextView nextUpLabel,
      @NonNull TextView nextUpTitle, @NonNull ImageView pinnedWidgetsIcon) {
    this.rootView = rootView;
    this.nextUpLabel = nextUpLabel;
    this.nextUpTitle = nextUpTitle;
    this.pinnedWidgetsIcon = pinnedWidgetsIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextUpListHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the view detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextUpListHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.next_up_list_holder, parent, false);
    // attachToParent is applied here, after inflation, so bind always gets the layout root rather
    // than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextUpListHolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run label, title, icon. A break from any of them leaves id at that step, so only the
    // first missing view is named even if several are absent.
    missingId: {
      id = R.id.next_up_label;
      TextView nextUpLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextUpLabel == null) {
        break missingId;
      }

      id = R.id.next_up_title;
      TextView nextUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextUpTitle == null) {
        break missingId;
      }

      id = R.id.pinned_widgets_icon;
      ImageView pinnedWidgetsIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinnedWidgetsIcon == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views. The cast fails if the root is
      // not a LinearLayout.
      return new NextUpListHolderBinding((LinearLayout) rootView, nextUpLabel, nextUpTitle,
          pinnedWidgetsIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
