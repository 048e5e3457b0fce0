/*
 * Wraps fragment_widget_checklist, whose root is a MaterialCardView holding a sub-tree bound
 * through NextUpListHolderBinding and a TextView title. bind finds next_up_list_holder, wraps it
 * in its nested binding, then finds title. inflate only creates the tree and calls bind.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_checklist.
 */
public final class FragmentWidgetChecklistBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Nested binding over the next_up_list_holder sub-tree; callers reach its inner views through
   * this object.
   */
  @NonNull
  public final NextUpListHolderBinding nextUpListHolder;

  @NonNull
  public final TextView title;

  /**
   * Private; bind constructs it only after both lookups succeed.
   */
  private FragmentWidgetChecklistBinding(@NonNull MaterialCardView rootView,
      @NonNull NextUpListHolderBinding nextUpListHolder, @NonNull TextView title) {
    this.rootView = rootView;
    this.nextUpListHolder = nextUpListHolder;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_checklist, parent, false);
    // Inflating unattached makes root the layout's MaterialCardView; attaching to parent is done
    // only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetChecklistBinding bind(@NonNull View rootView) {
    int id;
    // If next_up_list_holder is missing, id is R.id.next_up_list_holder at the break and title is
    // never searched. If only title is missing, id is R.id.title.
    missingId: {
      id = R.id.next_up_list_holder;
      View nextUpListHolder = ViewBindings.findChildViewById(rootView, id);
      if (nextUpListHolder == null) {
        break missingId;
      }
      // The holder view is wrapped right away, before title is checked, so the nested bind runs
      // even when title turns out to be missing.
      NextUpListHolderBinding binding_nextUpListHolder = NextUpListHolderBinding.bind(nextUpListHolder);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout's root must be a MaterialCardView, or this cast throws ClassCastException.
      return new FragmentWidgetChecklistBinding((MaterialCardView) rootView,
          binding_nextUpListHolder, title);
    }
    // The message carries the resource name of the ID that stopped the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
