/*
 * Wraps the performance_overall_item_view layout: a LinearLayout root with a title, a value, a
 * Material card and an icon. Both inflate overloads create the tree and pass its root to bind.
 * bind looks up the four ids in order, builds the binding only when all are found, and otherwise
 * names the first missing id in the error it raises through ThrowUtil.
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

import com.google.android.material.card.MaterialCardView;
import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.performance_overall_item_view.
 */
public final class PerformanceOverallItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView cardValue;

  /**
   * Held as a MaterialCardView rather than a plain View, so card-specific setters can be called
   * without a cast.
   */
  @NonNull
  public final MaterialCardView itemCardColor;

  @NonNull
  public final ImageView itemCardIcon;

  private PerformanceOverallItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardTitle, @NonNull TextView cardValue,
      @NonNull MaterialCardView itemCardColor, @NonNull ImageView itemCardIcon) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.cardValue = cardValue;
    this.itemCardColor = itemCardColor;
    this.itemCardIcon = itemCardIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceOverallItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no LayoutParams from a parent. A caller adding it later
    // supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformanceOverallItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.performance_overall_item_view, parent, false);
    // The parent only shapes the root's LayoutParams during inflation. Attaching happens here, and
    // only when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceOverallItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so breaking out leaves the id of the first view that
    // was not found.
    missingId: {
      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.card_value;
      TextView cardValue = ViewBindings.findChildViewById(rootView, id);
      if (cardValue == null) {
        break missingId;
      }

      id = R.id.item_card_color;
      MaterialCardView itemCardColor = ViewBindings.findChildViewById(rootView, id);
      if (itemCardColor == null) {
        break missingId;
      }

      id = R.id.item_card_icon;
      ImageView itemCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemCardIcon == null) {
        break missingId;
      }

      // All four views exist. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new PerformanceOverallItemViewBinding((LinearLayout) rootView, cardTitle, cardValue,
          itemCardColor, itemCardIcon);
    }
    // The resource name turns the bare integer id into a readable entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
