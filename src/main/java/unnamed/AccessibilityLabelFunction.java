/*
 * Adapts two static accessibility helpers to a Kotlin one-argument function. The node info and the
 * kind are fixed at construction. Each call casts its argument to String and passes the node and
 * the string to the helper chosen by kind.
 */
package unnamed;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.urbanairship.android.layout.view.ToggleLayoutView$1;
import com.urbanairship.android.layout.widget.CheckableView$configureAccessibility$1;

import kotlin.jvm.functions.Function1;

/**
* Applies a string to the accessibility node info for a checkable or toggle view, selected by kind.
*/
public final class AccessibilityLabelFunction implements Function1 {
    public final int kind;
    public final AccessibilityNodeInfoCompat info;

    public AccessibilityLabelFunction(int i, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        this.kind = i;
        this.info = accessibilityNodeInfoCompat;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        AccessibilityNodeInfoCompat accessibilityNodeInfoCompat = this.info;
        // A non-String argument throws ClassCastException here, before either helper runs; null
        // passes the cast.
        String str = (String) obj;
        switch (i) {
            case 0:
                return CheckableView$configureAccessibility$1.a(accessibilityNodeInfoCompat, str);
            default:
                return ToggleLayoutView$1.a(accessibilityNodeInfoCompat, str);
        }
    }
}
