/*
 * Gives typed access to the library_list_header layout, a LinearLayout root with a single sort
 * control. inflate builds the tree and passes it to bind. bind finds that one child and wraps it,
 * or reports its resource name through ThrowUtil.throwNullPointer when it is absent.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.library_list_header.
 */
public final class LibraryListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The sort control is typed as TextView, so it is used through TextView and View methods such as
   * text and click listeners.
   */
  @NonNull
  public final TextView btnSort;

  private LibraryListHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSort) {
    this.rootView = rootView;
    this.btnSort = btnSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.library_list_header, parent, false);
    if (attachToParent) {
      // The header joins the parent only here, after inflation, and only when attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so any failure in this block names btn_sort.
      id = R.id.btn_sort;
      TextView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      return new LibraryListHeaderBinding((LinearLayout) rootView, btnSort);
    }
    // The missing ID is rendered as its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
