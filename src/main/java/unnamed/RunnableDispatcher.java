/*
 * Stores an object and an int so that a Runnable can later run one of six static calls with them,
 * picked by an integer fixed at construction. run returns nothing, so each delegate is called only
 * for its effect. Because target is stored untyped, it must match the class of the chosen case,
 * such as a ViewPager2 for the default branch, or run throws ClassCastException.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.firestore.local.LocalStore;
import com.qualadex.android.fragment.TabbedInnerFragment;

public final class RunnableDispatcher implements Runnable {
    /** Selects which callback {@link #run()} delegates to. */
    public final int variant;
    public final Object target;
    /**
     * Passed unchanged as the second argument to every delegate.
     */
    public final int value;

    public RunnableDispatcher(Object obj, int value, int variant) {
        this.variant = variant;
        this.target = obj;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                AudioRendererEventListener.EventDispatcher.k((AudioRendererEventListener.EventDispatcher) this.target, this.value);
                return;
            case 1:
                LocalStore.b((LocalStore) this.target, this.value);
                return;
            case 2:
                MaterialButton.d((MaterialButton) this.target, this.value);
                return;
            case 3:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) this.target, this.value);
                return;
            case 4:
                SideSheetBehavior.b((SideSheetBehavior) this.target, this.value);
                return;
            // Variants above 4 or below 0 end here.
            default:
                TabbedInnerFragment.selectPage((ViewPager2) this.target, this.value);
                return;
        }
    }
}
