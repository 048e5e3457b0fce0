/*
 * Binds the fragment_widget_social_proof layout: a background image, an included header, a
 * members-studying text, and a card with a title and a description, all under a LinearLayout root.
 * inflate creates the tree, optionally attaches it, and hands the root to bind. bind resolves the
 * six ids in alphabetical order, wraps the header in WidgetHeaderBinding along the way, and either
 * returns the binding or reports the first missing id.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_social_proof.
 */
public final class FragmentWidgetSocialProofBinding implements ViewBinding {
  /**
   * The LinearLayout root. bind casts the given view to this type without checking, so a different
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgImage;

  /**
   * Nested binding of the included header. Its inner views are reached through this object rather
   * than through fields of this class.
   */
  @NonNull
  public final WidgetHeaderBinding header;

  @NonNull
  public final TextView membersStudying;

  /**
   * The card is looked up directly from rootView, as are its title and description, so each of the
   * three ids must be present on its own.
   */
  @NonNull
  public final MaterialCardView socialProofCard;

  @NonNull
  public final TextView socialProofDescription;

  @NonNull
  public final TextView socialProofTitle;

  private FragmentWidgetSocialProofBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bgImage, @NonNull WidgetHeaderBinding header,
      @NonNull TextView membersStudying, @NonNull MaterialCardView socialProofCard,
      @NonNull TextView socialProofDescription, @NonNull TextView socialProofTitle) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.header = header;
    this.membersStudying = membersStudying;
    this.socialProofCard = socialProofCard;
    this.socialProofDescription = socialProofDescription;
    this.socialProofTitle = socialProofTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetSocialProofBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetSocialProofBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_social_proof, parent, false);
    // Because the inflater did not attach, root is the layout's own view. Adding it here keeps
    // that view as what bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetSocialProofBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is bg_image, header, members_studying, social_proof_card, social_proof_description,
      // social_proof_title. Each step sets id first, so a break leaves id on the view that was
      // missing.
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built as soon as the header is found. If a later lookup fails, this wrapper is dropped
      // along with the other found views.
      WidgetHeaderBinding binding_header = WidgetHeaderBinding.bind(header);

      id = R.id.members_studying;
      TextView membersStudying = ViewBindings.findChildViewById(rootView, id);
      if (membersStudying == null) {
        break missingId;
      }

      id = R.id.social_proof_card;
      MaterialCardView socialProofCard = ViewBindings.findChildViewById(rootView, id);
      if (socialProofCard == null) {
        break missingId;
      }

      id = R.id.social_proof_description;
      TextView socialProofDescription = ViewBindings.findChildViewById(rootView, id);
      if (socialProofDescription == null) {
        break missingId;
      }

      id = R.id.social_proof_title;
      TextView socialProofTitle = ViewBindings.findChildViewById(rootView, id);
      if (socialProofTitle == null) {
        break missingId;
      }

      return new FragmentWidgetSocialProofBinding((LinearLayout) rootView, bgImage, binding_header,
          membersStudying, socialProofCard, socialProofDescription, socialProofTitle);
    }
    // Example: if social_proof_title alone is missing, the first five lookups succeed and the
    // message ends with the resource name of R.id.social_proof_title.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
