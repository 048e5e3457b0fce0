/*
 * Adapts FragmentManager's static handlers to androidx Consumer callbacks. The manager is captured
 * once, and the selector fixes the accepted value type: 0 takes a Configuration, 1 an Integer and
 * 2 a MultiWindowModeChangedInfo. Any other value takes a PictureInPictureModeChangedInfo. Each
 * delivered value goes, with the manager, to one static FragmentManager method.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentManagerConsumer implements Consumer {
    public final int selector;
    public final FragmentManager fragmentManager;

    public FragmentManagerConsumer(FragmentManager fragmentManager, int i) {
        this.selector = i;
        this.fragmentManager = fragmentManager;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // The value is cast before the call, so an instance registered for the wrong event type
        // throws ClassCastException on its first delivery.
        switch (this.selector) {
            case 0:
                FragmentManager.f(this.fragmentManager, (Configuration) obj);
                return;
            case 1:
                FragmentManager.a(this.fragmentManager, (Integer) obj);
                return;
            case 2:
                FragmentManager.e(this.fragmentManager, (MultiWindowModeChangedInfo) obj);
                return;
            default:
                FragmentManager.d(this.fragmentManager, (PictureInPictureModeChangedInfo) obj);
                return;
        }
    }
}
