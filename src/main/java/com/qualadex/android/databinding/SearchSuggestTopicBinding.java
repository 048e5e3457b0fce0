/*
 * Binds the search_suggest_topic layout: a FrameLayout root and the TextView inside it. bind,
 * reached directly or through either inflate method, finds the TextView by id and exposes the root
 * twice, once through getRoot and once as suggestTopicHolder. If the TextView is missing, its
 * resource name is reported instead of building the binding.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.search_suggest_topic.
 */
public final class SearchSuggestTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView suggestTopic;

  /**
   * The same object as rootView; see how bind assigns it.
   */
  @NonNull
  public final FrameLayout suggestTopicHolder;

  private SearchSuggestTopicBinding(@NonNull FrameLayout rootView, @NonNull TextView suggestTopic,
      @NonNull FrameLayout suggestTopicHolder) {
    this.rootView = rootView;
    this.suggestTopic = suggestTopic;
    this.suggestTopicHolder = suggestTopicHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.search_suggest_topic, parent, false);
    // Attaching is kept separate from inflation so that root is the layout's own FrameLayout,
    // which bind casts to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.suggest_topic;
      TextView suggestTopic = ViewBindings.findChildViewById(rootView, id);
      if (suggestTopic == null) {
        break missingId;
      }

      // The holder is the root view itself; findChildViewById searches only below the root, so the
      // holder is taken by casting instead of a lookup and needs no null check.
      FrameLayout suggestTopicHolder = (FrameLayout) rootView;

      return new SearchSuggestTopicBinding((FrameLayout) rootView, suggestTopic,
          suggestTopicHolder);
    }
    // Only suggest_topic is looked up, so it is the only id that can be reported here.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
