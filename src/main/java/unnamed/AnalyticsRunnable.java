/*
 * Runnable that carries two strings and, when run, hands them to one of two static handlers chosen
 * by kind: 0 goes to UserDataStore.b, and anything else goes to ViewOnClickListener.Companion.a.
 */
package unnamed;

import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;

public final class AnalyticsRunnable implements Runnable{
    public final String first;
    public final String second;
    /**
     * Selects the handler in run; only 0 is special-cased, so every other value, negative ones
     * included, takes the default branch.
     */
    public final int kind;

    public AnalyticsRunnable(String firstValue, String secondValue, int i) {
        this.kind = i;
        this.first = firstValue;
        this.second = secondValue;
    }

    @Override
    public final void run() {
        int i = this.kind;
        String second = this.second;
        String first = this.first;
        switch (i) {
            case 0:
                UserDataStore.b(first, second);
                return;
            default:
                ViewOnClickListener.Companion.a(first, second);
                return;
        }
    }
}
