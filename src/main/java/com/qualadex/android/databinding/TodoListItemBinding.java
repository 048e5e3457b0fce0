package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.qualadex.android.R;
import com.qualadex.android.ui.ProgressRing;

import unnamed.ThrowUtil;

/**
 * Binds R.layout.todo_list_item.
 */
public final class TodoListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView iconCompleted;

  @NonNull
  public final ImageView image;

  /**
   * The same object as rootView; bind takes it from the root rather than by lookup.
   */
  @NonNull
  public final MaterialCardView itemCard;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ProgressRing progress;

  @NonNull
  public final TextView time;

  private TodoListItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView iconCompleted,
      @NonNull ImageView image, @NonNull MaterialCardView itemCard, @NonNull TextView itemName,
      @NonNull ProgressRing progress, @NonNull TextView time) {
    this.rootView = rootView;
    this.iconCompleted = iconCompleted;
    this.image = image;
    this.itemCard = itemCard;
    this.itemName = itemName;
    this.progress = progress;
    this.time = time;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.todo_list_item, parent, false);
    // Attaching happens separately so that root is the layout's own MaterialCardView, which bind
    // casts to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon_completed, image, item_name, progress, time; the first absent one is the
    // one reported.
    missingId: {
      id = R.id.icon_completed;
      ImageView iconCompleted = ViewBindings.findChildViewById(rootView, id);
      if (iconCompleted == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The card is the root itself, and findChildViewById searches only below the root, so it is
      // obtained by a cast. This step does not change id, so a failure in a later lookup still
      // reports the right id.
      MaterialCardView itemCard = (MaterialCardView) rootView;

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.progress;
      // findChildViewById is generic, so the cast to ProgressRing happens at this assignment; a
      // view with this id of another class ends in a ClassCastException rather than a null.
      ProgressRing progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView and itemCard receive the same MaterialCardView instance.
      return new TodoListItemBinding((MaterialCardView) rootView, iconCompleted, image, itemCard,
          itemName, progress, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
