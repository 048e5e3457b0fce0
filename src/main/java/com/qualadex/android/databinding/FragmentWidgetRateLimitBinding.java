/*
 * Gives typed access to the fragment_widget_rate_limit layout: a MaterialCardView root holding
 * credit and reset texts, a title and an upgrade button. Callers reach bind through either inflate
 * overload or call it directly on an existing tree. bind checks the four ids in alphabetical order
 * and returns a binding only when all four are present.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_rate_limit.
 */
public final class FragmentWidgetRateLimitBinding implements ViewBinding {
  /**
   * The card root, returned from getRoot with its concrete type. bind casts the given view to
   * MaterialCardView, so a tree with another root type fails there.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView creditsText;

  @NonNull
  public final TextView resetText;

  @NonNull
  public final TextView title;

  /**
   * bind demands a MaterialButton for this id; a plain Button with the same id fails the
   * assignment with a ClassCastException.
   */
  @NonNull
  public final MaterialButton upgradeButton;

  private FragmentWidgetRateLimitBinding(@NonNull MaterialCardView rootView, @NonNull TextView creditsText, @NonNull TextView resetText, @NonNull TextView title, @NonNull MaterialButton upgradeButton) {
    this.rootView = rootView;
    this.creditsText = creditsText;
    this.resetText = resetText;
    this.title = title;
    this.upgradeButton = upgradeButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetRateLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetRateLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_rate_limit, parent, false);
    // The inflate call never attaches, so root is the card itself rather than parent. Attaching
    // here preserves that while parent still shaped the card's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetRateLimitBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is credits_text, reset_text, title, upgrade_button. When several ids are
    // absent, the message names the earliest one in this order.
    missingId: {
      id = R.id.credits_text;
      TextView creditsText = ViewBindings.findChildViewById(rootView, id);
      if (creditsText == null) {
        break missingId;
      }

      id = R.id.reset_text;
      TextView resetText = ViewBindings.findChildViewById(rootView, id);
      if (resetText == null) {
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

      return new FragmentWidgetRateLimitBinding((MaterialCardView) rootView, creditsText, resetText, title, upgradeButton);
    }
    // id holds the lookup that failed. For example, a tree missing only upgrade_button produces a
    // message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    // Required because Java needs a return or throw at the end of a non-void method, and the
    // helper is compiled as an ordinary call.
    return null;
  }
}
