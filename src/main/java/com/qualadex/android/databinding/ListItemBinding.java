/*
 * Inflates or wraps the list_item layout and keeps typed references to its nine named child views,
 * so a caller can fill in a row without repeated lookups. Both inflate overloads end in bind, and
 * bind is the only place a binding is constructed. bind checks every id in a fixed order and
 * builds the object only when all of them are found; otherwise it reports the first missing one by
 * name. The fields are final and set once, so a binding stays tied to the one view tree it was
 * made from.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;
import com.qualadex.android.ui.ProgressMeter;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.list_item.
 */
public final class ListItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot: the view that was passed to bind. Add this view, not one of its
   * children, to a parent or list.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView optionsMenu;

  /**
   * A ConstraintLayout Group, so setting its visibility also sets the visibility of every view it
   * references, not just one widget.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final ProgressMeter progressMeter;

  @NonNull
  public final TextView progressPercentage;

  @NonNull
  public final TextView title;

  private ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull ImageView lockIcon,
      @NonNull ImageView optionsMenu, @NonNull Group progressGroup,
      @NonNull ProgressMeter progressMeter, @NonNull TextView progressPercentage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.description = description;
    this.icon = icon;
    this.lockIcon = lockIcon;
    this.optionsMenu = optionsMenu;
    this.progressGroup = progressGroup;
    this.progressMeter = progressMeter;
    this.progressPercentage = progressPercentage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    // The parent is passed to the inflater only so the root gets matching LayoutParams. Because
    // attachToRoot is false, adding the root to the parent happens here and only when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first id not
    // found. For example, if count is found but description is not, id is R.id.description and the
    // later lookups never run.
    missingId: {
      id = R.id.count;
      // findChildViewById searches beneath rootView's children, not rootView itself, and returns
      // null when rootView is not a ViewGroup.
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.options_menu;
      ImageView optionsMenu = ViewBindings.findChildViewById(rootView, id);
      if (optionsMenu == null) {
        break missingId;
      }

      id = R.id.progress_group;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progress_meter;
      ProgressMeter progressMeter = ViewBindings.findChildViewById(rootView, id);
      if (progressMeter == null) {
        break missingId;
      }

      id = R.id.progress_percentage;
      TextView progressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All nine lookups succeeded. The cast throws ClassCastException if the bound root is not a
      // ConstraintLayout.
      return new ListItemBinding((ConstraintLayout) rootView, count, description, icon, lockIcon,
          optionsMenu, progressGroup, progressMeter, progressPercentage, title);
    }
    // getResourceName turns the failing integer id into its full resource name, one ending in
    // id/description in the example above, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
