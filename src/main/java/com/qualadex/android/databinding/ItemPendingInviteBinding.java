/*
 * Gives typed access to the item_pending_invite layout, a LinearLayout root with accept and
 * decline buttons and an invite text. inflate creates the tree and delegates to bind. bind
 * requires all three children, and if one is missing it reports that ID's resource name through
 * ThrowUtil.throwNullPointer.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.item_pending_invite.
 */
public final class ItemPendingInviteBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is filled by casting bind's argument to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain android.widget.Button fields. The views under these IDs must be Buttons or subclasses
   * when read through these fields.
   */
  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button declineButton;

  @NonNull
  public final TextView inviteText;

  private ItemPendingInviteBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton,
      @NonNull Button declineButton, @NonNull TextView inviteText) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
    this.inviteText = inviteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_pending_invite, parent, false);
    // Only this line attaches the root, and it needs parent to be non-null when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is accept_button, decline_button, invite_text. If both buttons were missing,
      // only accept_button would appear in the message.
      id = R.id.accept_button;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.decline_button;
      Button declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.invite_text;
      TextView inviteText = ViewBindings.findChildViewById(rootView, id);
      if (inviteText == null) {
        break missingId;
      }

      return new ItemPendingInviteBinding((LinearLayout) rootView, acceptButton, declineButton,
          inviteText);
    }
    // id still holds the ID of the failed lookup, so the message names that one view.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
