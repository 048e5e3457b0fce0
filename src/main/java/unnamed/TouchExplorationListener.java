/*
 * Accessibility listener that forwards touch exploration changes to a static method on one of two
 * Material hide-on-scroll behavior classes, passing along the stored behavior and view.
 */
package unnamed;

public final class TouchExplorationListener implements android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener {
    /**
     * 0 expects a HideBottomViewOnScrollBehavior and any other value a HideViewOnScrollBehavior;
     * the stored behavior must match or the cast fails.
     */
    public final int kind;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior behavior;
    public final android.view.View view;

    public TouchExplorationListener(androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior behavior, android.view.View view, int kind) {
        this.kind = kind;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        switch (this.kind) {
            case 0:
                com.google.android.material.behavior.HideBottomViewOnScrollBehavior.a((com.google.android.material.behavior.HideBottomViewOnScrollBehavior) this.behavior, this.view, enabled);
                return;
            default:
                com.google.android.material.behavior.HideViewOnScrollBehavior.a((com.google.android.material.behavior.HideViewOnScrollBehavior) this.behavior, this.view, enabled);
                return;
        }
    }
}
