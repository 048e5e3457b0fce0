/*
 * Wraps the filter title holder layout, whose root view is a single TextView, so the binding holds
 * that view and nothing else.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.filter_title_holder.
 */
public final class FilterTitleHolderBinding implements ViewBinding {
  /**
   * Exposed only as the return of getRoot, typed as TextView so callers can set text without
   * casting.
   */
  @NonNull
  private final TextView rootView;

  private FilterTitleHolderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterTitleHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterTitleHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.filter_title_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child lookup is done here. A null root goes to ThrowUtil.throwNullPointer, and any root
   * that is not a TextView fails the cast.
   */
  @NonNull
  public static FilterTitleHolderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      ThrowUtil.throwNullPointer("rootView");
      return null;
    }

    return new FilterTitleHolderBinding((TextView) rootView);
  }
}
