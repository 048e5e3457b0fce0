/*
 * Gives typed access to the fragment_widget_upgrade layout, a MaterialCardView root with a
 * description, an icon, a title and an upgrade button. inflate builds the tree and passes it to
 * bind. bind requires all four children and returns the holder only when each lookup succeeds. On
 * the first failed lookup, the missing ID's resource name goes to ThrowUtil.throwNullPointer.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_upgrade.
 */
public final class FragmentWidgetUpgradeBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is obtained by casting bind's argument, so the inflated root must be a
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton upgradeButton;

  private FragmentWidgetUpgradeBinding(@NonNull MaterialCardView rootView, @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView title, @NonNull MaterialButton upgradeButton) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.title = title;
    this.upgradeButton = upgradeButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView below. Inflation never
    // attaches, so attaching happens only there.
    View root = inflater.inflate(R.layout.fragment_widget_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order description, icon, title, upgrade_button, and id tracks the current
    // step. A missing icon, for example, exits with id equal to R.id.icon before title is tried.
    missingId: {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      MaterialButton upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      return new FragmentWidgetUpgradeBinding((MaterialCardView) rootView, description, icon, title, upgradeButton);
    }
    // The break is the only way here, so id is always the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
