/*
 * Gives typed access to the fragment_widget_social_lobby layout: an empty-state text, two
 * RecyclerViews (friends and pending invites), an included header, an invite button, a lobby card
 * and an online count, all under a LinearLayout root. Either inflate overload builds the tree and
 * calls bind. bind resolves the seven ids in alphabetical order and builds the binding only if all
 * are found. The header is wrapped in WidgetHeaderBinding partway through, between the friends and
 * invite_button lookups.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.fragment_widget_social_lobby.
 */
public final class FragmentWidgetSocialLobbyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required like the lists. bind does not link it to either list's contents; showing or hiding it
   * is left to whoever holds the binding.
   */
  @NonNull
  public final TextView emptyState;

  /**
   * friends and pendingInvites are separate lists with separate ids, so each needs its own adapter
   * and layout manager set by the caller.
   */
  @NonNull
  public final RecyclerView friends;

  @NonNull
  public final WidgetHeaderBinding header;

  @NonNull
  public final MaterialButton inviteButton;

  @NonNull
  public final MaterialCardView lobbyCard;

  @NonNull
  public final TextView onlineCount;

  @NonNull
  public final RecyclerView pendingInvites;

  private FragmentWidgetSocialLobbyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyState, @NonNull RecyclerView friends,
      @NonNull WidgetHeaderBinding header, @NonNull MaterialButton inviteButton,
      @NonNull MaterialCardView lobbyCard, @NonNull TextView onlineCount,
      @NonNull RecyclerView pendingInvites) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.friends = friends;
    this.header = header;
    this.inviteButton = inviteButton;
    this.lobbyCard = lobbyCard;
    this.onlineCount = onlineCount;
    this.pendingInvites = pendingInvites;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetSocialLobbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetSocialLobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_widget_social_lobby, parent, false);
    // Attaching manually after a non-attaching inflate keeps root as the layout's own view instead
    // of parent. The inflater still used parent for the root's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetSocialLobbyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is empty_state, friends, header, invite_button, lobby_card, online_count,
      // pending_invites. The first absent id in this order is the one reported.
      id = R.id.empty_state;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.friends;
      RecyclerView friends = ViewBindings.findChildViewById(rootView, id);
      if (friends == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wrapping happens in the middle of the sequence. The header's own binding is built before
      // invite_button, lobby_card, online_count and pending_invites are checked, and is discarded
      // if any of them is missing.
      WidgetHeaderBinding binding_header = WidgetHeaderBinding.bind(header);

      id = R.id.invite_button;
      MaterialButton inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.lobby_card;
      MaterialCardView lobbyCard = ViewBindings.findChildViewById(rootView, id);
      if (lobbyCard == null) {
        break missingId;
      }

      id = R.id.online_count;
      TextView onlineCount = ViewBindings.findChildViewById(rootView, id);
      if (onlineCount == null) {
        break missingId;
      }

      id = R.id.pending_invites;
      RecyclerView pendingInvites = ViewBindings.findChildViewById(rootView, id);
      if (pendingInvites == null) {
        break missingId;
      }

      // The constructor takes the views in the same order as the lookups, with the root first.
      return new FragmentWidgetSocialLobbyBinding((LinearLayout) rootView, emptyState, friends,
          binding_header, inviteButton, lobbyCard, onlineCount, pendingInvites);
    }
    // Example: if only pending_invites is absent, the first six lookups succeed, id ends as
    // R.id.pending_invites, and that id's full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
