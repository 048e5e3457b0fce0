/*
 * Binds the view_topic_content layout, a LinearLayout root holding eight required children, among
 * them two ContentSmartViews, an AssetAssociationFlexboxLayout, two ImageViews, a FrameLayout, a
 * nested LinearLayout and a divider view. The inflate methods create the tree and pass it to bind,
 * which looks up each child by id in a fixed order. The binding is built only when all eight
 * lookups succeed; otherwise the first missing id is reported by resource name.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;
import com.qualadex.android.ui.AssetAssociationFlexboxLayout;
import com.qualadex.android.ui.ContentSmartView;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.view_topic_content.
 */
public final class ViewTopicContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AssetAssociationFlexboxLayout associationsHolder;

  @NonNull
  public final ContentSmartView content;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView graphic;

  @NonNull
  public final ImageView imageBookmark;

  @NonNull
  public final FrameLayout imageNote;

  @NonNull
  public final LinearLayout linksContainer;

  @NonNull
  public final ContentSmartView title;

  /**
   * Private, so every instance comes from bind and every field is non-null; the argument order
   * must match the order bind passes them in.
   */
  private ViewTopicContentBinding(@NonNull LinearLayout rootView,
      @NonNull AssetAssociationFlexboxLayout associationsHolder, @NonNull ContentSmartView content,
      @NonNull View divider, @NonNull ImageView graphic, @NonNull ImageView imageBookmark,
      @NonNull FrameLayout imageNote, @NonNull LinearLayout linksContainer,
      @NonNull ContentSmartView title) {
    this.rootView = rootView;
    this.associationsHolder = associationsHolder;
    this.content = content;
    this.divider = divider;
    this.graphic = graphic;
    this.imageBookmark = imageBookmark;
    this.imageNote = imageNote;
    this.linksContainer = linksContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_topic_content, parent, false);
    // Attaching is kept apart from inflation so that root is the layout's own LinearLayout, which
    // bind casts to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run associations_holder, content, divider, graphic, image_bookmark, image_note,
    // links_container, title; the first absent id in this order is the one reported.
    missingId: {
      id = R.id.associations_holder;
      // findChildViewById is generic, so the cast to AssetAssociationFlexboxLayout happens at this
      // assignment; a view with this id of another class ends in a ClassCastException, not a null.
      AssetAssociationFlexboxLayout associationsHolder = ViewBindings.findChildViewById(rootView, id);
      if (associationsHolder == null) {
        break missingId;
      }

      id = R.id.content;
      ContentSmartView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so any view class with the divider id satisfies this lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.graphic;
      ImageView graphic = ViewBindings.findChildViewById(rootView, id);
      if (graphic == null) {
        break missingId;
      }

      id = R.id.image_bookmark;
      ImageView imageBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imageBookmark == null) {
        break missingId;
      }

      id = R.id.image_note;
      FrameLayout imageNote = ViewBindings.findChildViewById(rootView, id);
      if (imageNote == null) {
        break missingId;
      }

      id = R.id.links_container;
      LinearLayout linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      id = R.id.title;
      ContentSmartView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; all nine views are passed in the
      // constructor's parameter order.
      return new ViewTopicContentBinding((LinearLayout) rootView, associationsHolder, content,
          divider, graphic, imageBookmark, imageNote, linksContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
