/*
 * Defers one of three static calls that each take a single String until the Runnable runs. Kind 0
 * goes to the app-events user ID store, kind 1 to a practice-question tracking helper, and any
 * other value to the codeless events manager. The string is passed exactly as stored, including
 * null.
 */
package unnamed;

import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.codeless.CodelessManager;
import com.qualadex.android.AssetHelper;

public final class StringActionRunnable implements Runnable {
    // Selects which delegate run() calls.
    public final int kind;
    public final String value;

    public StringActionRunnable(String str, int kind) {
        this.kind = kind;
        this.value = str;
    }

    @Override
    public final void run() {
        String str = this.value;
        switch (this.kind) {
            case 0:
                AnalyticsUserIDStore.b(str);
                return;
            case 1:
                AssetHelper.trackPracticeQuestionInSocialLobby2(str);
                return;
            default:
                CodelessManager.a(str);
                return;
        }
    }
}
