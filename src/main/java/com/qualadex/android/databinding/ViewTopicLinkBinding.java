/*
 * Binds the view_topic_link layout, a FrameLayout root holding an ImageView, a ContentSmartView
 * title and a MaterialCardView. The inflate methods create the tree and hand it to bind, which
 * looks up the three children by id in a fixed order. If any one is absent, bind reports the first
 * missing id's resource name instead of building the binding.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.qualadex.android.R;
import com.qualadex.android.ui.ContentSmartView;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.view_topic_link.
 */
public final class ViewTopicLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView graphic;

  @NonNull
  public final ContentSmartView linkTitle;

  /**
   * Unlike the root, this card is a descendant of the FrameLayout and is found by id in bind.
   */
  @NonNull
  public final MaterialCardView topicLinkCard;

  private ViewTopicLinkBinding(@NonNull FrameLayout rootView, @NonNull ImageView graphic,
      @NonNull ContentSmartView linkTitle, @NonNull MaterialCardView topicLinkCard) {
    this.rootView = rootView;
    this.graphic = graphic;
    this.linkTitle = linkTitle;
    this.topicLinkCard = topicLinkCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_topic_link, parent, false);
    // Attaching is kept apart from inflation so that root is the layout's own FrameLayout, which
    // bind casts to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicLinkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run graphic, link_title, topic_link_card; the first absent id in this order is the
    // one reported.
    missingId: {
      id = R.id.graphic;
      ImageView graphic = ViewBindings.findChildViewById(rootView, id);
      if (graphic == null) {
        break missingId;
      }

      id = R.id.link_title;
      ContentSmartView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      id = R.id.topic_link_card;
      // findChildViewById searches only below the root, so this lookup succeeds only because the
      // card sits inside the FrameLayout rather than being the root itself.
      MaterialCardView topicLinkCard = ViewBindings.findChildViewById(rootView, id);
      if (topicLinkCard == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new ViewTopicLinkBinding((FrameLayout) rootView, graphic, linkTitle, topicLinkCard);
    }
    // getResourceName turns the failed int id into its full "package:type/entry" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
