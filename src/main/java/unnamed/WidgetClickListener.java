/*
 * Click listener bound to a WidgetStartExpandedFragment, so one class can serve two views.
 * Selector 0 routes clicks to the static onPrimaryClick and any other value routes them to
 * onSecondaryClick, and both get the fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.fragment.WidgetStartExpandedFragment;

public final class WidgetClickListener implements View.OnClickListener {
  public WidgetClickListener(WidgetStartExpandedFragment fragment, int selector) {
    this.selector = selector;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch(selector) {
      // Returning here keeps a selector-0 click from also triggering onSecondaryClick.
      case 0: WidgetStartExpandedFragment.onPrimaryClick(fragment, view);
              return;
      default: break;
    }
    WidgetStartExpandedFragment.onSecondaryClick(fragment, view);
  }

  public final int selector;
  public final WidgetStartExpandedFragment fragment;
}
