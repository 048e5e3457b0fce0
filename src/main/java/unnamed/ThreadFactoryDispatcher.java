/*
 * ThreadFactory that creates threads through Util.e for kind 0 or Util.d otherwise, passing the
 * captured string and the runnable on each newThread call.
 */
package unnamed;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryDispatcher implements ThreadFactory {
    public final int kind;
    /**
     * Every thread this factory creates receives this same string.
     */
    public final String str;

    public ThreadFactoryDispatcher(String str, int i) {
        this.kind = i;
        this.str = str;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        int i = this.kind;
        String str = this.str;
        switch (i) {
            case 0:
                return Util.e(str, runnable);
            default:
                return Util.d(str, runnable);
        }
    }
}
