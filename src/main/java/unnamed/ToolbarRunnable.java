/*
 * A Runnable bound to one Toolbar that, when run, either collapses its expanded action view (kind
 * 0) or invalidates its menu (any other kind).
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

// Runs one of two toolbar actions, selected by kind.
public final class ToolbarRunnable implements Runnable
{
    public final int kind;
    public final Toolbar toolbar;
    
    public ToolbarRunnable(final Toolbar toolbar, final int kind) {
        this.kind = kind;
        this.toolbar = toolbar;
    }
    
    @Override
    public final void run() {
        // Nothing happens at construction; the toolbar only changes when run is called.
        switch (this.kind) {
            case 0: {
                this.toolbar.collapseActionView();
                return;
            }
            default: {
                this.toolbar.invalidateMenu();
                return;
            }
        }
    }
}
