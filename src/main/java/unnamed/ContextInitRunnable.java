/*
 * Wraps one of five context-taking calls as a Runnable, so it can be queued and run later with the
 * stored Context. Selector 0 goes to AirshipAutopilot, 1 and 2 go to AppCompatDelegate, and 3 or
 * any unlisted value goes to ProfileInstallerInitializer.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.qualadex.android.AirshipAutopilot;

public final class ContextInitRunnable implements Runnable {
    // Selects which target method this instance dispatches to.
    public final int switching_field;
    public final Context context;

    public ContextInitRunnable(Context context, int i) {
        this.switching_field = i;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any selector outside 0 to 3, including negative values, reaches the default
        // ProfileInstallerInitializer call.
        switch (this.switching_field) {
            case 0:
                AirshipAutopilot.notifyAirshipInitialized(this.context);
                return;
            case 1:
                AppCompatDelegate.a(this.context);
                return;
            case 2:
                AppCompatDelegate.b(this.context);
                return;
            case 3:
                ProfileInstallerInitializer.b(this.context);
                return;
            default:
                ProfileInstallerInitializer.a(this.context);
                return;
        }
    }
}
