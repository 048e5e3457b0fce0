/*
 * Lets one class serve as both a window-insets listener and a commit-content listener for a stored
 * host view. Insets handling depends on kind: kind 0 goes to the horizontal scroll layout and
 * other kinds go to the vertical one. Each gets the host view, the view whose insets changed and
 * the insets, and its result is returned unchanged. Commit handling ignores kind and always
 * forwards the host view, the content info, the flags and the options to InputConnectionCompat.a.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.urbanairship.android.layout.view.HorizontalScrollLayoutView;
import com.urbanairship.android.layout.view.VerticalScrollLayoutView;

public final class ViewInsetsListener implements OnApplyWindowInsetsListener, InputConnectionCompat.OnCommitContentListener {
    // Selects which of the calls below this instance makes
    public final int kind;
    public final View hostView;

    public ViewInsetsListener(View view, int i) {
        this.kind = i;
        this.hostView = view;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            case 0:
                return HorizontalScrollLayoutView.a(this.hostView, view, windowInsetsCompat);
            default:
                return VerticalScrollLayoutView.a(this.hostView, view, windowInsetsCompat);
        }
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        return InputConnectionCompat.a(this.hostView, inputContentInfoCompat, i, bundle);
    }
}
