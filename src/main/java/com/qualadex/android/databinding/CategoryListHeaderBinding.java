/*
 * Gives typed access to the views of the category list header: an info icon and five tag filters,
 * each wrapped in its own CategoryTagFilterBinding. Both inflate overloads inflate the layout and
 * hand the root to bind. bind looks up each required child in a fixed order and builds the binding
 * only when all are present; otherwise it reports the first absent id.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.category_list_header.
 */
public final class CategoryListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filtersInfo;

  /**
   * Each tag is a nested binding, so its text is reached as, for example, tagGreen.tagText.
   */
  @NonNull
  public final CategoryTagFilterBinding tagBookmark;

  @NonNull
  public final CategoryTagFilterBinding tagGreen;

  @NonNull
  public final CategoryTagFilterBinding tagRed;

  @NonNull
  public final CategoryTagFilterBinding tagUnanswered;

  @NonNull
  public final CategoryTagFilterBinding tagYellow;

  private CategoryListHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView filtersInfo,
      @NonNull CategoryTagFilterBinding tagBookmark, @NonNull CategoryTagFilterBinding tagGreen,
      @NonNull CategoryTagFilterBinding tagRed, @NonNull CategoryTagFilterBinding tagUnanswered,
      @NonNull CategoryTagFilterBinding tagYellow) {
    this.rootView = rootView;
    this.filtersInfo = filtersInfo;
    this.tagBookmark = tagBookmark;
    this.tagGreen = tagGreen;
    this.tagRed = tagRed;
    this.tagUnanswered = tagUnanswered;
    this.tagYellow = tagYellow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.category_list_header, parent, false);
    // Inflating with attach false and adding afterwards keeps root as the inflated view itself,
    // not the parent that LayoutInflater returns when it attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryListHeaderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.filters_info;
      ImageView filtersInfo = ViewBindings.findChildViewById(rootView, id);
      if (filtersInfo == null) {
        break missingId;
      }

      id = R.id.tag_bookmark;
      View tagBookmark = ViewBindings.findChildViewById(rootView, id);
      if (tagBookmark == null) {
        break missingId;
      }
      // The child is bound right away, so a tag filter lacking tag_text is reported by this nested
      // bind before the remaining tags are looked up.
      CategoryTagFilterBinding binding_tagBookmark = CategoryTagFilterBinding.bind(tagBookmark);

      id = R.id.tag_green;
      View tagGreen = ViewBindings.findChildViewById(rootView, id);
      if (tagGreen == null) {
        break missingId;
      }
      CategoryTagFilterBinding binding_tagGreen = CategoryTagFilterBinding.bind(tagGreen);

      id = R.id.tag_red;
      View tagRed = ViewBindings.findChildViewById(rootView, id);
      if (tagRed == null) {
        break missingId;
      }
      CategoryTagFilterBinding binding_tagRed = CategoryTagFilterBinding.bind(tagRed);

      id = R.id.tag_unanswered;
      View tagUnanswered = ViewBindings.findChildViewById(rootView, id);
      if (tagUnanswered == null) {
        break missingId;
      }
      CategoryTagFilterBinding binding_tagUnanswered = CategoryTagFilterBinding.bind(tagUnanswered);

      id = R.id.tag_yellow;
      View tagYellow = ViewBindings.findChildViewById(rootView, id);
      if (tagYellow == null) {
        break missingId;
      }
      CategoryTagFilterBinding binding_tagYellow = CategoryTagFilterBinding.bind(tagYellow);

      // The root must be a LinearLayout; any other root type fails this cast.
      return new CategoryListHeaderBinding((LinearLayout) rootView, filtersInfo,
          binding_tagBookmark, binding_tagGreen, binding_tagRed, binding_tagUnanswered,
          binding_tagYellow);
    }
    // getResourceName gives the full package:type/entry name, for example the app package followed
    // by :id/tag_red when tag_red is absent.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    // Reached only if the ThrowUtil call returns.
    return null;
  }
}
