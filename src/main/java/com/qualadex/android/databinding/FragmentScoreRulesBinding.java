/*
 * Wraps the inflated fragment_score_rules layout: a LinearLayout root holding a close ImageView
 * and two TextViews for a rule's name and description. inflate creates the view tree and hands it
 * to bind. bind finds the three children by ID in a fixed order and fails on the first one that is
 * absent.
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
 * Binds R.layout.fragment_score_rules.
 */
public final class FragmentScoreRulesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView scoreRuleDescription;

  @NonNull
  public final TextView scoreRuleName;

  /**
   * Private; instances come only from bind, after all three children have been found.
   */
  private FragmentScoreRulesBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView scoreRuleDescription, @NonNull TextView scoreRuleName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.scoreRuleDescription = scoreRuleDescription;
    this.scoreRuleName = scoreRuleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoreRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_score_rules, parent, false);
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; parent
    // only provides layout params until addView attaches the root here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreRulesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_close, then score_rule_description, then score_rule_name. For example, if
    // btn_close is found but score_rule_description is not, the block exits with id equal to
    // R.id.score_rule_description and score_rule_name is never searched.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.score_rule_description;
      TextView scoreRuleDescription = ViewBindings.findChildViewById(rootView, id);
      if (scoreRuleDescription == null) {
        break missingId;
      }

      id = R.id.score_rule_name;
      TextView scoreRuleName = ViewBindings.findChildViewById(rootView, id);
      if (scoreRuleName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentScoreRulesBinding((LinearLayout) rootView, btnClose, scoreRuleDescription,
          scoreRuleName);
    }
    // The numeric id is turned into its resource name so the message shows which of the three
    // views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
