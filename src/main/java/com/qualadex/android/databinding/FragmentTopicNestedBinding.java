/*
 * Wraps fragment_topic_nested: a FrameLayout root with a header close ImageView, a ContentWebView
 * header title, a LinearLayout main tab, a nested tab held as a plain View, and a RecyclerView.
 * bind finds the five children by ID in that order and stops at the first one missing. inflate
 * only creates the tree and calls bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;
import com.qualadex.android.ui.ContentWebView;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_topic_nested.
 */
public final class FragmentTopicNestedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView headerClose;

  /**
   * The view with ID header_title must be a ContentWebView, or the generic lookup's assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ContentWebView headerTitle;

  @NonNull
  public final LinearLayout mainTab;

  /**
   * Declared as a plain View, so any view type with ID nested_tab is accepted; callers that need a
   * subtype must cast it themselves.
   */
  @NonNull
  public final View nestedTab;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; the five children reach it only from bind, after each has been found.
   */
  private FragmentTopicNestedBinding(@NonNull FrameLayout rootView, @NonNull ImageView headerClose,
      @NonNull ContentWebView headerTitle, @NonNull LinearLayout mainTab, @NonNull View nestedTab,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerClose = headerClose;
    this.headerTitle = headerTitle;
    this.mainTab = mainTab;
    this.nestedTab = nestedTab;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicNestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicNestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_topic_nested, parent, false);
    // Inflating unattached makes root the layout's FrameLayout for bind; attaching to parent is
    // done separately here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicNestedBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the first missing view in the order header_close, header_title,
    // main_tab, nested_tab, recycler_view. For example, if main_tab is absent, id is R.id.main_tab
    // and the last two are never searched.
    missingId: {
      id = R.id.header_close;
      ImageView headerClose = ViewBindings.findChildViewById(rootView, id);
      if (headerClose == null) {
        break missingId;
      }

      id = R.id.header_title;
      ContentWebView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.main_tab;
      LinearLayout mainTab = ViewBindings.findChildViewById(rootView, id);
      if (mainTab == null) {
        break missingId;
      }

      id = R.id.nested_tab;
      View nestedTab = ViewBindings.findChildViewById(rootView, id);
      if (nestedTab == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; the children are passed on in the order they
      // were found.
      return new FragmentTopicNestedBinding((FrameLayout) rootView, headerClose, headerTitle,
          mainTab, nestedTab, recyclerView);
    }
    // The missing view's resource name, such as the one for main_tab in the case above, is built
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
