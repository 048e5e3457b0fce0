/*
 * Binds the social_proof_details_detail layout, a LinearLayout root holding a label TextView, a
 * divider view and a value TextView. The inflate methods create the tree and pass it to bind,
 * which looks up the three children by id in a fixed order. Only when all three are found is the
 * binding built; otherwise the first missing id is reported by its resource name.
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
 * Binds R.layout.social_proof_details_detail.
 */
public final class SocialProofDetailsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  /**
   * Typed as plain View, so any view class with the upper_divider id satisfies the lookup.
   */
  @NonNull
  public final View upperDivider;

  @NonNull
  public final TextView value;

  private SocialProofDetailsDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull View upperDivider, @NonNull TextView value) {
    this.rootView = rootView;
    this.label = label;
    this.upperDivider = upperDivider;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialProofDetailsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialProofDetailsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.social_proof_details_detail, parent, false);
    // Inflation above used attachToRoot false so the returned view is this layout's root;
    // attaching, when requested, happens here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialProofDetailsDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run label, upper_divider, value; if two are absent, only the first of these is
    // reported, because id is left holding the id that failed.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.upper_divider;
      View upperDivider = ViewBindings.findChildViewById(rootView, id);
      if (upperDivider == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of another type ends in a
      // ClassCastException.
      return new SocialProofDetailsDetailBinding((LinearLayout) rootView, label, upperDivider,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
