/*
 * Wraps fragment_widget_catalog: a LinearLayout root holding a header sub-tree, wrapped in
 * WidgetHeaderBinding, and a RecyclerView for the catalog. bind finds header first, wraps it at
 * once, then finds recycler_view_catalog. inflate only creates the tree and passes it to bind.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_catalog.
 */
public final class FragmentWidgetCatalogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the header sub-tree; the raw header View itself is not stored.
   */
  @NonNull
  public final WidgetHeaderBinding header;

  @NonNull
  public final RecyclerView recyclerViewCatalog;

  /**
   * Private; instances come only from bind once both children exist.
   */
  private FragmentWidgetCatalogBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetHeaderBinding header, @NonNull RecyclerView recyclerViewCatalog) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerViewCatalog = recyclerViewCatalog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_catalog, parent, false);
    // root stays the layout's LinearLayout because inflation did not attach it; attaching, when
    // asked, happens through this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetCatalogBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the missing view. If header is present but recycler_view_catalog is
    // not, id is R.id.recycler_view_catalog when the block exits.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is created before recycler_view_catalog is searched, so anything
      // WidgetHeaderBinding.bind does with the sub-tree happens first.
      WidgetHeaderBinding binding_header = WidgetHeaderBinding.bind(header);

      id = R.id.recycler_view_catalog;
      RecyclerView recyclerViewCatalog = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCatalog == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new FragmentWidgetCatalogBinding((LinearLayout) rootView, binding_header,
          recyclerViewCatalog);
    }
    // The message names the missing ID by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
