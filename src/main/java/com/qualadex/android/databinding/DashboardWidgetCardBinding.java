/*
 * Gives typed access to the fifteen child views of a dashboard widget card under its
 * ConstraintLayout root: an image holder, a content source row, texts, icons, a progress bar and a
 * status row. inflate builds the layout and passes it to bind, which looks up each child by id in
 * alphabetical order of the ids. The binding is constructed only once all fifteen are found; the
 * first absent id ends the lookup and is reported by its full resource name.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.dashboard_widget_card.
 */
public final class DashboardWidgetCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; the fifteen public fields below are all views found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cardImage;

  @NonNull
  public final LinearLayout contentSourceHolder;

  @NonNull
  public final ImageView contentSourceImage;

  @NonNull
  public final TextView contentSourceText;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageBookmark;

  @NonNull
  public final ImageView imageIconDefault;

  @NonNull
  public final TextView metaData;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout statusHolder;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private DashboardWidgetCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cardImage, @NonNull LinearLayout contentSourceHolder,
      @NonNull ImageView contentSourceImage, @NonNull TextView contentSourceText,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull ImageView imageBookmark, @NonNull ImageView imageIconDefault,
      @NonNull TextView metaData, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout statusHolder, @NonNull ImageView statusIcon,
      @NonNull TextView statusText, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.contentSourceHolder = contentSourceHolder;
    this.contentSourceImage = contentSourceImage;
    this.contentSourceText = contentSourceText;
    this.description = description;
    this.icon = icon;
    this.image = image;
    this.imageBookmark = imageBookmark;
    this.imageIconDefault = imageIconDefault;
    this.metaData = metaData;
    this.progressBar = progressBar;
    this.statusHolder = statusHolder;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardWidgetCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the card detached, so the caller adds it and gives it
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardWidgetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dashboard_widget_card, parent, false);
    // Adding after inflating with attach false keeps root as the card itself; when LayoutInflater
    // attaches, it returns the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardWidgetCardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so when the block is left early it names the missing view.
    int id;
    // Every null result breaks out of this labeled block to the error path; the only normal exit
    // is the return at its end.
    missingId: {
      id = R.id.card_image;
      FrameLayout cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.content_source_holder;
      LinearLayout contentSourceHolder = ViewBindings.findChildViewById(rootView, id);
      if (contentSourceHolder == null) {
        break missingId;
      }

      id = R.id.content_source_image;
      ImageView contentSourceImage = ViewBindings.findChildViewById(rootView, id);
      if (contentSourceImage == null) {
        break missingId;
      }

      id = R.id.content_source_text;
      TextView contentSourceText = ViewBindings.findChildViewById(rootView, id);
      if (contentSourceText == null) {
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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_bookmark;
      ImageView imageBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imageBookmark == null) {
        break missingId;
      }

      id = R.id.image_icon_default;
      ImageView imageIconDefault = ViewBindings.findChildViewById(rootView, id);
      if (imageIconDefault == null) {
        break missingId;
      }

      id = R.id.meta_data;
      TextView metaData = ViewBindings.findChildViewById(rootView, id);
      if (metaData == null) {
        break missingId;
      }

      // Typed as ProgressBar, so the view with this id must be one, or assigning the lookup result
      // fails.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status_holder;
      LinearLayout statusHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusHolder == null) {
        break missingId;
      }

      // The lookup order decides which id is reported: if both status_icon and title were absent,
      // the lookup stops here and names status_icon, since title is checked last.
      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a card layout with another root type fails here,
      // after every child was found.
      return new DashboardWidgetCardBinding((ConstraintLayout) rootView, cardImage,
          contentSourceHolder, contentSourceImage, contentSourceText, description, icon, image,
          imageBookmark, imageIconDefault, metaData, progressBar, statusHolder, statusIcon,
          statusText, title);
    }
    // For example, a card without meta_data reports the app package followed by :id/meta_data.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    // Reached only if the ThrowUtil call returns.
    return null;
  }
}
