/*
 * Wraps the mira_shortcuts layout, whose root is a HorizontalScrollView, and exposes the
 * LinearLayout found inside it as shortcutsContainer. inflate produces the tree and hands it to
 * bind, which needs only that one id to succeed.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.mira_shortcuts.
 */
public final class MiraShortcutsBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Callers add shortcut views here rather than to the root, because a HorizontalScrollView
   * accepts only one direct child.
   */
  @NonNull
  public final LinearLayout shortcutsContainer;

  private MiraShortcutsBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout shortcutsContainer) {
    this.rootView = rootView;
    this.shortcutsContainer = shortcutsContainer;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MiraShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiraShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.mira_shortcuts, parent, false);
    // The inflater never attaches the view itself, so addView here is the only place it joins the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiraShortcutsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shortcuts_container;
      LinearLayout shortcutsContainer = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a HorizontalScrollView, so bind
      // works only on this layout's own root.
      return new MiraShortcutsBinding((HorizontalScrollView) rootView, shortcutsContainer);
    }
    // id is still R.id.shortcuts_container here, the only lookup, and its full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
