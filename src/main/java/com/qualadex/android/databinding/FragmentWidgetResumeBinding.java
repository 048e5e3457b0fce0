/*
 * Binds the fragment_widget_resume layout: under a LinearLayout root, a card with a category name,
 * a graphic, a lock icon, a ProgressMeter with its text, and a title. inflate builds the tree,
 * optionally attaches it to parent, and passes the root to bind. bind resolves all seven children
 * by id in alphabetical order of id. It returns a binding only if every lookup finds a view of the
 * expected type, and otherwise reports the first missing id.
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
import com.qualadex.android.ui.ProgressMeter;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_resume.
 */
public final class FragmentWidgetResumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id like the other children, not taken as the root. The card and the views under it
   * are each looked up directly from rootView.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView graphic;

  @NonNull
  public final ImageView lockIcon;

  /**
   * A project view type. bind requires the progress_meter view to be a ProgressMeter, or the
   * assignment fails with a ClassCastException.
   */
  @NonNull
  public final ProgressMeter progressMeter;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView title;

  private FragmentWidgetResumeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView categoryName,
      @NonNull ImageView graphic, @NonNull ImageView lockIcon, @NonNull ProgressMeter progressMeter,
      @NonNull TextView progressText, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.categoryName = categoryName;
    this.graphic = graphic;
    this.lockIcon = lockIcon;
    this.progressMeter = progressMeter;
    this.progressText = progressText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetResumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetResumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_resume, parent, false);
    // The inflater does not attach, so root is the layout's own LinearLayout. Attaching afterwards
    // keeps that view as what bind casts and stores.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetResumeBinding bind(@NonNull View rootView) {
    int id;
    // Order is card_view, category_name, graphic, lock_icon, progress_meter, progress_text, title.
    // Each step sets id first, so a break always leaves id on the view that was missing.
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.graphic;
      ImageView graphic = ViewBindings.findChildViewById(rootView, id);
      if (graphic == null) {
        break missingId;
      }

      // lockIcon is required like every other field. bind does not check its visibility, only that
      // a view with this id exists.
      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.progress_meter;
      ProgressMeter progressMeter = ViewBindings.findChildViewById(rootView, id);
      if (progressMeter == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentWidgetResumeBinding((LinearLayout) rootView, cardView, categoryName,
          graphic, lockIcon, progressMeter, progressText, title);
    }
    // Example: if only progress_text is missing, the first five lookups succeed, id becomes
    // R.id.progress_text, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
