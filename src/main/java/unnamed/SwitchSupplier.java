/*
 * A Guava supplier whose only state is caseIndex, which picks one of seven sources. Indices 0 to 2
 * call static methods of DataSourceBitmapLoader, DefaultMediaNotificationProvider and
 * DefaultPlaybackSessionManager, 3 builds a new DefaultLoadControl, and 4 and 5 call
 * SimpleBitmapLoader and Striped methods. Any other value builds a new ReentrantReadWriteLock.
 */
package unnamed;

import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.analytics.DefaultPlaybackSessionManager;
import androidx.media3.session.DefaultMediaNotificationProvider;
import androidx.media3.session.SimpleBitmapLoader;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SwitchSupplier implements Supplier {
    // Selects which object get() supplies.
    public final int caseIndex;

    public SwitchSupplier(final int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object get() {
        // Case 3 and the default construct a fresh object on every get(); the other cases return
        // whatever their static method returns.
        switch (this.caseIndex) {
            default: {
                // For example, caseIndex 6 yields a new non-fair read-write lock each time.
                return new ReentrantReadWriteLock();
            }
            case 5: {
                return Striped.b();
            }
            case 4: {
                return SimpleBitmapLoader.c();
            }
            case 3: {
                return new DefaultLoadControl();
            }
            case 2: {
                return DefaultPlaybackSessionManager.a();
            }
            case 1: {
                return DefaultMediaNotificationProvider.a();
            }
            case 0: {
                return DataSourceBitmapLoader.b();
            }
        }
    }
}
