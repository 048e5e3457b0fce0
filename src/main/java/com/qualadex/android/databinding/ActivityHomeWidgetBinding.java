/*
 * Binds the home screen layout, rooted in a CustomBaseLayout that also serves as baseLayout. Its
 * required children are the bottom navigation, a coordinator, a home container, an inner
 * ConstraintLayout and a rate-limit banner. Creation goes through bind, either directly or via
 * inflate. Bind resolves all five children first and constructs the binding only when none is
 * missing; otherwise it reports the first missing ID. The fields are final, so a binding keeps the
 * views it was built with.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qualadex.android.R;
import com.qualadex.android.ui.CustomBaseLayout;
import com.qualadex.android.ui.CustomCoordinatorLayout;
import com.qualadex.android.ui.RateLimitBanner;

import unnamed.ThrowUtil;

public final class ActivityHomeWidgetBinding implements ViewBinding {
  @NonNull
  private final CustomBaseLayout rootView;

  @NonNull
  public final CustomBaseLayout baseLayout;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CustomCoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout home;

  @NonNull
  public final ConstraintLayout homeWidgetActivity;

  @NonNull
  public final RateLimitBanner rateLimitBanner;

  private ActivityHomeWidgetBinding(@NonNull CustomBaseLayout rootView,
      @NonNull CustomBaseLayout baseLayout, @NonNull BottomNavigationView bottomNavigation,
      @NonNull CustomCoordinatorLayout coordinatorLayout, @NonNull LinearLayout home,
      @NonNull ConstraintLayout homeWidgetActivity, @NonNull RateLimitBanner rateLimitBanner) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.bottomNavigation = bottomNavigation;
    this.coordinatorLayout = coordinatorLayout;
    this.home = home;
    this.homeWidgetActivity = homeWidgetActivity;
    this.rateLimitBanner = rateLimitBanner;
  }

  @Override
  @NonNull
  public CustomBaseLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false gives the root layout params from that
    // parent without adding it. The explicit addView happens only for attachToParent, which
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeWidgetBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each search and left unchanged on break, so the message names the
    // view that failed. For instance, with the banner missing but all others present, the first
    // four lookups pass and rate_limit_banner is reported.
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException
      // rather than producing a missing-ID message.
      CustomBaseLayout baseLayout = (CustomBaseLayout) rootView;

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CustomCoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.home;
      LinearLayout home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.home_widget_activity;
      ConstraintLayout homeWidgetActivity = ViewBindings.findChildViewById(rootView, id);
      if (homeWidgetActivity == null) {
        break missingId;
      }

      id = R.id.rate_limit_banner;
      RateLimitBanner rateLimitBanner = ViewBindings.findChildViewById(rootView, id);
      if (rateLimitBanner == null) {
        break missingId;
      }

      return new ActivityHomeWidgetBinding((CustomBaseLayout) rootView, baseLayout,
          bottomNavigation, coordinatorLayout, home, homeWidgetActivity, rateLimitBanner);
    }
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
