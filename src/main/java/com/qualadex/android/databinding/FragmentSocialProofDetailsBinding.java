/*
 * Wraps the inflated fragment_social_proof_details layout, whose root is a NestedScrollView. Four
 * of its children are sub-trees, each wrapped in its own SocialProofDetailsDetailBinding; the
 * others are a background image and three TextViews. bind finds the eight children one at a time
 * and builds each nested binding right after its view is found. It stops at the first missing ID,
 * which it names in the failure message.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_social_proof_details.
 */
public final class FragmentSocialProofDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Nested binding over the answers_today sub-tree. Reach its inner views through this object,
   * since the raw View is not kept.
   */
  @NonNull
  public final SocialProofDetailsDetailBinding answersToday;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final SocialProofDetailsDetailBinding membersStudying;

  @NonNull
  public final TextView shareButtonText;

  @NonNull
  public final TextView title;

  @NonNull
  public final SocialProofDetailsDetailBinding totalAnswers;

  @NonNull
  public final SocialProofDetailsDetailBinding totalMembers;

  /**
   * Private; the arguments come from bind in the same order in which it finds the IDs.
   */
  private FragmentSocialProofDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull SocialProofDetailsDetailBinding answersToday, @NonNull ImageView bgImage,
      @NonNull TextView description, @NonNull SocialProofDetailsDetailBinding membersStudying,
      @NonNull TextView shareButtonText, @NonNull TextView title,
      @NonNull SocialProofDetailsDetailBinding totalAnswers,
      @NonNull SocialProofDetailsDetailBinding totalMembers) {
    this.rootView = rootView;
    this.answersToday = answersToday;
    this.bgImage = bgImage;
    this.description = description;
    this.membersStudying = membersStudying;
    this.shareButtonText = shareButtonText;
    this.title = title;
    this.totalAnswers = totalAnswers;
    this.totalMembers = totalMembers;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialProofDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialProofDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_social_proof_details, parent, false);
    // attachToRoot is false at inflation, so root is the layout's NestedScrollView and not parent.
    // Attaching happens only through this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialProofDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves id on the first absent view. If
    // answers_today and bg_image are found but description is not, id is R.id.description, and
    // members_studying and the later views are never searched.
    missingId: {
      id = R.id.answers_today;
      // The view is fetched as a plain View because only SocialProofDetailsDetailBinding.bind,
      // called next, uses it to build a typed binding for this sub-tree.
      View answersToday = ViewBindings.findChildViewById(rootView, id);
      if (answersToday == null) {
        break missingId;
      }
      // The nested binding is built before bg_image is searched, so whatever
      // SocialProofDetailsDetailBinding.bind does with this sub-tree happens ahead of the
      // remaining checks here.
      SocialProofDetailsDetailBinding binding_answersToday = SocialProofDetailsDetailBinding.bind(answersToday);

      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.members_studying;
      View membersStudying = ViewBindings.findChildViewById(rootView, id);
      if (membersStudying == null) {
        break missingId;
      }
      // The same pattern holds for members_studying: find it as a View, then wrap it at once,
      // before share_button_text is checked.
      SocialProofDetailsDetailBinding binding_membersStudying = SocialProofDetailsDetailBinding.bind(membersStudying);

      id = R.id.share_button_text;
      TextView shareButtonText = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_answers;
      View totalAnswers = ViewBindings.findChildViewById(rootView, id);
      if (totalAnswers == null) {
        break missingId;
      }
      SocialProofDetailsDetailBinding binding_totalAnswers = SocialProofDetailsDetailBinding.bind(totalAnswers);

      id = R.id.total_members;
      View totalMembers = ViewBindings.findChildViewById(rootView, id);
      if (totalMembers == null) {
        break missingId;
      }
      SocialProofDetailsDetailBinding binding_totalMembers = SocialProofDetailsDetailBinding.bind(totalMembers);

      // The root must be a NestedScrollView for this cast to succeed. The fields store the four
      // nested bindings, not the raw Views they were built from.
      return new FragmentSocialProofDetailsBinding((NestedScrollView) rootView,
          binding_answersToday, bgImage, description, binding_membersStudying, shareButtonText,
          title, binding_totalAnswers, binding_totalMembers);
    }
    // The resource name of the first missing ID goes into the message, for example the name for
    // R.id.description in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
