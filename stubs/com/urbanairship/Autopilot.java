// Stand-in for the Airship SDK (not served here): starts the app's autopilot, named in the
// manifest meta-data "com.urbanairship.autopilot", once the application has been created.
package com.urbanairship;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Autopilot {

    public static final String AUTOPILOT_META_DATA = "com.urbanairship.autopilot";

    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return null;
    }

    public void onAirshipReady(Context context) {
    }

    /**
     * Posted to the main thread, so the autopilot runs after Application.onCreate, when the app's
     * own providers can be queried for its config.
     */
    public static void automaticTakeOff(Context context) {
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> takeOff(appContext));
    }

    private static void takeOff(Context context) {
        // One take-off per application (a test run may create a new one in the same process).
        if (Airship.isFlying() && Airship.getApplicationContext() == context) {
            return;
        }
        Autopilot autopilot;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String className = info.metaData == null ? null : info.metaData.getString(AUTOPILOT_META_DATA);
            if (className == null) {
                return;
            }
            autopilot = (Autopilot) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e("Airship", "Unable to start the autopilot", e);
            return;
        }
        Airship.takeOff(context, autopilot.createAirshipConfigOptions(context));
        autopilot.onAirshipReady(context);
    }
}
