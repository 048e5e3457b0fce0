package com.qualadex.android;

import android.content.Context;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualadex.android.activity.BaseActivity;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.ui.CustomBaseLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for onboarding tooltip tours, driven by a JSON product variable keyed by user
 * classification.
 */
public class TourHelper {


    /**
     * Per tour and user, stores the sequence number of the last tooltip step shown.
     */
    private final static String KEY_TOUR_X_USER_X = "user_onboarding_tour_%s_user_%s";

    private final static String USER_CLASSIFICATION_DEFAULT = "default";

    public static class Tags {
        public static final String TAG_QUESTION_PROGRESS_HOLDER = "tag_question_progress_holder";
        public static final String TAG_QUESTION_STATUS = "tag_question_status";
        public static final String TAG_CATEGORY_FILTER_DONT_KNOW = "tag_category_filters_dont_know";
        public static final String TAG_KNOW_TAGS = "tag_know_tags";
    }

    /**
     * Source-only constants; tour names are plain strings at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tours {
        String QUESTION_BANK = "question_bank";
        String CATEGORY_ONBOARDING = "category_onboarding";
        String TOPIC_BOOKMARKS = "topic_bookmarks";
    }

    /**
     * Filled by Gson, so field names must match the JSON keys. Steps 0 to 4 map to the _1 to _5
     * fields.
     */
    public static class TourConfig {
        String type;
        int category;
        String title_1;
        String title_2;
        String title_3;
        String title_4;
        String title_5;
        String text_1;
        String text_2;
        String text_3;
        String text_4;
        String text_5;

        /**
         * Given the sequence number and a default string, this will return the correct
         * string as defined in the mastery tour config.
         *
         * @param sequenceNumber Integer of where the tour is at
         * @param defaultString  If for whatever reason it can't get what sequenceNumber
         *                       is assigned to, defaultString will be returned.
         * @return title as a String
         */
        public String getTitle(int sequenceNumber, String defaultString) {
            Debug.v("sequenceNumber: %d, defaultString: %s", sequenceNumber, defaultString);

            String title = null;

            // Sequence numbers outside 0 to 4 leave the title null, which falls back to
            // defaultString.
            switch (sequenceNumber) {
                case 0:
                    title = title_1;
                    break;
                case 1:
                    title = title_2;
                    break;
                case 2:
                    title = title_3;
                    break;
                case 3:
                    title = title_4;
                    break;
                case 4:
                    title = title_5;
                    break;
            }

            // An empty configured title also falls back to defaultString.
            if (!TextUtils.isEmpty(title)) {
                defaultString = title;
            }

            Debug.v("title: %s", defaultString);

            return defaultString;
        }

        /**
         * Given the sequence number and a default string, this will return the correct
         * string as defined in the mastery tour config.
         *
         * @param sequenceNumber Integer of where the tour is at
         * @param defaultString  If for whatever reason it can't get what sequenceNumber
         *                       is assigned to, defaultString will be returned.
         * @return text as a String
         */
        public String getText(int sequenceNumber, String defaultString) {
            Debug.v("sequenceNumber: %d, defaultString: %s", sequenceNumber, defaultString);

            String text = null;

            // Sequence numbers outside 0 to 4 leave the text null, which falls back to
            // defaultString.
            switch (sequenceNumber) {
                case 0:
                    text = text_1;
                    break;
                case 1:
                    text = text_2;
                    break;
                case 2:
                    text = text_3;
                    break;
                case 3:
                    text = text_4;
                    break;
                case 4:
                    text = text_5;
                    break;
            }

            // An empty configured text also falls back to defaultString.
            if (!TextUtils.isEmpty(text)) {
                defaultString = text;
            }

            Debug.v("text: %s", defaultString);

            return defaultString;
        }

        @Override
        public String toString() {
            // Call for Gson to return
            return new Gson().toJson(this);
        }
    }

    /**
     * Used to interact with our tour.
     */
    public interface TourInterface {
        /**
         * Called when the tour tooltip is dismissed.
         */
        void onDismiss();
    }

    /**
     * Use this for simple on boarding where requirements are met based simply on type of content shown.
     *
     * @param context          Context
     * @param tour             {@link Tours}
     * @param title            Optional
     * @param text             Optional
     * @param navigationItemAsset {@link NavigationItemAsset} if action should happen after tour continues
     * @param tag              To attach to LayoutParams
     * @param disableTarget    Should clicking tour target be disabled?
     * @param sequenceNumber   Where are we in the flow?
     * @param params           Optional; for category onboarding the first one holds the category id
     */
    public static void checkForTour(Context context, String tour, String title, String text, NavigationItemAsset navigationItemAsset, Object tag, boolean disableTarget, int sequenceNumber, Object... params) {
        Debug.v("tour: %s, title: %s, text: %s, sequenceNumber: %d, params: %s", tour, title, text, sequenceNumber, (params == null) ? null : Arrays.asList(params));

        checkForTour(context, null, tour, title, text, navigationItemAsset, tag, disableTarget, sequenceNumber, params);
    }

    /**
     * Use this if the callee wants to be informed of the tour being dismissed.
     *
     * @param context          Context
     * @param tourInterface    {@link TourInterface} informed when the tour is dismissed
     * @param tour             {@link Tours} telling us which tour is active
     * @param title            Optional
     * @param text             Optional
     * @param navigationItemAsset {@link NavigationItemAsset} if action should happen after tour continues
     * @param tag              To attach to LayoutParams
     * @param disableTarget    Should clicking tour target be disabled?
     * @param sequenceNumber   Where are we in the flow?
     * @param params           Optional; for category onboarding the first one holds the category id
     */
    public static void checkForTour(Context context, TourInterface tourInterface, String tour, String title, String text, NavigationItemAsset navigationItemAsset, Object tag, boolean disableTarget, int sequenceNumber, Object... params) {
        Debug.v("tour: %s, title: %s, text: %s, disableTarget: %b, sequenceNumber: %d, params: %s", tour, title, text, disableTarget, sequenceNumber, (params == null) ? null : Arrays.asList(params));

        // A tooltip is shown only when the context is a BaseActivity with a layout and the active
        // user can be loaded. Otherwise nothing happens.
        if (context instanceof BaseActivity) {

            CustomBaseLayout customBaseLayout = ((BaseActivity) context).getCustomBaseLayout();

            if (customBaseLayout != null) {

                UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));

                if (user != null) {

                    TourConfig tourConfig = getTourConfig(user.getClassification(), tour, getTourConfigString(context));

                    if (tourConfig != null && shouldDisplayTooltip(context, tour, tourConfig, user.getId(), sequenceNumber, params)) {

                        // Configured title and text take precedence over the passed-in ones for
                        // this step.
                        customBaseLayout.showUserOnboardingTip(context, tourInterface, tourConfig, tourConfig.getTitle(sequenceNumber, title), tourConfig.getText(sequenceNumber, text), tag, disableTarget, navigationItemAsset, tour, user.getId(), sequenceNumber, params);

                    }

                }

            }

        }

    }

    /**
     * Based on Strings in Tours, some checks will be made.
     *
     * @param tour   {@link Tours}
     * @param config The {@link TourConfig} holding what wants to be checked for on boarding
     * @param params Optional
     * @return true if matches, otherwise false
     */
    private static boolean checkPropertyMatch(String tour, TourConfig config, Object... params) {
        Debug.v();

        // Whether the properties match
        boolean propertyMatches = false;

        if (config != null) {

            if (Tours.CATEGORY_ONBOARDING.equals(tour)) {

                // Category onboarding is property based

                if (config.category > 0) {

                    // With no params, any category onboarding config with a positive category
                    // matches.
                    if (params == null || params.length == 0) {
                        propertyMatches = true;
                    } else if (params[0] instanceof Integer) {

                        // The first param must be an Integer equal to the configured category. Any
                        // other type never matches.
                        if (config.category == (int) params[0]) {
                            propertyMatches = true;
                        }

                    }

                }

            } else {
                // Other tours always match
                propertyMatches = true;
            }

        }

        Debug.v("propertyMatches: %b", propertyMatches);

        return propertyMatches;
    }

    /**
     * Clears the stored progress of a {@link Tours} for the user.
     *
     * @param context Context
     * @param tour    what tour needs to be cleared
     * @param userId  of user matches user.id of passed in {@link UserAsset}
     */
    public static void clearUniqueKeys(Context context, String tour, int userId) {
        Debug.v("tour: %s, userId: %d", tour, userId);

        // After removal the stored step reads as -1, so the tour restarts at step 0.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(String.format(KEY_TOUR_X_USER_X, tour, userId))
                .commit();
    }

    /**
     * Parses the tour config JSON and attempts to find the config of the {@link Tours}
     *
     * @param userClassification UserAsset.ClassificationType
     * @param tour               {@link Tours} what you wish to display
     * @return {@link TourConfig}
     */
    public static TourConfig getTourConfig(String userClassification, String tour, String masteryTourConfigString) {
        Debug.v("tour: %s userClassification: %s", tour, userClassification);

        // An empty classification uses the "default" list. An unknown non-empty classification
        // finds no list and gets no tour.
        if (TextUtils.isEmpty(userClassification)) {
            userClassification = USER_CLASSIFICATION_DEFAULT;
        }

        TourConfig tourConfig = null;

        try {

            Gson gson = new Gson();

            // Expected JSON shape: classification name mapped to a list of tour configs.
            Type collectionType = new TypeToken<Map<String, List<TourConfig>>>() {
            }.getType();

            // A null config string makes Gson return null, which yields no tour.
            Map<String, List<TourConfig>> map = gson.fromJson(masteryTourConfigString, collectionType);

            if (map != null) {

                List<TourConfig> list = map.get(userClassification);

                if (list != null) {
                    for (TourConfig config : list) {

                        // Tour names match case-insensitively, and the first match wins.
                        if (tour.equalsIgnoreCase(config.type)) {
                            tourConfig = config;
                            break;
                        }

                    }
                }

            }

        } catch (Exception e) {
            // Invalid config, no tour
        }

        Debug.v("tourConfig: %s", tourConfig);

        return tourConfig;
    }

    private static String getTourConfigString(Context context) {
        return AssetHelper.loadProductVar(context, context.getString(R.string.mastery_tour_config_mobile), null);
    }

    /**
     * Will return if user has property for {@link Tours}
     *
     * @param context Context
     * @param tour    {@link Tours}
     * @return true if configured for the (UserAsset.ClassificationType)
     */
    public static boolean isTourEnabled(Context context, String tour, Object... params) {
        Debug.v("tour: %s, params: %s", tour, (params == null) ? null : Arrays.asList(params));

        UserAsset user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));

        // False when there is no active user, no matching config, or the property check fails.
        boolean enabled = ((user != null) && checkPropertyMatch(tour, getTourConfig(user.getClassification(), tour, getTourConfigString(context)), params));

        Debug.v("isTourEnabled: %b", enabled);

        return enabled;
    }

    /**
     * Check to see if the tooltip should be shown
     *
     * @param context Context
     * @param tour    one of {@link Tours}
     * @param config  configured tour
     * @param userId  of user matches user.id of passed in {@link UserAsset}
     * @return true if should be displayed
     */
    public static boolean shouldDisplayTooltip(Context context, String tour, TourConfig config, int userId, int sequenceNumber, Object... params) {
        Debug.v("tour: %s, userId: %d, sequenceNumber: %d, params: %s", tour, userId, sequenceNumber, (params == null) ? null : Arrays.asList(params));

        boolean displayTooltip = false;

        if (checkPropertyMatch(tour, config, params)) {

            String key = String.format(KEY_TOUR_X_USER_X, tour, userId);

            // -1 means no step shown yet, so the first step shown must be 0.
            int number = PreferenceManager.getDefaultSharedPreferences(context).getInt(key, -1);

            Debug.v("number: %d", number);

            // Only the step right after the last shown one displays, e.g. with 1 stored only
            // sequenceNumber 2 shows. Repeats and skipped steps do not.
            if ((number + 1) == sequenceNumber) {
                displayTooltip = true;
            }

        }

        Debug.v("displayTooltip: %b", displayTooltip);

        return displayTooltip;
    }

    /**
     * This will track the event if at the right place in the on boarding. Properties
     * tracked will be Property Type, Description, Step Number, and Step Text. The
     * last one will be the title and text of the {@link TourConfig} delimited by a \n.
     *
     * @param context        Context
     * @param tour           the {@link Tours} configured
     * @param config         the {@link TourConfig}
     * @param userId         id of the active user
     * @param sequenceNumber Zero based number on where in the tour the tooltip shown is at
     * @param title          Optional title of the tooltip
     * @param text           Optional text of the tooltip
     * @param params         Optional
     */
    public static void trackEvent(Context context, String tour, TourConfig config, int userId, int sequenceNumber, String title, String text, Object... params) {
        Debug.v("tour: %s, sequanceNumber: %d", tour, sequenceNumber);

        // The event is tracked only for the step that would display, so a step already shown is
        // not counted again.
        if (shouldDisplayTooltip(context, tour, config, userId, sequenceNumber, params)) {

            HashMap<String, String> event = new HashMap<>();

            event.put(context.getString(R.string.property_type), tour);
            event.put(context.getString(R.string.property_description), context.getString(R.string.value_ftux));
            // Analytics step numbers are 1-based, while sequenceNumber is 0-based.
            event.put(context.getString(R.string.property_step_number), String.valueOf(sequenceNumber + 1));
            // A null title or text is appended as the string "null".
            event.put(context.getString(R.string.property_step_text), title + "\n" + text);

            Analytics.trackEvent(context, context.getString(R.string.event_viewed_tour), event);

        }

    }

    /**
     * Update (In the shared prefs) that a tooltip was shown.
     *
     * @param context        Context
     * @param tour           one of {@link Tours}
     * @param userId         of user matches user.id of passed in {@link UserAsset}
     * @param sequenceNumber this will normally be ((current sequence number) + 1)
     */
    public static void updateUniqueKey(Context context, String tour, int userId, int sequenceNumber) {
        Debug.v("tour: %s, userId: %d, sequenceNumber: %d", tour, userId, sequenceNumber);

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(String.format(KEY_TOUR_X_USER_X, tour, userId), sequenceNumber)
                .commit();
    }

}
