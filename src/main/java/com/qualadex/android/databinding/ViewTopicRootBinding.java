/*
 * Binds the view_topic_root layout by looking up six required children under a ConstraintLayout
 * root and keeping them in final fields. Both inflate overloads end in bind, which is the only
 * caller of the private constructor, so an instance exists only once every lookup has succeeded.
 * The topicRoot field and getRoot() return the same object.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;
import com.qualadex.android.ui.AssetAssociationFlexboxLayout;
import com.qualadex.android.ui.ContentSmartView;

import unnamed.ThrowUtil;

public final class ViewTopicRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AssetAssociationFlexboxLayout associationsHolder;

  @NonNull
  public final ContentSmartView content;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageBookmark;

  @NonNull
  public final FrameLayout imageNote;

  @NonNull
  public final ContentSmartView title;

  @NonNull
  public final ConstraintLayout topicRoot;

  private ViewTopicRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull AssetAssociationFlexboxLayout associationsHolder, @NonNull ContentSmartView content,
      @NonNull View divider, @NonNull ImageView imageBookmark, @NonNull FrameLayout imageNote,
      @NonNull ContentSmartView title, @NonNull ConstraintLayout topicRoot) {
    this.rootView = rootView;
    this.associationsHolder = associationsHolder;
    this.content = content;
    this.divider = divider;
    this.imageBookmark = imageBookmark;
    this.imageNote = imageNote;
    this.title = title;
    this.topicRoot = topicRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the inflated root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root rather
    // than parent, which bind needs. When attachToParent is true the root is added afterwards, and
    // that step needs a non-null parent.
    View root = inflater.inflate(R.layout.view_topic_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicRootBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching, so breaking out of this labelled block
    // leaves id naming the first view not found. For example, if content and title are both
    // absent, content is the one reported.
    missingId: {
      id = R.id.associations_holder;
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
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.title;
      ContentSmartView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // topicRoot is the root itself; a root that is not a ConstraintLayout fails this cast with a
      // ClassCastException.
      ConstraintLayout topicRoot = (ConstraintLayout) rootView;

      return new ViewTopicRootBinding((ConstraintLayout) rootView, associationsHolder, content,
          divider, imageBookmark, imageNote, title, topicRoot);
    }
    // Reached only through a break. The failing ID's resource name is put into the message handed
    // to ThrowUtil.throwNullPointer.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
