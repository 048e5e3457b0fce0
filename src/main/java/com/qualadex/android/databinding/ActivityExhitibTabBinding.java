/*
 * Binds the exhibit tab layout: a CoordinatorLayout root holding a close button, an exhibit
 * container, a TabLayout and a ViewPager2. Inflate creates the view tree and hands it to bind,
 * which checks every required child before constructing the binding. Callers therefore get either
 * a fully populated object or the missing-ID path. The root is used directly for coordinatorLayout
 * rather than searched for.
 */
package com.qualadex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.qualadex.android.R;

import unnamed.ThrowUtil;

public final class ActivityExhitibTabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout exhibitView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityExhitibTabBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnClose,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout exhibitView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.coordinatorLayout = coordinatorLayout;
    this.exhibitView = exhibitView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExhitibTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExhitibTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root from the
    // parent's layout params. Because of the manual addView, attachToParent must not be combined
    // with a null parent.
    View root = inflater.inflate(R.layout.activity_exhitib_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExhitibTabBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btn_close, exhibit_view, tab_layout, view_pager, and id keeps
    // the ID being searched. If the tab layout and pager are both absent, the message names only
    // tab_layout.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast with ClassCastException before any
      // missing-ID message is built.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.exhibit_view;
      LinearLayout exhibitView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityExhitibTabBinding((CoordinatorLayout) rootView, btnClose, coordinatorLayout,
          exhibitView, tabLayout, viewPager);
    }
    ThrowUtil.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
