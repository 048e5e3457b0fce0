/*
 * Routes clicks on parts of a custom coordinator layout to seven static handlers on that layout
 * class. The selector is fixed at construction, so one layout can hand out several instances that
 * differ only in which handler they call.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.ui.CustomCoordinatorLayout;

public final class CoordinatorLayoutClickListener implements View.OnClickListener {

    // Chooses which layout click handler runs.
    public final int selector;
    public final CustomCoordinatorLayout layout;

    public CoordinatorLayoutClickListener(CustomCoordinatorLayout layout, int selector) {
        this.selector = selector;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        // Selectors 0 to 5 map in order to navigation icon, title, subtitle, action button, search
        // and settings. Selector 6 and any other value, including negatives, go to the close
        // handler.
        switch (this.selector) {
            case 0:
                CustomCoordinatorLayout.onNavigationIconClick(this.layout, view);
                return;
            case 1:
                CustomCoordinatorLayout.onTitleClick(this.layout, view);
                return;
            case 2:
                CustomCoordinatorLayout.onSubtitleClick(this.layout, view);
                return;
            case 3:
                CustomCoordinatorLayout.onActionButtonClick(this.layout, view);
                return;
            case 4:
                CustomCoordinatorLayout.onSearchClick(this.layout, view);
                return;
            case 5:
                CustomCoordinatorLayout.onSettingsClick(this.layout, view);
                return;
            default:
                CustomCoordinatorLayout.onCloseClick(this.layout, view);
        }
    }
}
