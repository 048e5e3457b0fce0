/*
 * Wraps the inflated fragment_terminology_container layout: a FrameLayout root holding a
 * TooltipCard, two FrameLayouts and a TextView. bind finds the four children by ID; the lookup's
 * generic return type is fitted to each declared variable type. inflate only creates the tree and
 * calls bind.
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
import com.qualadex.android.ui.TooltipCard;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_terminology_container.
 */
public final class FragmentTerminologyContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's TooltipCard, so the view with ID bookmark_tooltip must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TooltipCard bookmarkTooltip;

  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView textImproveTerminology;

  /**
   * Private; every instance comes from bind, after all four children have been found.
   */
  private FragmentTerminologyContainerBinding(@NonNull FrameLayout rootView,
      @NonNull TooltipCard bookmarkTooltip, @NonNull FrameLayout cardView,
      @NonNull FrameLayout container, @NonNull TextView textImproveTerminology) {
    this.rootView = rootView;
    this.bookmarkTooltip = bookmarkTooltip;
    this.cardView = cardView;
    this.container = container;
    this.textImproveTerminology = textImproveTerminology;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTerminologyContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTerminologyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_terminology_container, parent, false);
    // The root is inflated unattached so that root is the layout's FrameLayout; when attaching is
    // wanted it is done here, after inflation and before bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTerminologyContainerBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is bookmark_tooltip, card_view, container, text_improve_terminology. A
    // break leaves id on the first that is absent; for example, if card_view is missing, id is
    // R.id.card_view and the last two are never searched.
    missingId: {
      id = R.id.bookmark_tooltip;
      TooltipCard bookmarkTooltip = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkTooltip == null) {
        break missingId;
      }

      id = R.id.card_view;
      FrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.text_improve_terminology;
      TextView textImproveTerminology = ViewBindings.findChildViewById(rootView, id);
      if (textImproveTerminology == null) {
        break missingId;
      }

      // The root must be a FrameLayout; card_view and container are FrameLayouts too, but they are
      // separate views from the root.
      return new FragmentTerminologyContainerBinding((FrameLayout) rootView, bookmarkTooltip,
          cardView, container, textImproveTerminology);
    }
    // The message carries the resource name of the ID that stopped the lookup, not its raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
