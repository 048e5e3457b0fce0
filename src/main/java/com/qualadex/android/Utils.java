/*
 * Collects static helpers for a study app: building and parsing deeplinks, opening cards,
 * groupings and attachments, caching images on external storage, formatting dates and durations,
 * reading device and connectivity state, and running the in-app rating flow. Deeplinks are built
 * by createDeeplinkUri and read back by isDeeplinkUri and getNavigationItemAssetFromUri, so both
 * sides must agree on where the path segments sit. Cached images are stored under the SHA1 hex of
 * their URL in the external images directory, and getImagePathIfExists checks there before callers
 * fall back to the remote URL. Navigation helpers fill a NavigationItemAsset and pass it to
 * FragmentFactory, and several of them cast the context to Activity. The rating flow keeps a
 * per-user flag in the default shared preferences and chains the asynchronous review tasks through
 * small static callbacks.
 */
package com.qualadex.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.dialog.AVDialogFragment;
import com.qualadex.android.dialog.CustomDialogFragment;
import com.qualadex.android.dialog.ImagesDialogFragment;
import com.qualadex.android.fragment.TopicFragment;
import com.qualadex.android.model.App;
import com.qualadex.android.model.AssetAssociable;
import com.qualadex.android.model.AssetDescription;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.CardAsset;
import com.qualadex.android.model.CardConfig;
import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.CategoryTypeAsset;
import com.qualadex.android.model.DeckAsset;
import com.qualadex.android.model.DiscussionAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.FlashcardStatus;
import com.qualadex.android.model.GroupingAsset;
import com.qualadex.android.model.LearningModuleAsset;
import com.qualadex.android.model.NavigationDestination;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.ProgressMeterData;
import com.qualadex.android.model.QuestionOfTheDayAsset;
import com.qualadex.android.model.QuestionType;
import com.qualadex.android.model.QuizGroupingAsset;
import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.model.TopicType;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DurationFormatUtils;
import org.apache.commons.text.StringSubstitutor;
import org.apache.commons.text.WordUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.CommonUtils;
import unnamed.AppUtils;

/**
 * Holds only static members, apart from the nested SupportEmailIntentBuilder, which keeps its own
 * activity and intent per instance.
 */
public class Utils {
    public static final String PLAY_STORE_PACKAGE_NAME = "com.android.vending";
    public static final int sqliteArgsLimit = 70;

    /**
     * Preference key for the per-user rated flag: String.format puts the active user id into the
     * placeholder, so user 7 is stored under "prefs_has_rated_app_7" and each account on the
     * device is asked on its own.
     */
    private static final String PREFS_HAS_RATED_APP_USER_X = "prefs_has_rated_app_%1$s";

    /**
     * Negative answer on the rating dialog: it only forwards to the caller's listener and writes
     * no flag, so the dialog can be offered again on a later requestAppRating call.
     */
    private static void applyRateNegativeClick(DialogInterface.OnClickListener onClickListener, DialogInterface dialog, int which) {
        if (onClickListener != null) {
            onClickListener.onClick(dialog, which);
        }
    }

    /**
     * Positive answer on the rating dialog: it forwards to the caller's listener, starts the Play
     * in-app review and stores the per-user flag, so later calls to the dialog variant of
     * requestAppRating skip the dialog and go straight to the review request.
     */
    private static void applyRatePositiveClick(DialogInterface.OnClickListener onClickListener, Activity activity, SharedPreferences preferences, DialogInterface dialog, int which) {
        if (onClickListener != null) {
            onClickListener.onClick(dialog, which);
        }

        // Passing true also logs the tapped-rate analytics event. The flag below is written right
        // after the asynchronous review request starts, whatever that request's outcome turns out
        // to be.
        Utils.requestAppRating(activity, true);

        preferences.edit()
                .putBoolean(String.format(PREFS_HAS_RATED_APP_USER_X, UserHelper.getActiveUser(activity)), true)
                .apply();
    }

    /**
     * Completion callback for the launched review flow; it only logs, because the task returns no
     * data about what the user did in the review sheet.
     */
    private static void logReviewCompletedMessage(Task task) {
        Debug.v("completed");
    }

    /**
     * Runs when requestReviewFlow finishes. A successful task carries the ReviewInfo that
     * launchReviewFlow needs, and that flow reports back through logReviewFlowCompleted. A failed
     * task is only logged, and the user sees nothing.
     */
    private static void launchReviewFlowIfSuccessful(ReviewManager manager, Activity activity, Task task) {
        Debug.v("successful: %b", task.isSuccessful());
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(Utils::logReviewFlowCompleted);
        } else {
            Debug.v("review error: %s", task.getException());
        }
    }

    /**
     * Returns the 40-character lowercase hex SHA-1 of the text. getImagePathIfExists uses it as
     * the cache file name for an image URL. If hashing throws, the input comes back unchanged,
     * because text is only replaced once the digest succeeds.
     */
    public static String SHA1(String text) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // ISO-8859-1 encodes each char as one byte, and chars outside Latin-1 become '?', so
            // text.length() always equals the byte count passed to update.
            digest.update(text.getBytes(StandardCharsets.ISO_8859_1), 0, text.length());
            final byte[] bytes = digest.digest();
            text = com.google.common.io.BaseEncoding.base16().lowerCase().encode(bytes);
        } catch (final Exception e) {
            Debug.e(e);
        }

        Debug.v(text);

        return text;
    }

    /**
     * Writes the bitmap to the given path and returns true once compress has run. Only
     * FileNotFoundException is caught and turned into false. The stream is closed in finally
     * either way.
     */
    public static boolean saveImage(final Bitmap image, final String path) {
        FileOutputStream fOut = null;
        boolean result = false;
        try {
            fOut = new FileOutputStream(path);

            // The format depends on transparency. PNG keeps the alpha channel (PNG is lossless, so
            // its quality value has no effect), and opaque bitmaps go to JPEG at quality 90, which
            // gives smaller files.
            boolean hasAlpha = image.hasAlpha();
            Debug.v("Bitmap has alpha: %b", hasAlpha);

            if (hasAlpha) {
                image.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            } else {
                image.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            }

            result = true;
            Debug.v("Image Saved to %s", path);

        } catch (final FileNotFoundException e) {
            e.printStackTrace();
            Debug.e("Image Could not save Image " + path);

        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Standard alpha blend of one channel, rounded to the nearest integer. A foreground alpha of 0
     * returns the background value and an alpha of 1 returns the foreground value.
     */
    private static int convertARGBComponentToRGB(int foreground, int background, float foregroundAlpha) {
        return Math.round((foregroundAlpha * foreground) + ((1f - foregroundAlpha) * background));
    }

    /**
     * Flattens a possibly translucent foreground colour onto a background and returns a fully
     * opaque colour; the background's own alpha is ignored. Example: foreground red 255 at alpha
     * 128 over background red 0 gives a factor of 128/255 ≈ 0.502, and round(0.502 × 255) = 128
     * for the red channel.
     */
    public static int convertARGBToRGB(int foreground, int background) {
        final float foregroundAlpha = Color.alpha(foreground) / 255f;
        int a = 255;
        int r = convertARGBComponentToRGB(Color.red(foreground), Color.red(background), foregroundAlpha);
        int g = convertARGBComponentToRGB(Color.green(foreground), Color.green(background), foregroundAlpha);
        int b = convertARGBComponentToRGB(Color.blue(foreground), Color.blue(background), foregroundAlpha);
        return Color.argb(a, r, g, b);
    }

    /**
     * Turns delimiter-separated words into lower camel case. For example, "foo_bar_baz" with '_'
     * becomes "Foo_Bar_Baz" after capitalizeFully (which also lowercases the rest of each word),
     * "FooBarBaz" once the delimiters are removed, and "fooBarBaz" once the first char is
     * lowercased. Null or empty input is returned unchanged.
     */
    public static String convertToCamelcase(String string, char delimiter) {
        Debug.v("string: '%s', delimiter: '%s'", string, delimiter);

        if (!TextUtils.isEmpty(string)) {
            string = WordUtils.capitalizeFully(string, delimiter).replace(Character.toString(delimiter), "");

            // This second check covers input made only of delimiters, such as "__", which is empty
            // after the delimiters are removed and would make charAt(0) throw.
            if (!TextUtils.isEmpty(string)) {
                string = Character.toString(string.charAt(0)).toLowerCase() + string.substring(1);
            }
        }

        Debug.v("result: %s", string);

        return string;
    }

    /**
     * Reports whether any network offers internet capability, on any transport; see isConnected.
     */
    public static boolean isNetworkAvailable(final Context context) {
        Debug.v();

        boolean result = isConnected(context, false);

        return result;
    }

    /**
     * Like isNetworkAvailable, but the internet-capable network must also use Wi-Fi transport.
     */
    public static boolean isWifiConnected(final Context context) {
        boolean result = isConnected(context, true);

        return result;
    }

    /**
     * Walks every network that ConnectivityManager knows about and returns true on the first one
     * that qualifies. Networks without capabilities are skipped. A missing ConnectivityManager
     * returns false.
     */
    private static boolean isConnected(final Context context, final boolean mustUseWifi) {
        Debug.v();

        boolean isConnected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    // With mustUseWifi set, a cellular network with internet first sets the flag
                    // to true, and the transport check then resets it to false, so the loop moves
                    // on to the next network instead of stopping.
                    if (!isConnected) {
                        isConnected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

                        if (isConnected && mustUseWifi) {
                            isConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        }
                    }

                    if (isConnected) {
                        break;
                    }
                }
            }
        }

        Debug.v("mustUseWifi: %b, isConnected: %b", mustUseWifi, isConnected);

        return isConnected;
    }

    /**
     * Times less than one minute before now read as the "just now" string. Because the test is a
     * plain subtraction, any future timestamp also gives a negative difference and reads as "just
     * now". Older times get the platform's abbreviated relative span, such as "5 min. ago".
     */
    public static String getTimeRelativeToNow(final Context context, final long timeMillis) {
        long now = System.currentTimeMillis();
        if (now - timeMillis < DateUtils.MINUTE_IN_MILLIS) {
            return context.getResources().getString(R.string.just_now);
        }
        return (String) DateUtils.getRelativeTimeSpanString(timeMillis, now, DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    /**
     * True when the item is the preferred dashboard, or is a dashboard group that contains it at
     * any depth. An id of zero or below never matches. Destinations other than the two handled
     * cases return false.
     */
    public static boolean isPreferredDashboard(final NavigationItemAsset navigationItemAsset, final int preferredDashboardId) {
        Debug.v("preferredDashboardId: %d, navigationItemAsset: %s", preferredDashboardId, navigationItemAsset);

        boolean isPreferred = false;

        if (preferredDashboardId > 0) {
            String destination = navigationItemAsset.getNavigationDestination();

            switch (destination) {
                case "dashboard": {
                    int id = navigationItemAsset.getResourceId();
                    if (preferredDashboardId == id) {
                        isPreferred = true;
                    }
                    break;
                }

                case "dashboard_group": {
                    // A group keeps its member dashboards as a parcelable list in its extras, and
                    // the recursive call lets groups nested inside groups be searched as well.
                    ArrayList<NavigationItemAsset> items = navigationItemAsset.getExtraBundle().getParcelableArrayList("bundle_extra_inner_dashboards");
                    for (NavigationItemAsset item : items) {
                        if (isPreferredDashboard(item, preferredDashboardId)) {
                            isPreferred = true;
                            break;
                        }
                    }
                    break;
                }
            }
        }

        return isPreferred;
    }

    /**
     * Unwraps a chain of ContextWrappers, such as a themed wrapper around an Activity, until it
     * reaches an Activity. It returns null when it reaches a context that is not a ContextWrapper,
     * such as null.
     */
    public static Activity getActivity(Context context) {
        Debug.v();

        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    /**
     * Tries the date-time pattern first and then the date-only pattern. Null or unmatched input
     * makes parseDate throw, and the catch turns that into a null result. The parse step is given
     * no time zone, so isUTC only sets the zone the returned Calendar uses for its fields.
     */
    public static Calendar parseISO8601StringAsCalendar(final String iso8601String, final boolean isUTC) {
        Calendar result = null;

        String defaultFormat = "yyyy-MM-dd'T'HH:mm:ss";
        String[] formats = {defaultFormat, "yyyy-MM-dd"};
        TimeZone timeZone = TimeZone.getDefault();
        if (isUTC) {
            timeZone = TimeZone.getTimeZone("UTC");
        }

        try {
            Date date = org.apache.commons.lang3.time.DateUtils.parseDate(iso8601String, formats);
            result = org.apache.commons.lang3.time.DateUtils.toCalendar(date, timeZone);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Trims whitespace from both ends without converting to String. subSequence is used, so a
     * Spanned input keeps its spans. Null or empty input returns "".
     */
    public static CharSequence trim(final CharSequence s) {
        if (s == null || s.length() == 0) {
            return "";
        }

        int length = s.length();
        int start = 0;
        while ((start < length) && (Character.isWhitespace(s.charAt(start)))) {
            start++;
        }

        int end = length - 1;
        // end stops at index 0 rather than −1. For an all-whitespace input such as " ", start
        // becomes 1 and end stays 0, so the check below fails and "" is returned. For "a", both
        // are 0 and "a" is returned.
        while ((end > 0) && (Character.isWhitespace(s.charAt(end)))) {
            end--;
        }

        if (end >= start) {
            return s.subSequence(start, end + 1);
        }

        return "";
    }

    /**
     * Compares the two maps entry by entry using Objects.equals. The size check plus "every key of
     * one is in two with an equal value" proves the key sets are the same. A key mapped to null
     * matches only a null value stored under the same key in the other map.
     */
    public static <K, V> boolean hashMapEquals(final HashMap<K, V> one, final HashMap<?, ?> two) {
        if (one == two) {
            return true;
        }

        if (one == null || two == null) {
            return false;
        }

        if (one.size() != two.size()) {
            return false;
        }

        for (K key : one.keySet()) {
            if (two.containsKey(key)) {
                if (!Objects.equals(one.get(key), two.get(key))) {
                    return false;
                }

                continue;
            }

            return false;
        }

        return true;
    }

    /**
     * Compares bundles key by key. Bundle does not override equals, so values that are themselves
     * Bundles are compared through recursion instead of by reference. All other values go through
     * Objects.equals.
     */
    public static boolean bundleEquals(final Bundle one, final Bundle two) {
        if (one == two) {
            return true;
        }

        if (one == null || two == null) {
            return false;
        }

        if (one.size() != two.size()) {
            return false;
        }

        for (String key : one.keySet()) {
            if (two.containsKey(key)) {
                Object first = one.get(key);
                Object second = two.get(key);
                if (first instanceof Bundle && second instanceof Bundle) {
                    if (!bundleEquals((Bundle) first, (Bundle) second)) {
                        return false;
                    }
                } else if (!Objects.equals(first, second)) {
                    return false;
                }

                continue;
            }

            return false;
        }

        return true;
    }

    /**
     * Copies the dashboard name between the items' extra bundles. A missing name is copied as null
     * and overwrites any name the target had.
     */
    public static void copyDashboardNameBundleExtra(final NavigationItemAsset navigationItemAssetCopyFrom, final NavigationItemAsset navigationItemAssetCopyTo) {
        final String key = "key_dashboard_name";

        Bundle bundleFrom = navigationItemAssetCopyFrom.getExtraBundle();
        String value = bundleFrom.getString(key);

        Bundle bundleTo = navigationItemAssetCopyTo.getExtraBundle();
        bundleTo.putString(key, value);
    }

    /**
     * Builds the deeplink for an item: the fixed deeplink prefix, then the destination, then "/id"
     * when the resource id is non-zero. A category bundle asset adds a query. For example,
     * destination "quiz" with id 42 ends in "/quiz/42". getNavigationItemAssetFromUri reads these
     * back as path segments 2 and 3.
     */
    public static Uri createDeeplinkUri(final NavigationItemAsset navigationItemAsset) {
        Debug.v("navigationItem: %s", navigationItemAsset);

        StringBuilder builder = new StringBuilder("https://links.studyprep.example/deeplinks/APP_STORE_ID/");
        builder.append(navigationItemAsset.getNavigationDestination());

        if (navigationItemAsset.getResourceId() != 0) {
            builder.append("/");
            builder.append(navigationItemAsset.getResourceId());
        }

        // Only category assets are encoded. Any other bundle asset is dropped from the link, and
        // its type and id cannot be recovered when the link is parsed.
        Parcelable bundleAsset = navigationItemAsset.getExtraBundle().getParcelable("key_extra_bundle_asset");
        if (bundleAsset instanceof CategoryAsset) {
            builder.append("?bundle_asset_type=Category&bundle_asset_id=");
            builder.append(((CategoryAsset) bundleAsset).getId());
        }

        Uri uri = Uri.parse(builder.toString());
        Debug.v("uri: %s", uri);

        return uri;
    }

    /**
     * Copies every non-null extra into the attributes map as its toString() text. Existing entries
     * with the same key are overwritten, and null values are skipped rather than stored.
     */
    public static void addBundleExtras(final NavigationItemAsset navigationItemAsset, final HashMap<String, String> attributes) {
        Debug.v();

        Bundle bundle = navigationItemAsset.getExtraBundle();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object rawValue = bundle.get(key);
                if (rawValue != null) {
                    String value = rawValue.toString();
                    attributes.put(key, value);
                }
            }
        }
    }

    /**
     * Concatenates the arrays in argument order and keeps duplicates; for example {"a"} and
     * {"b","a"} give {"a","b","a"}.
     */
    public static String[] mergeStringArrays(final String[]... arrays) {
        List<String> result = new ArrayList<>();

        int count = arrays.length;
        for (int i = 0; i < count; ++i) {
            String[] array = arrays[i];
            result.addAll(Arrays.asList(array));
        }

        return result.toArray(new String[0]);
    }

    /**
     * Picks one of three status phrases. When nothing or everything is available, the
     * count-and-name string shows the total, singular for a count of 1. Otherwise the partial
     * string shows both counts with the plural name; for example, 3 of 10 gives the partial form
     * with 3, 10 and the plural name.
     */
    public static Spanned getStatusText(Context context, String nameSingular, String namePlural, int availableCount, int totalCount) {
        Debug.v("available: %d, total: %d", availableCount, totalCount);

        Spanned statusText;
        if (availableCount == 0) {
            String name = totalCount == 1 ? nameSingular : namePlural;
            statusText = Html.fromHtml(context.getString(R.string.category_status_bold, totalCount, name), Html.FROM_HTML_MODE_COMPACT);
        } else {
            // Check if all assets are available
            if (totalCount == availableCount) {
                String name = availableCount == 1 ? nameSingular : namePlural;
                statusText = Html.fromHtml(context.getString(R.string.category_status_bold, availableCount, name), Html.FROM_HTML_MODE_COMPACT);
            } else {
                statusText = Html.fromHtml(context.getString(R.string.category_status_partial_free_bold, availableCount, totalCount, namePlural), Html.FROM_HTML_MODE_COMPACT);
            }
        }

        Debug.v(statusText);

        return statusText;
    }

    public static Uri getImagePathWithUriAsDefault(Context context, Uri defaultUri) {
        String defaultUrlString = defaultUri.toString();
        String path = getImagePathIfExists(context, defaultUrlString, true);
        Uri result = defaultUri;

        if (path != null) {
            result = Uri.parse(path);
        }

        return result;
    }

    public static String getImagePathWithUrlAsDefault(Context context, String defaultUrl) {
        String defaultUrlString = defaultUrl;
        String path = getImagePathIfExists(context, defaultUrlString, true);
        String result = defaultUrlString;

        if (path != null) {
            result = path;
        }

        return result;
    }

    public static String getImagePathIfExists(Context context, String url, boolean addFileScheme) {
        String result = null;

        if (!TextUtils.isEmpty(url) && canReadFromExternalStorage()) {
            String fileName = SHA1(url);
            Debug.v("Checking for image %s in external storage", fileName);

            File dir = getExternalStorageImageDirectory(context);
            if (dir != null) {
                File file = new File(dir.getPath(), fileName);
                if (file.exists()) {
                    String prepend = "";
                    if (addFileScheme) {
                        prepend = "file://";
                    }

                    result = prepend + file.getPath();
                }
            }
        }

        Debug.v(result);

        return result;
    }

    // An imageSize of 0 selects the small preview, 1 the large one.
    public static String getImagePreviewUrl(Context context, AttachmentAsset attachmentAsset, int imageSize) {
        // url stays null when imageSize is neither 0 nor 1, and also when both candidate URLs are
        // empty. The null is then returned as is.
        String url = null;

        if (imageSize == 0) {
            if (!TextUtils.isEmpty(attachmentAsset.getSmallPreservedRatioUrl())) {
                url = attachmentAsset.getSmallPreservedRatioUrl();
            } else {
                url = attachmentAsset.getSmallContentUrl();
            }
        } else if (imageSize == 1) {
            if (!TextUtils.isEmpty(attachmentAsset.getLargeCustomPreviewUrl())) {
                url = attachmentAsset.getLargeCustomPreviewUrl();
            } else {
                url = attachmentAsset.getLargeContentUrl();
            }
        }

        // A non-empty remote URL is swapped for the local cached path when the image is already on
        // external storage.
        if (!TextUtils.isEmpty(url)) {
            url = getImagePathWithUrlAsDefault(context, url);
        }

        Debug.v("url: %s", url);

        return url;
    }

    /**
     * Shortcut that always downloads the image when it is not already cached.
     */
    public static void verifyImageDownloaded(final Context context, final String url) {
        Debug.v(url);

        verifyImageDownloaded(context, url, true);
    }

    /**
     * Checks the cache for the URL. When the image is missing and forceDownload is set, it
     * downloads it. Empty URLs are ignored.
     */
    public static void verifyImageDownloaded(final Context context, final String url, final boolean forceDownload) {
        Debug.v(url);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        String path = getImagePathIfExists(context, url, false);
        boolean exists = (path != null);
        Debug.v("Image verification (exists: %b, url:%s)", exists, url);

        if (!exists && forceDownload) {
            downloadImage(context, url);
        }
    }

    /**
     * Requests the URL as a bitmap through NetworkClient, using its synchronous run, and returns
     * true only when the response reports success.
     */
    public static boolean downloadImage(final Context context, final String remoteUrl) {
        boolean result = false;

        Response networkClient = new NetworkClient.Builder(context)
                .url(remoteUrl)
                .type(NetworkClient.Type.Bitmap)
                .buildAndRunSynchronously();

        if (networkClient.getSuccessful()) {
            result = true;
        }

        return result;
    }

    /**
     * A read-only mount also counts as readable, unlike canWriteToExternalStorage, which requires
     * a full read-write mount.
     */
    public static boolean canReadFromExternalStorage() {
        String state = Environment.getExternalStorageState();

        boolean result = (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));

        Debug.v("Media mounted: %b", result);

        return result;
    }

    public static boolean canWriteToExternalStorage() {
        boolean result = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        Debug.v("Media mounted: %b", result);

        return result;
    }

    /**
     * Returns the app-specific external "images" directory, creating it when needed, or null when
     * external storage is unavailable. The directory is returned even when it turns out not to be
     * writable.
     */
    public static File getExternalStorageImageDirectory(Context context) {
        File dir = null;
        dir = context.getExternalFilesDir("images");
        if (dir == null) {
            return null;
        }
        // mkdirs returns false when the directory already exists, so dirCreated is false on every
        // call after the first and is only logged.
        boolean dirCreated = dir.mkdirs();
        boolean canWrite = dir.canWrite();
        Debug.v("Dir created: %b, can write: %b", dirCreated, canWrite);

        return dir;
    }

    /**
     * Builds analytics properties for a flashcard: type, id and category id always, plus the
     * category name only when that category can be loaded. A null flashcard gives an empty map.
     */
    public static HashMap<String, String> getFlashcardEventProperties(Context context, FlashcardAsset flashcardAsset) {
        HashMap<String, String> attributes = new HashMap<>();

        if (flashcardAsset != null) {
            attributes.put(context.getString(R.string.property_source_type), flashcardAsset.getType());
            attributes.put(context.getString(R.string.property_source_id), String.valueOf(flashcardAsset.getId()));
            attributes.put(context.getString(R.string.property_source_category_id), String.valueOf(flashcardAsset.getCategoryId()));

            CategoryAsset categoryAsset = AssetHelper.loadCategory(context, flashcardAsset.getCategoryId(), false, false);
            if (categoryAsset != null) {
                attributes.put(context.getString(R.string.property_source_category), categoryAsset.getName());
            }
        }

        return attributes;
    }

    /**
     * Opens the url provided in a custom chrome tab.
     * <p>
     * It does NOT do anything with errant protocols (ie... not https...)
     *
     * @param context Context to launch the CCT.
     * @param url     URL to open.
     */
    public static void openUrlInCustomTabs(final Context context, final String url, final String source) {
        Debug.v("url: %s", url);

        // Returns before tracking anything, so no analytics event is sent for a null context or an
        // empty URL.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(context.getString(R.string.property_source), source);
        attributes.put(context.getString(R.string.property_link_destination), url);

        // The click is tracked before the launch is attempted, so the event is recorded even when
        // the tab then fails to open.
        Analytics.trackEvent(context, context.getString(R.string.event_clicked_hyperlink), attributes);

        // Any failure while building or launching the tab, such as no app able to handle the
        // intent, is logged and swallowed, and the caller is not told.
        try {
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

            // Colours the tab toolbar with the app's primary colour so the browser matches the
            // app.
            CustomTabColorSchemeParams schemeParams = new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(context, R.color.primary))
                    .build();

            intentBuilder.setDefaultColorSchemeParams(schemeParams);

            CustomTabsIntent customTabsIntent = intentBuilder.build();
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (final Exception e) {
            Debug.e(e);
        }
    }

    /**
     * True only for a valid deeplink whose last path segment is exactly "login"; a null uri gives
     * false.
     */
    public static boolean isAdminLoginDeeplinkUri(final Uri uri) {
        boolean result = false;

        if (uri != null && Utils.isDeeplinkUri(uri) && "login".equals(uri.getLastPathSegment())) {
            result = true;
            Debug.v("Admin login deeplink");
        }

        return result;
    }

    /**
     * Recognises the app's own deeplinks: the scheme must be https, the host must match, and the
     * path must start with one of two accepted prefixes. The trailing slash in each prefix means
     * at least one more segment has to follow. A missing scheme, host or path gives false.
     */
    public static boolean isDeeplinkUri(final Uri uri) {
        Debug.v("uri: %s", uri);

        boolean result = false;

        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            String query = uri.getQuery();

            Debug.v("scheme: %s", scheme);
            Debug.v("host: %s", host);
            Debug.v("path: %s", path);
            Debug.v("query: %s", query);

            if (scheme != null && host != null && path != null) {
                if (scheme.equals("https")
                        && host.equals("links.studyprep.example")
                        && (path.startsWith("/deeplinks/com.example.studyguide/")
                        || path.startsWith("/deeplinks/APP_STORE_ID/"))) {
                    result = true;
                }
            }
        }

        Debug.v("isDeeplink: %b", result);

        return result;
    }

    /**
     * Decides whether a destination appears in the user's dashboard tabs. It picks a navigation
     * group, then searches that group's visible items and one level inside each dashboard group.
     * The first match returns true.
     */
    public static boolean isNavigationDestinationInTabs(final Context context, final String navigationDestination) {
        final String savedNavGroupKey = "dashboard_nav";

        String classification = null;
        int activeUser = UserHelper.getActiveUser(context);
        UserAsset userAsset = AssetHelper.loadUser(context, activeUser);
        if (userAsset != null) {
            classification = userAsset.getClassification();
        }

        BaseAsset navGroupAsset = null;

        // Alternate dashboard navigation group, if one is set
        int localAlternateDashboard = ApptimizeHelper.getAlternateDashboardNav(context);
        // A positive alternate dashboard id has priority over the classification-based and default
        // groups.
        if (localAlternateDashboard > 0) {

            navGroupAsset = AssetHelper.loadNavigationGroup(context, localAlternateDashboard);
        }

        // Otherwise load the dashboard for the user's classification if available
        if (navGroupAsset == null) {
            // For example, classification "premium" looks up the group named
            // "dashboard_nav_premium". The name is built even for a null classification but is
            // only used when the classification is non-empty.
            String classificationTiered = savedNavGroupKey + "_" + classification;
            if (!TextUtils.isEmpty(classification)) {
                navGroupAsset = AssetHelper.loadNavigationGroupByName(context, classificationTiered);
            }
        }

        // If we do not have a specific tier dash defined, load default
        if (navGroupAsset == null) {
            navGroupAsset = AssetHelper.loadNavigationGroupByName(context, savedNavGroupKey);
        }

        boolean result = false;

        // Process saved nav data if found
        if (navGroupAsset != null) {
            // The hidden item ids go to the loader for both the outer and the inner items, so
            // hidden items never count as being in the tabs.
            List<Integer> groupIds = getHiddenNavItemIdsTieredUsers(context);
            int navGroupAssetId = navGroupAsset.getId();
            ArrayList<NavigationItemAsset> items = AssetHelper.loadNavigationItemsByGroupId(context, navGroupAssetId, groupIds);

            for (NavigationItemAsset item : items) {

                // A top-level match breaks out. A dashboard group is searched one level down, and
                // a match there returns at once; groups nested deeper are not searched.
                if (navigationDestination.equals(item.getNavigationDestination())) {
                    result = true;
                    break;
                } else if ("dashboard_group".equals(item.getNavigationDestination())) {

                    ArrayList<NavigationItemAsset> innerNavItems = AssetHelper.loadNavigationItemsByGroupId(context, item.getResourceId(), groupIds);

                    for (NavigationItemAsset asset : innerNavItems) {

                        if (navigationDestination.equals(asset.getNavigationDestination())) {
                            return true;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Formats with the date-time pattern, or with the date-only pattern when shouldExcludeTime is
     * set. A null time zone is passed when isUTC is false, which leaves the zone choice to
     * DateFormatUtils.
     */
    public static String formatCalendarAsISO8601(final Calendar date, final boolean isUTC, final boolean shouldExcludeTime) {
        String defaultFormat = "yyyy-MM-dd'T'HH:mm:ss";
        if (shouldExcludeTime) {
            defaultFormat = "yyyy-MM-dd";
        }

        TimeZone timeZone = null;

        if (isUTC) {
            timeZone = TimeZone.getTimeZone("UTC");
        }

        String dateString = DateFormatUtils.format(date, defaultFormat, timeZone);
        Debug.v("Formatted date: %s", dateString);

        return dateString;
    }

    /**
     * Parses without removing rich media; see the two-argument version.
     */
    public static Document createJsoupDocument(String htmlContent) {
        return createJsoupDocument(htmlContent, false);
    }

    /**
     * Null HTML is parsed as an empty document, so callers always get a Document.
     */
    public static Document createJsoupDocument(String htmlContent, boolean removeRichMedia) {
        Document jsoupDocument = Jsoup.parse(htmlContent == null ? "" : htmlContent);
        // Turning off pretty printing keeps the original whitespace and line layout when the
        // document is written back to HTML.
        jsoupDocument.outputSettings(new Document.OutputSettings().prettyPrint(false));

        if (removeRichMedia) {
            // Each matching element is removed together with its children, so a table's text
            // disappears along with the table.
            for (Element element : jsoupDocument.select("img, video, audio, table, math, style")) {
                element.remove();
            }
        }

        return jsoupDocument;
    }

    public static Uri createResIdUri(final Context context, final int resourceId) {
        Resources resources = context.getResources();

        if (resourceId == 0) {
            return Uri.EMPTY;
        }

        String package_name = context.getPackageName();
        String resource_type = resources.getResourceTypeName(resourceId);
        String resource_name = resources.getResourceEntryName(resourceId);

        return Uri.parse("android.resource" +
                "://" + package_name + "/" + resource_type + "/" + resource_name);
    }

    /**
     * Hides the soft keyboard. With no view given, it uses the focused view when the context is an
     * Activity. It does nothing when no view can be found.
     */
    public static void hideKeyboard(Context context, View view) {
        Debug.v();
        if (view == null && context instanceof Activity) {
            view = ((Activity) context).getCurrentFocus();
        }
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Asks for the soft keyboard for the view with SHOW_IMPLICIT, so the system may ignore the
     * request unless the user was already typing.
     */
    public static void showKeyboard(final Context context, final View view) {
        Debug.v();

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Returns the first-install time in whole seconds since the epoch, truncated from
     * milliseconds, or 0 when the package info cannot be read.
     */
    public static long getAppInstallTime(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long installedTimeSeconds = packageInfo.firstInstallTime / 1000;
            return installedTimeSeconds;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Builds an HTML paragraph of labelled lines covering app name and version, owned upgrades,
     * device, API level, battery level, available-memory share, account email and user id.
     * SupportEmailIntentBuilder places it in the support email body. The upgrades and email fields
     * are blank when the user cannot be loaded.
     */
    public static String getAppAndDeviceInfo(Context context) {
        int userId = UserHelper.getActiveUser(context);
        UserAsset userAsset = AssetHelper.loadUser(context, userId);
        String upgrades = userAsset != null ? UserHelper.getOwnedPackagesString(context, userAsset) : "";

        // The %% in the format string prints a literal percent sign after the battery and memory
        // numbers.
        return String.format(Locale.getDefault(),
                "<p>%s %s %s<br>%s %s<br>%s %s<br>%s %d<br>%s %d%%<br>%s %d%%<br>%s %s<br>%s %s<br></p>",
                context.getString(R.string.app),
                App.getInstance(context).getProductName(),
                "13.00.7323",
                context.getString(R.string.upgrades),
                upgrades,
                context.getString(R.string.device),
                getDeviceName(),
                context.getString(R.string.api),
                Build.VERSION.SDK_INT,
                context.getString(R.string.battery_level),
                getBatteryLevel(context),
                context.getString(R.string.memory_usage),
                getMemoryUsage(context),
                context.getString(R.string.contact_us_account),
                userAsset != null ? userAsset.getEmail() : "",
                context.getString(R.string.user_id),
                userId);
    }

    /**
     * Returns the available share of memory, not the used share, with the decimal part truncated.
     * For example, 1.5 GB available of 4 GB total gives 37.5, returned as 37.
     */
    public static int getMemoryUsage(final Context context) {
        // Memory availability percentage
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager ac = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ac.getMemoryInfo(mi);
        float percentage = (mi.availMem * 100.0f / mi.totalMem);

        return (int) percentage;
    }

    /**
     * Reads the sticky battery broadcast; registering a null receiver just returns the last such
     * intent. level/scale × 100 is truncated, so level 45 with scale 100 gives 45. The result
     * stays 50 when either extra is missing.
     */
    public static int getBatteryLevel(final Context context) {
        int result = 50;

        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if (level != -1 && scale != -1) {
            float value = ((float) level / (float) scale) * 100.0f;
            result = (int) value;
        }

        return result;
    }

    /**
     * Avoids repeating the manufacturer when the model already starts with it. Made-up example:
     * manufacturer "acme" with model "X1" gives "Acme X1", while model "acme x1" gives "Acme x1".
     * The match is case-sensitive, and null build fields count as empty.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "";
        }

        String model = Build.MODEL;
        if (model == null) {
            model = "";
        }

        String deviceName = "";

        if (model.startsWith(manufacturer)) {
            deviceName = StringUtils.capitalize(model);
        } else {
            deviceName = StringUtils.capitalize(manufacturer) + " " + model;
        }

        return deviceName;
    }

    /**
     * Builds "Category Path:<br><br>" followed by the chain of category names from the root down,
     * such as "A -> B -> C" when starting from C. It is produced only when the
     * include-category-names product variable is true, and otherwise it is empty.
     */
    public static String generateCategoryPathString(final Context context, CategoryAsset startingCategory) {
        String result = "";

        if (startingCategory != null) {
            String resultKey = context.getString(R.string.include_category_names);
            boolean canIncludeSection = AssetHelper.loadProductVar(context, resultKey, false);
            if (canIncludeSection) {
                StringBuilder pathBuilder = new StringBuilder(startingCategory.getName());

                CategoryAsset categoryAsset = startingCategory;

                // Walks up until a category has parent id 0. If a parent fails to load, the walk
                // stops and the path starts at the last category that was loaded.
                while (categoryAsset.getParentCategoryId() != 0) {
                    categoryAsset = AssetHelper.loadCategory(context, categoryAsset.getParentCategoryId(), false, false);
                    if (categoryAsset != null) {
                        pathBuilder.insert(0, categoryAsset.getName() + " -> ");
                    } else {
                        break;
                    }
                }

                String formatString = "Category Path:<br><br>";

                result = CommonUtils.concatWithBuilder(formatString, pathBuilder);
            }
        }

        return result;
    }

    /**
     * Uses the product variable's colour string when it parses, and otherwise the hard-coded
     * fallback colour. A null or malformed string makes parseColor throw, and the catch keeps the
     * fallback.
     */
    public static int getSearchWidgetColor(final Context context) {
        int result = Color.parseColor("#FF8A1A");

        try {
            String key = context.getString(R.string.search_widget_color);
            String defaultColorString = AssetHelper.loadProductVar(context, key, null);
            result = Color.parseColor(defaultColorString);
        } catch (Exception exception) {
            // Missing or invalid color, keep the default set above.
        }

        return result;
    }

    // MARK: - QOTD Methods

    public static Calendar getQuestionOfTheDayCalendar(boolean setToBeginningOfDay) {
        // Question days begin at 03:00 UTC. Before that hour the date moves back by one, so 02:30
        // UTC still belongs to the previous day's question. With setToBeginningOfDay set, the
        // calendar is then fixed to that question day's 03:00.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        if (calendar.get(Calendar.HOUR_OF_DAY) < 3) {
            calendar.add(Calendar.DATE, -1);
        }
        if (setToBeginningOfDay) {
            setQuestionOfTheDayCalendarToStartOfDay(calendar);
        }
        return calendar;
    }

    /**
     * Sets the time to 03:00:00.000 and leaves the date as it is. getQuestionOfTheDayCalendar has
     * already moved the date back when needed.
     */
    public static void setQuestionOfTheDayCalendarToStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 3);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Weight is the numeric font weight, from 1 to 1000, where 400 is regular and 700 is bold.
     * This Typeface.create overload requires API level 28 or later.
     */
    public static Typeface createTypeface(final Typeface typeface, int weight, boolean isItalic) {
        return Typeface.create(typeface, weight, isItalic);
    }

    /**
     * Shortens large counts with a k, m, b or t suffix and rounds to the nearest whole number. For
     * example, 1500 gives 1.5, shown as "2k", and 2500000 gives 2.5, shown as "3m". Counts below
     * 1000, including negative ones, are returned as plain digits.
     */
    public static String formatLongWithSuffix(final long count) {
        if (count < 1000) {
            return String.valueOf(count); //deal with easy case
        }
        // Computes the whole-number logarithm base 1000, which is the suffix index: 1 for
        // thousands through 4 for trillions. The cap keeps larger values on "t".
        int ex = (int) (Math.log(count) / Math.log(1000));
        if (ex > 4) {
            // limit to max "T"
            ex = 4;
        }
        // "kmbt".charAt(ex − 1) picks the suffix, and the count is divided by 1000^ex before
        // rounding.
        String result = String.valueOf(Math.round(count / Math.pow(1000, ex))) + "kmbt".charAt(ex - 1);

        return result;
    }

    /**
     * Opens whatever a dashboard card points at, choosing by asset type and, for categories, by
     * the card config's navigation destination. Gated destinations show the upgrade screen when
     * the category is neither free nor purchased. Several branches cast the context to Activity,
     * so callers must pass an Activity.
     */
    public static void openCardAsset(Context context, CardAsset cardAsset) {
        Debug.v("cardAsset: %s", cardAsset);

        // Cards without an asset type or an asset do nothing, and so does an unrecognised asset
        // type.
        if (cardAsset == null || cardAsset.getAssetType() == null || cardAsset.getAsset() == null) {
            return;
        }

        switch (cardAsset.getAssetType()) {
            case "Category": {
                BaseAsset baseAsset = cardAsset.getAsset();

                if (baseAsset instanceof CategoryAsset) {
                    CategoryAsset categoryAsset = (CategoryAsset) baseAsset;

                    CardConfig cardConfig = cardAsset.getCardConfig();

                    if (cardConfig != null && !TextUtils.isEmpty(cardConfig.navigation_destination)) {
                        NavigationItemAsset navigationItemAsset = new NavigationItemAsset();
                        navigationItemAsset.setName(cardAsset.getTitle());

                        // The "_categories" destinations open a category list of the category's
                        // type, with the card's category id passed in the extras. Direct
                        // destinations such as "scenario" and "quiz" use the category id as the
                        // resource id.
                        switch (cardConfig.navigation_destination) {
                            case "scenario_categories": {
                                navigationItemAsset.setNavigationDestination("scenario_categories");
                                navigationItemAsset.setResourceId(categoryAsset.getCategoryTypeId());
                                navigationItemAsset.getExtraBundle().putInt("extra_categories_category_id", cardAsset.getAssetId());

                                FragmentFactory.setFragment((Activity) context, navigationItemAsset);

                                break;
                            }

                            case "scenario": {
                                navigationItemAsset.setNavigationDestination("scenario");
                                navigationItemAsset.setResourceId(categoryAsset.getId());

                                FragmentFactory.setFragment((Activity) context, navigationItemAsset);
                                break;
                            }

                            case "quiz_categories": {
                                navigationItemAsset.setNavigationDestination("quiz_categories");
                                navigationItemAsset.setResourceId(categoryAsset.getCategoryTypeId());
                                navigationItemAsset.getExtraBundle().putInt("extra_categories_category_id", cardAsset.getAssetId());

                                FragmentFactory.setFragment((Activity) context, navigationItemAsset);

                                break;
                            }

                            case "flashcard_categories": {
                                navigationItemAsset.setNavigationDestination("flashcard_categories");
                                navigationItemAsset.setResourceId(categoryAsset.getCategoryTypeId());
                                navigationItemAsset.getExtraBundle().putInt("extra_categories_category_id", cardAsset.getAssetId());

                                FragmentFactory.setFragment((Activity) context, navigationItemAsset);
                                break;
                            }

                            case "flashcards": {
                                // Access is granted when the category is free or its premium
                                // purchase is owned; any other case opens the upgrade screen.
                                boolean canAccess = categoryAsset.isPurchaseOrderFree(context) || categoryAsset.isPurchaseOrderPremiumPurchased();

                                if (canAccess) {
                                    // When the category has no flashcards, nothing opens and no
                                    // message is shown.
                                    ArrayList<FlashcardAsset> flashcards = AssetHelper.loadFlashcards(context, cardAsset.getAssetId(), false);
                                    if (!flashcards.isEmpty()) {

                                        navigationItemAsset.setNavigationDestination("flashcards");

                                        int unanswered = FlashcardStatus.getInstance(context).unanswered;
                                        // The progress meter starts with every flashcard counted
                                        // but no answers recorded, using the global unanswered
                                        // status value.
                                        ProgressMeterData meterData = new ProgressMeterData(context, flashcards.size(), 0, 0, 0, false, unanswered);

                                        FragmentFactory.setFragment((Activity) context, navigationItemAsset, flashcards, meterData);
                                    }
                                } else {
                                    FragmentFactory.showUpgradeScreen(context);
                                }
                                break;
                            }

                            case "attachments": {
                                boolean canAccess = categoryAsset.isPurchaseOrderFree(context) || categoryAsset.isPurchaseOrderPremiumPurchased();

                                if (canAccess) {

                                    // The double-brace initializer builds an anonymous ArrayList
                                    // subclass holding just this category id.
                                    ArrayList<Integer> categoryIds = new ArrayList<Integer>() {{
                                        add(cardAsset.getAssetId());
                                    }};

                                    ArrayList<AttachmentAsset> attachments = AssetHelper.loadSupportedAttachmentsForCategories(context, categoryIds);

                                    // Supported attachments are shown as an asset description
                                    // list. When there are none, nothing opens.
                                    if (!attachments.isEmpty()) {
                                        navigationItemAsset.setNavigationDestination("internal_asset_description_list");
                                        navigationItemAsset.getExtraBundle().putParcelableArrayList("key_asset_descriptions_list", attachments);

                                        FragmentFactory.setFragment((Activity) context, navigationItemAsset);
                                    }

                                } else {
                                    FragmentFactory.showUpgradeScreen(context);
                                }
                                break;
                            }

                            case "attachment_categories": {
                                navigationItemAsset.setNavigationDestination("attachment_categories");
                                navigationItemAsset.setResourceId(categoryAsset.getCategoryTypeId());
                                navigationItemAsset.getExtraBundle().putInt("extra_categories_category_id", cardAsset.getAssetId());

                                FragmentFactory.setFragment((Activity) context, navigationItemAsset);
                                break;
                            }

                            case "topic_categories": {
                                navigationItemAsset.setNavigationDestination("topic_categories");
                                navigationItemAsset.setResourceId(categoryAsset.getCategoryTypeId());
                                navigationItemAsset.getExtraBundle().putInt("extra_categories_category_id", cardAsset.getAssetId());

                                FragmentFactory.setFragment((Activity) context, navigationItemAsset);
                                break;
                            }

                            case "term_categories": {
                                navigationItemAsset.setNavigationDestination("term_categories");
                                navigationItemAsset.setResourceId(categoryAsset.getCategoryTypeId());
                                navigationItemAsset.getExtraBundle().putInt("extra_categories_category_id", cardAsset.getAssetId());

                                FragmentFactory.setFragment((Activity) context, navigationItemAsset);
                                break;

                            }

                            case "terminology": {

                                boolean canAccess = categoryAsset.isPurchaseOrderFree(context) || categoryAsset.isPurchaseOrderPremiumPurchased();
                                if (canAccess) {
                                    ArrayList<FlashcardAsset> flashcards = AssetHelper.loadFlashcards(context, cardAsset.getAssetId(), false);
                                    if (!flashcards.isEmpty()) {
                                        navigationItemAsset.setNavigationDestination("terminology");

                                        int unanswered = FlashcardStatus.getInstance(context).unanswered;
                                        ProgressMeterData meterData = new ProgressMeterData(context, flashcards.size(), 0, 0, 0, false, unanswered);

                                        FragmentFactory.setFragment((Activity) context, navigationItemAsset, flashcards, meterData);
                                    }
                                } else {
                                    FragmentFactory.showUpgradeScreen(context);
                                }

                                break;
                            }

                            case "quiz": {
                                navigationItemAsset.setNavigationDestination("quiz");
                                navigationItemAsset.setResourceId(cardAsset.getAssetId());

                                FragmentFactory.setFragment((Activity) context, navigationItemAsset);
                                break;
                            }

                            // Topics open the search activity filtered to the card's category
                            // instead of a fragment.
                            case "topics": {
                                boolean canAccess = categoryAsset.isPurchaseOrderFree(context) || categoryAsset.isPurchaseOrderPremiumPurchased();
                                if (canAccess) {
                                    navigationItemAsset.setNavigationDestination("topics");
                                    navigationItemAsset.getExtraBundle().putInt("extra_search_category_id", cardAsset.getAssetId());

                                    FragmentFactory.startSearchActivity((Activity) context, navigationItemAsset);
                                    break;
                                } else {
                                    FragmentFactory.showUpgradeScreen(context);
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            }

            // Topic cards hand the asset to openAssetAssociation, which chooses by concrete type.
            case "Topic": {
                if (cardAsset.getAsset() instanceof AssetAssociable) {
                    openAssetAssociation(context, (AssetAssociable) cardAsset.getAsset());
                }

                break;
            }

            case "Attachment": {
                if (cardAsset.getAsset() instanceof AttachmentAsset) {
                    MediaHelper.startMediaAttachments(context, (AttachmentAsset) cardAsset.getAsset(), null);
                }

                break;
            }

            case "Deck": {
                if (cardAsset.getAsset() instanceof DeckAsset) {
                    openDeckAsset(context, (DeckAsset) cardAsset.getAsset());
                }

                break;
            }

            case "CategoryType": {
                BaseAsset baseAsset = cardAsset.getAsset();

                if (baseAsset instanceof CategoryTypeAsset) {
                    CategoryTypeAsset categoryTypeAsset = (CategoryTypeAsset) baseAsset;

                    CardConfig cardConfig = cardAsset.getCardConfig();

                    // Category type cards use the configured destination as is, with the category
                    // type id as the resource id.
                    if (cardConfig != null && !TextUtils.isEmpty(cardConfig.navigation_destination)) {

                        NavigationItemAsset navigationItemAsset = new NavigationItemAsset();
                        navigationItemAsset.setNavigationDestination(cardConfig.navigation_destination);
                        navigationItemAsset.setResourceId(categoryTypeAsset.getId());

                        FragmentFactory.setFragment((Activity) context, navigationItemAsset);
                    }
                }

                break;
            }

            case "Grouping": {
                BaseAsset baseAsset = cardAsset.getAsset();

                if (baseAsset instanceof GroupingAsset) {
                    GroupingAsset groupingAsset = (GroupingAsset) baseAsset;
                    // The card title replaces the grouping's name before it opens, so the screen
                    // shows the same title as the card.
                    groupingAsset.setName(cardAsset.getTitle());
                    openGrouping(context, groupingAsset);
                }

                break;
            }

            case "LearningModule": {
                BaseAsset baseAsset = cardAsset.getAsset();

                if (baseAsset instanceof LearningModuleAsset) {
                    final LearningModuleAsset learningModuleAsset = (LearningModuleAsset) baseAsset;
                    NavigationItemAsset navigationItemAsset = new NavigationItemAsset();
                    navigationItemAsset.setResourceId(learningModuleAsset.getId());
                    navigationItemAsset.setNavigationDestination("learning_module");
                    FragmentFactory.setFragment((Activity) context, navigationItemAsset);
                }

                break;
            }

            default:
        }
    }

    /**
     * Sends an associated asset to the opener for its concrete type: attachment, flashcard or
     * topic. Any other type is ignored.
     */
    public static void openAssetAssociation(final Context context, AssetAssociable assetAssociable) {
        Debug.v();

        if (assetAssociable instanceof AttachmentAsset) {
            // showAssetDescription is true here, so audio and video attachments go to the media
            // attachment screen rather than the player dialog.
            Utils.openAttachment(context, (AttachmentAsset) assetAssociable, true);
        } else if (assetAssociable instanceof FlashcardAsset) {
            Utils.openFlashcardAsset(context, (FlashcardAsset) assetAssociable);
        } else if (assetAssociable instanceof TopicAsset) {
            Utils.openTopicAsset(context, (TopicAsset) assetAssociable);
        }
    }

    /**
     * Opens a topic by id. Case study topics commit a TopicFragment directly, carrying the full
     * topic in the extras. All other topic types go through FragmentFactory. Nothing happens when
     * no Activity can be found behind the context.
     */
    public static void openTopicAsset(final Context context, final TopicAsset topicAsset) {
        Debug.v();

        Activity activity = getActivity(context);

        if (activity != null) {
            NavigationItemAsset navigationItemAsset = AppUtils.createNavigationItem("topic");
            navigationItemAsset.setResourceId(topicAsset.getId());

            if (topicAsset.getTopicType().equals(TopicType.CaseStudy.INSTANCE)) {
                navigationItemAsset.getExtraBundle().putParcelable("key_extra_bundle_asset", topicAsset);

                // This cast assumes the resolved Activity is a FragmentActivity, since the support
                // fragment manager is needed to commit the fragment.
                FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

                androidx.fragment.app.Fragment topicFragment = TopicFragment.newInstance(navigationItemAsset);

                FragmentFactory.commitFragment(fragmentManager, topicFragment, false);
            } else {
                FragmentFactory.setFragment(activity, navigationItemAsset);
            }
        }
    }

    /**
     * Chooses between the term screen and the flashcard screen by question type, then opens it
     * with the flashcard id. Nothing opens when no Activity can be found behind the context.
     */
    public static void openFlashcardAsset(final Context context, final FlashcardAsset flashcard) {
        Debug.v();

        String destination;
        QuestionType.Flipcard flipCardType = QuestionType.Flipcard.INSTANCE;

        // If the question type is flipcard we send the user to the term fragment, else the flashcard fragment.
        if (flashcard.getQuestionType().equals(flipCardType)) {
            destination = "term";
        } else {
            destination = "flashcard";
        }

        NavigationItemAsset navigationItemAsset = AppUtils.createNavigationItem(destination);
        navigationItemAsset.setResourceId(flashcard.getId());

        Activity activity = getActivity(context);

        if (activity != null) {
            FragmentFactory.setFragment(activity, navigationItemAsset);
        }
    }

    /**
     * Images open in a fullscreen image dialog. Audio or video opens a player dialog only when the
     * asset description is not requested. Everything else, including audio or video when the
     * description is requested, goes to the media attachment screen.
     */
    public static void openAttachment(final Context context, final AttachmentAsset attachment, final boolean showAssetDescription) {
        Debug.v();

        if (MediaHelper.isMediaTypeImage(attachment.getContentContentType())) {
            Activity activity = getActivity(context);

            if (activity instanceof FragmentActivity) {
                ImagesDialogFragment imagesDialogFragment = ImagesDialogFragment.newInstance(attachment);
                imagesDialogFragment.show((FragmentActivity) activity);
            }
        } else if (MediaHelper.isAttachmentMediaTypeAudioVideo(attachment.getContentContentType()) && !showAssetDescription) {
            int attachmentId = attachment.getId();

            Activity activity = getActivity(context);

            if (activity instanceof FragmentActivity) {
                AVDialogFragment.newInstance(attachmentId).show((FragmentActivity) activity);
            }
        } else {
            MediaHelper.startMediaAttachments(context, attachment, null);
        }
    }

    /**
     * Shows a bare image URL in the fullscreen image dialog. Nothing happens for a null context or
     * when the context does not resolve to a FragmentActivity.
     */
    public static void openImageUrlInFullscreen(final Context context, final String remoteUrl) {
        Debug.v("url: %s", remoteUrl);

        if (context == null) {
            return;
        }

        String url = remoteUrl;

        // The temporary attachment has every URL field set to the same address, so the dialog
        // finds the image whichever field it reads.
        AttachmentAsset attachment = new AttachmentAsset();

        attachment.setUrl(url);

        attachment.setSmallContentUrl(url);
        attachment.setLargeContentUrl(url);

        attachment.setSmallPreservedRatioUrl(url);
        attachment.setDisplayAttachmentUrl(url);

        Activity activity = getActivity(context);
        if (activity instanceof FragmentActivity) {
            ImagesDialogFragment imagesDialogFragment = ImagesDialogFragment.newInstance(attachment);
            imagesDialogFragment.show((FragmentActivity) activity);
        }
    }

    /**
     * Reads the "duration" member of the metadata, parses it as a number of seconds with the
     * fraction truncated, and converts it to milliseconds. For example, "125.7" gives 125 s, or
     * 125000 ms. Null or malformed metadata gives 0.
     */
    public static long getAttachmentDurationMillis(JsonElement contentMeta) {
        long seconds;
        try {
            seconds = (long) Double.parseDouble(contentMeta.getAsJsonObject().get("duration").getAsString());
        } catch (Exception e) {
            seconds = 0;
            Debug.v(e);
        }

        return TimeUnit.SECONDS.toMillis(seconds);
    }

    /**
     * Default format is zero-padded "mm:ss". There is no hour token, so hours fold into the
     * minutes: 125000 ms gives "02:05" and 3725000 ms gives "62:05".
     */
    public static String getAttachmentDurationString(long millis) {
        return getAttachmentDurationString(millis, "mm:ss", true);
    }

    /**
     * Thin wrapper over DurationFormatUtils: only the fields in the format are shown, and larger
     * units fold into the largest field present.
     */
    public static String getAttachmentDurationString(long millis, String format, boolean padWithZeros) {
        return DurationFormatUtils.formatDuration(millis, format, padWithZeros);
    }

    /**
     * Compact duration without padding and with smaller units truncated: 45000 ms gives "45s",
     * 125000 ms gives "2m" and 3725000 ms gives "1h 2m".
     */
    public static String getSimpleAttachmentDurationString(long durationMillis) {
        String format;

        if (durationMillis < DateUtils.MINUTE_IN_MILLIS) {
            format = "s's'"; // less than a minute, show seconds
        } else if (durationMillis < DateUtils.HOUR_IN_MILLIS) {
            format = "m'm'"; // less than an hour, show minutes
        } else {
            format = "H'h 'm'm'"; // at least an hour, show hours and minutes
        }

        return getAttachmentDurationString(durationMillis, format, false);
    }

    /**
     * Formats the metadata duration as "mm:ss"; missing or invalid metadata gives "00:00".
     */
    public static String getAttachmentDurationString(JsonElement contentMeta) {
        return getAttachmentDurationString(getAttachmentDurationMillis(contentMeta));
    }

    // Playback progress in percent, or null when unknown.
    public static Integer getAttachmentStateProgress(AttachmentAsset attachment) {
        Long progressMillis = attachment.getAttachmentState().getCurrentTimestampAsMillis();
        long durationMillis = attachment.getDuration();

        Integer progressPercentage = null;

        // Progress stays null when no timestamp is stored or the duration is not positive, which
        // also prevents division by zero. For example, 30000 ms into 120000 ms gives 25.
        if ((progressMillis != null) && (durationMillis > 0)) {
            // We use (* 100.0) to prevent math conversion errors.
            progressPercentage = (int) Math.round(100.0 * progressMillis / durationMillis);
        }

        return progressPercentage;
    }

    // Remaining time while an attachment is in progress, else its full duration.
    public static String getAttachmentDurationProgressString(AttachmentAsset assetAttachment) {
        // Shows the full duration when progress is unknown or the attachment has been played to
        // the end. Otherwise it counts down the remaining time.
        Integer attachmentProgress = getAttachmentStateProgress(assetAttachment);

        // Output for counter.
        String timeString = "";

        long durationMillis = assetAttachment.getDuration();

        if ((attachmentProgress == null) || (attachmentProgress >= 100)) {
            timeString = Utils.getAttachmentDurationString(durationMillis);
        } else {
            long countMillis = assetAttachment.getAttachmentState().getCurrentTimestampAsMillis();
            // Example: a 120000 ms attachment played to 30000 ms leaves 90000 ms, shown as
            // "01:30".
            long countdownMillis = durationMillis - countMillis;
            timeString = Utils.getAttachmentDurationString(countdownMillis);
        }

        return timeString;
    }

    /**
     * Opens the deck as the single entry of an asset description list, with request id 0.
     */
    public static void openDeckAsset(final Context context, final DeckAsset deckAsset) {
        Debug.v();

        ArrayList<AssetDescription> assets = new ArrayList<AssetDescription>() {{
            add(deckAsset);
        }};

        int requestId = 0;


        FragmentFactory.startAssetDescriptionActivity(context, assets, requestId);
    }

    /**
     * Opens a grouping by its type: "Progress" requires the purchased Progress feature, "Quiz"
     * goes through the quiz start check, and any other type opens as an interactive case study. A
     * null grouping or type does nothing.
     */
    public static void openGrouping(final Context context, final GroupingAsset groupingAsset) {
        Debug.v("groupingAsset: %s", groupingAsset);

        if (groupingAsset == null || groupingAsset.getGroupingType() == null) {
            return;
        }

        NavigationItemAsset navigationItemAsset;

        switch (groupingAsset.getGroupingType()) {
            case "Progress": {

                // Access depends on whether the purchase data lists "Progress" among the purchased
                // features; without it, the upgrade screen opens.
                boolean canAccess = PurchaseOrderHelper.getInstance(context).getPurchaseData().purchasedFeatures.contains("Progress");
                if (canAccess) {
                    navigationItemAsset = AppUtils.createNavigationItem("progress_grouping");
                    navigationItemAsset.setResourceId(groupingAsset.getId());

                    FragmentFactory.setFragment((Activity) context, navigationItemAsset);
                } else {
                    FragmentFactory.showUpgradeScreen(context);
                }

                break;
            }

            case "Quiz": {

                navigationItemAsset = new NavigationItemAsset();
                navigationItemAsset.setName(groupingAsset.getName());
                navigationItemAsset.setNavigationDestination("internal_quiz_grouping");
                navigationItemAsset.setResourceId(groupingAsset.getId());

                // The cast requires that any grouping of type "Quiz" is a QuizGroupingAsset; the
                // quiz start check decides whether and how the quiz opens.
                QuizUtils.checkForGroupingQuizStart(context, navigationItemAsset, (QuizGroupingAsset) groupingAsset);

                break;
            }

            default: {
                navigationItemAsset = AppUtils.createNavigationItem("interactive_case_study");
                navigationItemAsset.setResourceId(groupingAsset.getId());

                FragmentFactory.setFragment((Activity) context, navigationItemAsset);
                break;
            }
        }
    }

    /**
     * Opens the search screen from the widget and then logs a nav-item event with widget type
     * "search". The context must be an Activity because of the cast.
     */
    public static void openSearchViaWidget(final Context context) {
        NavigationItemAsset navigationItemAsset = AppUtils.createNavigationItem("search");

        FragmentFactory.setFragment((Activity) context, navigationItemAsset);

        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(context.getString(R.string.property_widget_type), "search");

        Analytics.trackEvent(context, context.getString(R.string.event_selected_nav_item), attributes);
    }

    /**
     * Splits the list into consecutive chunks of step items, with a shorter last chunk; for
     * example, 5 items with step 2 give [0,1], [2,3], [4]. The chunks are subList views of the
     * original list, not copies.
     */
    public static <T> ArrayList<List<T>> split(final List<T> list, final int step) {
        ArrayList<List<T>> result = new ArrayList<>();

        for (int i = 0; i < list.size(); i += step) {
            int size = list.size();
            int lastIndex = Math.min(size, (i + step));
            List<T> items = list.subList(i, lastIndex);
            result.add(items);
        }

        return result;
    }

    /**
     * Uses the primary colour as the fallback when the item has no usable theme colour key.
     */
    public static int getNavigationItemColor(final Context context, final NavigationItemAsset navigationItemAsset) {
        return getNavigationItemColor(context, navigationItemAsset, R.color.primary);
    }

    /**
     * Resolves the item's theme colour key to a colour resource by name. An unknown key, which
     * gives identifier 0, or an empty key keeps the default colour id. The chosen id is then
     * resolved to a colour value.
     */
    public static int getNavigationItemColor(final Context context, final NavigationItemAsset navigationItemAsset, int defaultColorId) {
        String themeColorKey = navigationItemAsset.getThemeColorKey();
        if (!TextUtils.isEmpty(themeColorKey)) {
            int result = getResourceColorFromString(context, themeColorKey);
            if (result != 0) {
                defaultColorId = result;
            }
        }

        return ContextCompat.getColor(context, defaultColorId);
    }

    /**
     * Returns a resource id, not a colour value, looked up by name in this package; 0 means no
     * colour resource has that name.
     */
    public static int getResourceColorFromString(final Context context, final String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    /**
     * Looks up a drawable resource id by name in this package; 0 means no drawable has that name.
     */
    public static int getResourceDrawableFromString(final Context context, final String name) {
        String defType = "drawable";
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /**
     * Gets the list of hidden Nav Item IDs for users without a subscription
     *
     * @param context Context
     * @return List of hidden Nav Item IDs, or empty list
     */
    public static List<Integer> getHiddenNavItemIdsTieredUsers(Context context) {
        // Subscription users, an unset product variable and unparseable JSON all produce the empty
        // list below.
        ArrayList<Integer> emptyList = new ArrayList<>();
        String json = AssetHelper.loadProductVar(context, context.getString(R.string.hiddenNavItemIdsTieredUsers), null);
        if (json != null && !UserHelper.isSubscriptionUser(context)) {
            try {
                Type type = new TypeToken<List<Integer>>() {
                }.getType();
                // Parses a JSON array of ids, such as "[12, 34]", into a list of Integers with
                // Gson.
                return new Gson().fromJson(json, type);
            } catch (Exception exception) {
                // Rather not crash
            }
        }
        return emptyList;
    }

    /**
     * True only when the configuration's night bits say yes; the undefined state counts as not
     * night.
     */
    public static boolean isNightModeActive(final Context context) {
        boolean result = false;

        Configuration configuration = context.getResources().getConfiguration();
        // Masking leaves only the night-mode bits of uiMode, so the other UI mode flags do not
        // affect the switch.
        int currentNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES: {
                result = true;
                break;
            }

            case Configuration.UI_MODE_NIGHT_NO: {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Reads a navigation item from the intent's data Uri first. Only when that gives nothing is
     * the "deeplink" string extra parsed. Null is returned when neither holds a supported
     * deeplink.
     */
    public static NavigationItemAsset getNavigationItemAssetFromIntent(final Context context, final Intent intent) {
        Debug.v();

        Uri uri = intent.getData();
        NavigationItemAsset result = getNavigationItemAssetFromUri(context, uri);

        if (result == null) {
            Bundle extras = intent.getExtras();

            if (extras != null && extras.containsKey("deeplink")) {
                String rawUri = extras.getString("deeplink");
                Uri extrasUri = Uri.parse(rawUri);
                result = getNavigationItemAssetFromUri(context, extrasUri);
            }
        }

        return result;
    }

    /**
     * Public entry point for the positive-button lambda in the rating dialog.
     */
    public static void onRateDialogPositiveClick(DialogInterface.OnClickListener onClickListener, Activity activity, SharedPreferences preferences, DialogInterface dialog, int which) {
        applyRatePositiveClick(onClickListener, activity, preferences, dialog, which);
    }

    /**
     * Public entry point for the negative-button lambda in the rating dialog.
     */
    public static void onRateDialogNegativeClick(DialogInterface.OnClickListener onClickListener, DialogInterface dialog, int which) {
        applyRateNegativeClick(onClickListener, dialog, which);
    }

    /**
     * Shows the custom rating dialog once per user. When the user has already agreed, the dialog
     * is skipped and the in-app review is requested directly, without logging the tapped event.
     * Title and subtitle are parsed as HTML, and an empty subtitle is left out.
     */
    public static void requestAppRating(final Activity activity, final String title, final String subtitle, final String positiveButtonText, final String negativeButtonText, final DialogInterface.OnClickListener additionalActionsClickListener) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The flag is read with the same per-user key that applyRatePositiveClick writes, so the
        // dialog stops appearing only after a positive answer.
        boolean hasRatedApp = sharedPreferences.getBoolean(String.format(PREFS_HAS_RATED_APP_USER_X, UserHelper.getActiveUser(activity)), false);
        if (!hasRatedApp) {
            // Both buttons also forward to the caller's listener, so the caller can add its own
            // handling for either answer.
            DialogInterface.OnClickListener negativeOnClickListener = (dialog, which) -> onRateDialogNegativeClick(additionalActionsClickListener, dialog, which);
            DialogInterface.OnClickListener positiveOnClickListener = (dialog, which) -> onRateDialogPositiveClick(additionalActionsClickListener, activity, sharedPreferences, dialog, which);
            // setCancelable(false) means the user must choose a button, and each button has a
            // handler above.
            new CustomDialogFragment.Builder(activity)
                    .setIcon(R.drawable.ic_thumbsup_large)
                    .setIconHeight(R.dimen.global_padding_4xlarge)
                    .setTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT))
                    .setSubTitle(!TextUtils.isEmpty(subtitle) ? Html.fromHtml(subtitle, Html.FROM_HTML_MODE_COMPACT) : null)
                    .setPositiveButton(positiveButtonText, positiveOnClickListener)
                    .setNegativeButton(negativeButtonText, negativeOnClickListener)
                    .setCancelable(false)
                    .create()
                    .show();

            // Logged each time the dialog is shown, not when the user answers.
            Analytics.trackEvent(activity, activity.getString(R.string.event_displayed_enjoying_app_dialog));
        } else {
            requestAppRating(activity, false);
        }
    }

    /**
     * Completion hook for the review request; see launchReviewFlowIfSuccessful.
     */
    public static void handleReviewFlowResult(ReviewManager manager, Activity activity, Task task) {
        launchReviewFlowIfSuccessful(manager, activity, task);
    }

    /**
     * Completion hook for the launched review flow; it only logs.
     */
    public static void logReviewFlowCompleted(Task task) {
        logReviewCompletedMessage(task);
    }

    /**
     * Starts the asynchronous Play in-app review. The request result arrives in
     * handleReviewFlowResult, which launches the flow when a ReviewInfo came back.
     */
    public static void requestAppRating(final Activity activity, boolean trackTappedEvent) {
        Debug.v();

        ReviewManager manager = ReviewManagerFactory.create(activity);

        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> handleReviewFlowResult(manager, activity, task));

        // This event is logged right away, before the asynchronous request completes, and whether
        // or not the review sheet ever appears.
        if (trackTappedEvent) {
            Analytics.trackEvent(activity, activity.getString(R.string.event_tapped_on_rate_this_app));
        }
    }

    /**
     * Turns an app deeplink into a navigation item. Path segment 2 is the destination and segment
     * 3 the numeric resource id, after the two prefix segments that createDeeplinkUri writes.
     * Query parameters add bundle assets, and every one is also copied into the extras as a
     * string. Non-deeplinks and unsupported destinations return null.
     */
    public static NavigationItemAsset getNavigationItemAssetFromUri(final Context context, Uri uri) {
        Debug.v("data: %s", uri);

        NavigationItemAsset result = null;

        if (uri != null && isDeeplinkUri(uri)) {
            result = new NavigationItemAsset();
            // The name comes from the "name" query parameter and is null when absent.
            result.setName(uri.getQueryParameter("name"));

            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null) {
                int size = pathSegments.size();
                // For a path such as ".../quiz/42", the segments are the two prefix segments, then
                // "quiz", then "42".
                if (size > 2) {
                    result.setNavigationDestination(pathSegments.get(2));
                }

                // A non-numeric id segment is ignored, and the item keeps its default resource id.
                if (size > 3) {
                    try {
                        result.setResourceId(Integer.parseInt(pathSegments.get(3)));
                    } catch (NumberFormatException exception) {
                        // Non-numeric resource ids are ignored.
                    }
                }

                String bundleAssetType = uri.getQueryParameter("bundle_asset_type");
                String bundleContentId = uri.getQueryParameter("bundle_asset_id");
                // Only the "Category" bundle type with a numeric id produces a bundle asset. Other
                // types, or a missing type or id, add nothing.
                if (!TextUtils.isEmpty(bundleAssetType) && !TextUtils.isEmpty(bundleContentId)) {
                    BaseAsset baseAsset = null;

                    switch (bundleAssetType) {
                        case "Category": {
                            try {
                                CategoryAsset categoryAsset = new CategoryAsset();
                                categoryAsset.setId(Integer.parseInt(bundleContentId));
                                baseAsset = categoryAsset;
                            } catch (NumberFormatException exception) {
                                // Non-numeric bundle asset ids are ignored.
                            }

                            break;
                        }

                        default: {
                            // Do Nothing This asset type is not supported.
                        }
                    }

                    if (baseAsset != null) {
                        result.getExtraBundle().putParcelable("key_extra_bundle_asset", baseAsset);
                    }
                }

                NavigationItemAsset navigationItemAsset = result;

                // A flashcard link with a numeric discussionId is rewritten to the discussion
                // flashcard destination, carrying the discussion as its bundle asset. The support
                // check at the end sees the rewritten destination.
                if ("flashcard".equals(navigationItemAsset.getNavigationDestination())) {
                    String discussionIdString = uri.getQueryParameter("discussionId");
                    if (!TextUtils.isEmpty(discussionIdString)) {
                        try {
                            DiscussionAsset discussionAsset = new DiscussionAsset();
                            discussionAsset.setId(Integer.parseInt(discussionIdString));

                            navigationItemAsset.getExtraBundle().putParcelable("key_extra_bundle_asset", discussionAsset);
                            navigationItemAsset.setNavigationDestination("internal_discussion_flashcard");
                        } catch (NumberFormatException exception) {
                            // Non-numeric discussion ids are ignored.
                        }
                    }
                }

                // The date query value is passed through as is and may be null when the link has
                // none.
                if ("qotd".equals(navigationItemAsset.getNavigationDestination())) {
                    final String dateKey = "date";
                    String date = uri.getQueryParameter(dateKey);

                    QuestionOfTheDayAsset questionOfTheDayAsset = new QuestionOfTheDayAsset();
                    questionOfTheDayAsset.setDate(date);

                    navigationItemAsset.getExtraBundle().putParcelable("key_extra_bundle_asset", questionOfTheDayAsset);
                }

                // Category links carry the destination to open next as a raw string extra, which
                // may be null.
                if ("category".equals(navigationItemAsset.getNavigationDestination())) {
                    final String rawDestination = uri.getQueryParameter("navigation_destination");
                    navigationItemAsset.getExtraBundle().putString("key_extra_navigation_destination", rawDestination);
                }

                // Add additional data to the nav item to pass along through.
                for (String name : uri.getQueryParameterNames()) {
                    // Every query parameter, including name and the bundle fields, is also stored
                    // as a string extra. Only the first value of a repeated parameter is kept.
                    String value = uri.getQueryParameter(name);
                    navigationItemAsset.getExtraBundle().putString(name, value);
                }
            }

            Debug.v("Deeplink destination: %s, resource: %s", result.getNavigationDestination(), result.getResourceId());

            // Drop deeplinks whose destination is not supported.
            if (!NavigationDestination.isSupported(context, result.getNavigationDestination())) {
                // Unsupported destinations are discarded only after the item has been fully built,
                // so callers receive either a complete item or null.
                result = null;
            }
        }

        Debug.v("navItem: %s", result);

        return result;
    }

    /**
     * Replaces {key} placeholders from the map. "{key|default}" uses the default when the key is
     * missing, a leading "$" keeps a placeholder literal, and unknown keys without a default stay
     * as written. Example with {"drug" → "X"}: "Give {drug}" gives "Give X", "{dose|10mg}" gives
     * "10mg", and "${drug}" gives "{drug}". Null input is returned unchanged.
     */
    public static String processTextSubstitutions(String topicDescription, final Map<String, String> textSubstitutions) {
        Debug.v();

        String result = topicDescription;

        if (result != null) {
            // Constructor arguments in order: the map, the "{" prefix, the "}" suffix, the '$'
            // escape char and the "|" default-value delimiter.
            StringSubstitutor stringSubstitutor = new StringSubstitutor(textSubstitutions, "{", "}", '$', "|");
            result = stringSubstitutor.replace(topicDescription);
        }

        return result;
    }

    /**
     * Prepares a support email intent whose recipient, subject and device-info body are filled in
     * by the constructor. Setters overwrite those extras and return the builder for chaining, and
     * startIntent launches the chooser.
     */
    public static class SupportEmailIntentBuilder {
        Activity mActivity;
        Intent mSupportEmailIntent;

        public SupportEmailIntentBuilder(Activity activity) {
            mActivity = activity;

            // ACTION_SENDTO with a bare "mailto:" Uri limits the targets to apps that handle
            // email; the recipient is passed in EXTRA_EMAIL.
            mSupportEmailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            mSupportEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{App.getInstance(activity).getProductEmail()});

            // The subject is the feedback string with the product name filled in.
            String subject = activity.getString(R.string.app_feedback, App.getInstance(activity).getProductName());
            setSubject(subject);

            // The body starts from the intro string with the HTML app and device details inserted.
            String deviceInfo = Utils.getAppAndDeviceInfo(activity);
            String body = activity.getString(R.string.email_intro, deviceInfo);
            setBody(body);
        }

        /**
         * The HTML is converted to a Spanned and placed in EXTRA_TEXT, so mail apps get styled
         * text instead of raw tags.
         */
        public SupportEmailIntentBuilder setBody(String htmlString) {
            mSupportEmailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlString, 0));

            return this;
        }

        public SupportEmailIntentBuilder setSubject(String subject) {
            mSupportEmailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

            return this;
        }

        /**
         * Replaces the intent's data Uri, which the constructor set to a bare "mailto:".
         */
        public SupportEmailIntentBuilder setUri(Uri uri) {
            mSupportEmailIntent.setData(uri);

            return this;
        }

        /**
         * Wraps the intent in a chooser with no title and starts it from the stored Activity.
         */
        public void startIntent() {
            mActivity.startActivity(Intent.createChooser(mSupportEmailIntent, null));
        }
    }
}
