/*
 * Lets two message screens share one window-insets callback. It passes the stored ViewGroup, the
 * incoming view and the insets to the matching activity's static q method.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.urbanairship.messagecenter.ui.MessageActivity;
import com.urbanairship.messagecenter.ui.MessageCenterActivity;

public final class MessageInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewGroup group;
    public final int mode;

    public MessageInsetsListener(ViewGroup viewGroup, int i) {
        this.mode = i;
        this.group = viewGroup;
    }

    /**
     * Mode 0 routes to MessageActivity and every other mode to MessageCenterActivity. Whatever
     * insets that method returns become this listener's result.
     */
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = this.mode;
        ViewGroup viewGroup = this.group;
        switch (i) {
            case 0:
                return MessageActivity.q(viewGroup, view, windowInsetsCompat);
            default:
                return MessageCenterActivity.q(viewGroup, view, windowInsetsCompat);
        }
    }
}
