/*
 * Keeps the app configuration as a lazily loaded, process-wide singleton and decides whether
 * Stripe checkout applies. On first use, getInstance loads the configuration from the database
 * through AssetHelper. If nothing is stored, it falls back to an empty AppAsset, and the result
 * stays cached until destroy clears it. isStripeEnabled answers from the paid platform when the
 * user has already paid. Otherwise it requires a US location and then checks the checkout type
 * configured for Android.
 */
package com.qualadex.android.model;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.R;

import java.util.Locale;

public class App {
    /**
     * Singleton instance for access of app configuration.
     */
    private static AppAsset sInstance;

    /**
     * Destroys the singleton instance.
     */
    public static void destroy() {
        Debug.v();
        // Only the cached reference is cleared, and the next getInstance call loads the
        // configuration again.
        sInstance = null;
    }

    /**
     * Loads, if necessary, and returns a single instance which holds the
     * current app configuration.
     *
     * @param context a Context
     * @return singleton app config
     */
    public synchronized static AppAsset getInstance(Context context) {
        Debug.v();
        // Only the first call after start-up or after destroy reaches the database, and the
        // synchronized method stops two getInstance callers from loading at the same time.
        if (sInstance == null) {
            // test for existence in database
            sInstance = AssetHelper.loadAppAsset(context.getContentResolver(), 965029690);

            // test for configuration
            if (sInstance == null) {
                // create basic config
                sInstance = new AppAsset();
            }
        }

        return sInstance;
    }

    public static boolean isStripeEnabled(Context context, UserAsset user) {
        Debug.v();
        // For a paid user the location check is skipped. Stripe is on exactly when the paid
        // platform differs, ignoring case, from the Android receipt platform string, so a null
        // platform also gives true.
        if (user.isPaid()) {
            boolean isStripe = !context.getString(R.string.api_purchase_receipt_platform_android)
                    .equalsIgnoreCase(user.getPaidPlatform());
            Debug.v("User is already paid. Platform: %s. Stripe enabled: %b", user.getPaidPlatform(), isStripe);
            return isStripe;
        }

        if (!isUserInUS(context)) {
            Debug.v("Stripe disabled: User is determined to be outside of the US.");
            return false;
        }
        String type = getInstance(context).getAndroidCheckout();
        // A null checkout type gives false, because equalsIgnoreCase returns false for null.
        boolean isStripe = "stripe".equalsIgnoreCase(type);
        Debug.v("User is in US. Configured checkout type: %s. Stripe enabled: %b", type, isStripe);
        return isStripe;
    }

    /**
     * Checks the SIM country, then the network country, then the region of the default locale, and
     * returns true at the first US match. A null TelephonyManager, or any exception it throws,
     * falls through to the locale check.
     */
    private static boolean isUserInUS(Context context) {
        Debug.v();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm != null ? tm.getSimCountryIso() : null;

            Debug.v("Checking SIM country: %s", simCountry);
            if (simCountry != null && simCountry.equalsIgnoreCase("us")) {
                Debug.v("User determined to be in US via SIM country.");
                return true;
            }

            // 2. Fallback: Check Network Country (Current Carrier Location)
            String networkCountry = tm != null ? tm.getNetworkCountryIso() : null;

            Debug.v("Checking Network country: %s", networkCountry);
            if (networkCountry != null && networkCountry.equalsIgnoreCase("us")) {
                Debug.v("User determined to be in US via Network country.");
                return true;
            }
        } catch (Exception e) {
            Debug.v("Telephony check failed: %s", e.getMessage());
        }

        // 3. Fallback: Check Device Locale (Region setting)
        String countryLocale = Locale.getDefault().getCountry();
        // An empty locale country, which is possible when no region is set, gives false.
        boolean isLocaleUS = countryLocale.equalsIgnoreCase("US");

        Debug.v("Checking Locale country: %s. Match: %b", countryLocale, isLocaleUS);

        return isLocaleUS;
    }
}
