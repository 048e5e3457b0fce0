/*
 * Gives typed access to the item_friend layout, a LinearLayout root for one friend entry. The
 * entry shows a name, a badge count, today's and total practice-question counts, an online
 * indicator, a VIP badge and a remove button. inflate builds the tree and hands it to bind. bind
 * checks all seven children in order and builds the holder only when each is present. Otherwise
 * the first missing ID is reported by name through ThrowUtil.throwNullPointer.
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

import com.qualadex.android.R;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.item_friend.
 */
public final class ItemFriendBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set by casting bind's argument to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgesCount;

  @NonNull
  public final TextView friendName;

  /**
   * Typed as plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View onlineIndicator;

  @NonNull
  public final TextView practiceQuestionsToday;

  @NonNull
  public final TextView practiceQuestionsTotal;

  /**
   * An ImageView rather than a button type. Any click handling is set on it as a View.
   */
  @NonNull
  public final ImageView removeFriendButton;

  @NonNull
  public final ImageView vipBadge;

  private ItemFriendBinding(@NonNull LinearLayout rootView, @NonNull TextView badgesCount,
      @NonNull TextView friendName, @NonNull View onlineIndicator,
      @NonNull TextView practiceQuestionsToday, @NonNull TextView practiceQuestionsTotal,
      @NonNull ImageView removeFriendButton, @NonNull ImageView vipBadge) {
    this.rootView = rootView;
    this.badgesCount = badgesCount;
    this.friendName = friendName;
    this.onlineIndicator = onlineIndicator;
    this.practiceQuestionsToday = practiceQuestionsToday;
    this.practiceQuestionsTotal = practiceQuestionsTotal;
    this.removeFriendButton = removeFriendButton;
    this.vipBadge = vipBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendBinding bind(@NonNull View rootView) {
    int id;
    // Seven sequential lookups, each preceded by updating id. If vip_badge alone were missing, all
    // six earlier views would be found and the message would name vip_badge.
    missingId: {
      id = R.id.badges_count;
      TextView badgesCount = ViewBindings.findChildViewById(rootView, id);
      if (badgesCount == null) {
        break missingId;
      }

      id = R.id.friend_name;
      TextView friendName = ViewBindings.findChildViewById(rootView, id);
      if (friendName == null) {
        break missingId;
      }

      // The plain View type here accepts any view class under this ID, so this step fails only
      // when the ID is absent.
      id = R.id.online_indicator;
      View onlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicator == null) {
        break missingId;
      }

      id = R.id.practice_questions_today;
      TextView practiceQuestionsToday = ViewBindings.findChildViewById(rootView, id);
      if (practiceQuestionsToday == null) {
        break missingId;
      }

      id = R.id.practice_questions_total;
      TextView practiceQuestionsTotal = ViewBindings.findChildViewById(rootView, id);
      if (practiceQuestionsTotal == null) {
        break missingId;
      }

      id = R.id.remove_friend_button;
      ImageView removeFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (removeFriendButton == null) {
        break missingId;
      }

      id = R.id.vip_badge;
      ImageView vipBadge = ViewBindings.findChildViewById(rootView, id);
      if (vipBadge == null) {
        break missingId;
      }

      return new ItemFriendBinding((LinearLayout) rootView, badgesCount, friendName,
          onlineIndicator, practiceQuestionsToday, practiceQuestionsTotal, removeFriendButton,
          vipBadge);
    }
    // getResourceName yields the package:id/entry name of whichever lookup stopped the block.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
