/*
 * Keeps per-user settings in the app's default shared preferences and works out what upgrade the
 * active user can buy. Recent-search and upgrade-popup keys get the active user id appended, so
 * setActiveUser decides which stored slot every later read or write uses; until it runs, id 0 is
 * used. Recent searches are stored as a Gson JSON array, newest first, capped at ten entries.
 * getUpgradeStatus scans the owned purchase orders once to fill the candidate fields of
 * UpgradeStatus, then picks a Status from the app's purchase order type. isSubscriptionUser reads
 * those candidates.
 */
package com.qualadex.android;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualadex.android.model.App;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.FlashcardAsset;
import com.qualadex.android.model.PurchaseOrderAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.model.SavedSearch;
import com.qualadex.android.model.UserAsset;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All members are static and every piece of state lives in shared preferences, so calls from
 * different screens see the same values.
 */
public class UserHelper {

    // User Keys
    public static final String ACTIVE_USER = "prefs_active_user";

    // Recent Search Keys
    private static final String PREFS_RECENT_SEARCHES = "prefs_recent_searches_";

    /**
     * Upper bound on stored recent searches; addRecentSearch trims to this before inserting.
     */
    private static final int RECENT_SEARCHES_COUNT = 10;

    // Upgrade Screen Popup Keys
    private static final String PREFS_UPGRADE_POPUP_VIEWED_ = "prefs_upgrade_popup_viewed_";
    /**
     * Format pattern for the disabled flag, so user 7 gives "prefs_upgrade_popup_disabled_user_7";
     * both the reader and the writer format it with the same locale, so their keys match.
     */
    private static final String PREFS_UPGRADE_POPUP_DISABLED_USER_X =
            "prefs_upgrade_popup_disabled_user_%1$d";

    /**
     * Loads the current list without ownership checks, prepends the search unless an equal one is
     * already stored, then rewrites the whole list. A duplicate leaves the list unchanged, so an
     * existing entry is not moved to the front.
     */
    public static void addRecentSearch(@NonNull Context context, @NonNull SavedSearch savedSearch) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences != null) {
            // false skips the per-entry asset lookups, which only fill the transient owned flag
            // and are not needed before saving.
            ArrayList<SavedSearch> savedSearches = getRecentSearches(context, false);
            if (!savedSearches.contains(savedSearch)) {
                if (savedSearches.size() == RECENT_SEARCHES_COUNT) {
                    // With ten stored entries the last one (index 9, the oldest) is dropped, so
                    // after the insert the list is back to ten.
                    savedSearches.remove(RECENT_SEARCHES_COUNT - 1);
                }
                savedSearches.add(0, savedSearch);
            }
            // Written under the active user's key, so each user keeps a separate list.
            sharedPreferences.edit().putString(PREFS_RECENT_SEARCHES + UserHelper.getActiveUser(context), new Gson().toJson(
                    savedSearches)).apply();
        }
    }

    public static void clearRecentSearches(@NonNull Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences != null) {
            // Removes only the active user's list; other users' lists stay.
            sharedPreferences.edit().remove(PREFS_RECENT_SEARCHES + UserHelper.getActiveUser(context)).apply();
        }
    }

    /**
     * Sets the "don't show again" flag for the active user only; isUpgradeScreenPopupDisabled
     * reads it back.
     */
    public static void disableUpgradeScreenPopup(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        if (preferences != null) {
            preferences.edit().putBoolean(String.format(Locale.getDefault(),
                    PREFS_UPGRADE_POPUP_DISABLED_USER_X, getActiveUser(context)), true).apply();
        }
    }

    /**
     * Returns 0 when the context is null, the preferences can't be obtained, or no user has been
     * set. Keys built in those cases therefore end in 0.
     */
    public static int getActiveUser(Context context) {
        if (context != null) {
            SharedPreferences preferences = getSharedPreferences(context);
            if (preferences != null) {
                return preferences.getInt(ACTIVE_USER, 0);
            }
        }
        return 0;
    }

    /**
     * Convenient method for finding the names of the user's owned packages.
     *
     * @param context The context.
     * @return Returns a pretty list of package names.
     */
    public static String getOwnedPackagesString(Context context, UserAsset mUserAsset) {
        // Builds entries such as "Pr (42)"; two orders give "Pr (42), Ba (7)", and no orders give
        // an empty string.
        StringBuilder sb = new StringBuilder();

        List<PurchaseOrderAsset> purchaseOrders = AssetHelper.loadPurchaseOrdersOwned(
                context.getContentResolver(), mUserAsset, null, false, false, false, false, false);
        Debug.v("Owned orders: %s", purchaseOrders);
        for (PurchaseOrderAsset purchaseOrder : purchaseOrders) {
            // The separator is added before every entry except the first, so there is no trailing
            // comma.
            if (sb.length() > 0) {
                sb.append(", ");
            }

            String name = purchaseOrder.getName();
            // A null name becomes an empty string, so the entry still shows its id, e.g. " (42)".
            if (name == null) {
                name = "";
            }
            if (name.length() > 2) {
                // Names are cut to their first two characters, so "Premium" becomes "Pr".
                name = name.substring(0, 2);
            }

            sb.append(name);
            sb.append(" (");
            sb.append(purchaseOrder.getId());
            sb.append(")");
        }

        Debug.v(sb);

        return sb.toString();
    }

    /**
     * Parses the active user's stored JSON into a list. When checkForOwned is true, it also sets
     * each entry's owned flag by loading the asset its destination points to and checking whether
     * that asset is free or its premium order is purchased.
     */
    @NonNull
    public static ArrayList<SavedSearch> getRecentSearches(@NonNull Context context, boolean checkForOwned) {
        ArrayList<SavedSearch> savedSearches = new ArrayList<>();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences != null) {
            // The "[]" default makes a missing key parse to an empty list.
            String savedSearchesJSON = sharedPreferences.getString(PREFS_RECENT_SEARCHES + UserHelper.getActiveUser(context), "[]");
            Gson gson = new Gson();
            savedSearches = gson.fromJson(savedSearchesJSON, new TypeToken<ArrayList<SavedSearch>>() {}.getType());

            if (checkForOwned) {
                for (SavedSearch savedSearch : savedSearches) {
                    switch (savedSearch.assetDestination) {
                        case "topics":
                        case "quiz":
                        case "scenario":
                        case "topic_categories":
                            // Category-level destinations are looked up by categoryId rather than
                            // the entry's own id.
                            BaseAsset category = AssetHelper.loadCategory(context, savedSearch.categoryId, false, false);
                            // Owned only when the asset exists and is either free or has its
                            // premium purchase; a missing asset gives false.
                            savedSearch.owned = (category != null) && (category.isPurchaseOrderFree(context) || category.isPurchaseOrderPremiumPurchased());
                            break;
                        case "topic":
                            BaseAsset topic = AssetHelper.loadTopicAsset(context, savedSearch.id);
                            savedSearch.owned = (topic != null) && (topic.isPurchaseOrderFree(context) || topic.isPurchaseOrderPremiumPurchased());
                            break;
                        case "flashcard":
                        case "term":
                            // Flashcards and terms need both the entry id and its categoryId to be
                            // located.
                            FlashcardAsset flashcard = AssetHelper.loadFlashcard(context, savedSearch.id, savedSearch.categoryId, false, false, false, false);
                            savedSearch.owned = (flashcard != null) && (flashcard.isPurchaseOrderFree(context) || flashcard.isPurchaseOrderPremiumPurchased());
                            break;
                        case "attachment":
                            BaseAsset attachment = AssetHelper.loadAttachment(context, savedSearch.id);
                            savedSearch.owned = (attachment != null) && (attachment.isPurchaseOrderFree(context) || attachment.isPurchaseOrderPremiumPurchased());
                            break;
                    }
                }
            }
        }

        return savedSearches;
    }

    /**
     * Any exception is turned into null, which is why callers of this helper check for null.
     * Methods that call PreferenceManager directly don't get this fallback.
     */
    private static SharedPreferences getSharedPreferences(final Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Delegates with no user asset passed to the purchase order queries.
     */
    public static UpgradeStatus getUpgradeStatus(Context context) {
        return getUpgradeStatus(context, null);
    }

    /**
     * Classifies each owned order with a receipt into trial or non-trial candidates, then chooses
     * a Status by purchase order type. Fields left unset stay null, and the status stays
     * NO_UPGRADE_AVAILABLE unless a branch below sets it.
     */
    public static UpgradeStatus getUpgradeStatus(Context context, UserAsset mUserAsset) {
        Debug.v();
        UpgradeStatus data = new UpgradeStatus();
        // One timestamp is taken so every receipt is judged against the same instant.
        long now = System.currentTimeMillis();

        data.type = App.getInstance(context).getPurchaseOrderTypeName();
        Debug.v("Type: %s", data.type);

        List<PurchaseOrderAsset> purchaseOrdersAll = AssetHelper.loadPurchaseOrdersOwned(
                context.getContentResolver(), mUserAsset, null, true, true, false, false, false);
        Debug.v("Total owned orders: %d", purchaseOrdersAll.size());
        for (PurchaseOrderAsset purchaseOrder : purchaseOrdersAll) {
            PurchaseReceiptAsset receipt = purchaseOrder.getPurchaseReceipt();
            // Orders without a receipt are skipped entirely, including for firstPurchaseOrder.
            if (receipt != null) {
                // Determine if it is a trial and active trial receipt. If so, get the latest active trial.
                // Otherwise, get the latest expired trial.
                if (receipt.isTrialMode()) {
                    if (isPurchaseReceiptActive(receipt, now)) {
                        // Among active trials, the one with the larger expiresAt is kept.
                        if (data.highestTrialActivePurchaseOrder == null ||
                                (data.highestTrialActivePurchaseOrder.getPurchaseReceipt().getExpiresAt() < receipt.getExpiresAt())) {
                            data.highestTrialActivePurchaseOrder = purchaseOrder;
                        }
                    } else {
                        if (data.latestTrialExpiredPurchaseOrder == null ||
                                (data.latestTrialExpiredPurchaseOrder.getPurchaseReceipt().getExpiresAt() < receipt.getExpiresAt())) {
                            data.latestTrialExpiredPurchaseOrder = purchaseOrder;
                        }
                    }
                } else {
                    if (isPurchaseReceiptActive(receipt, now)) {
                        // No comparison is made here: the last active non-trial order in list
                        // order is the one kept.
                        data.highestNonTrialActivePurchaseOrder = purchaseOrder;
                    }

                    // A receipt with expiresAt 0 always takes this slot. A later receipt with a
                    // larger value replaces it again because it is compared against 0: stored 500,
                    // then 0, then 600 leaves the 600 order.
                    if (data.highestNonTrialExpiresAtPurchaseOrder == null
                            || receipt.getExpiresAt() == 0
                            || receipt.getExpiresAt() > data.highestNonTrialExpiresAtPurchaseOrder.getPurchaseReceipt().getExpiresAt()) {
                        data.highestNonTrialExpiresAtPurchaseOrder = purchaseOrder;
                    }
                }

                // We also save the first (oldest) non-free, non-trial purchase order.
                if (!purchaseOrder.isFree() && !receipt.isTrialMode()) {
                    // Starting at Long.MAX_VALUE means the first candidate is always taken. A
                    // stored order whose purchasedAt is 0 counts as unknown, so the next candidate
                    // replaces it.
                    long oldest = Long.MAX_VALUE;
                    if (data.firstPurchaseOrder != null &&
                            data.firstPurchaseOrder.getPurchaseReceipt() != null &&
                            data.firstPurchaseOrder.getPurchaseReceipt().getPurchasedAt() != 0) {
                        oldest = data.firstPurchaseOrder.getPurchaseReceipt().getPurchasedAt();
                    }
                    if (receipt.getPurchasedAt() < oldest) {
                        data.firstPurchaseOrder = purchaseOrder;
                    }
                }
            }
        }

        // If there are no available packages, or only a single free one, nothing can be purchased.
        List<PurchaseOrderAsset> purchaseOrdersAvailable = AssetHelper.loadAllPurchaseOrders(
                context.getContentResolver(), data.type);
        // && binds tighter than ||, so this reads as "none available, or exactly one and it is
        // free".
        if (purchaseOrdersAvailable.size() == 0 ||
                purchaseOrdersAvailable.size() == 1 && purchaseOrdersAvailable.get(0).isFree()) {
            data.status = UpgradeStatus.Status.NOT_UPGRADEABLE_APP;
            Debug.v("upgradeStatus: %s", data);
            return data;
        }

        List<PurchaseOrderAsset> purchaseOrdersUpgradable = null;
        // Purchase order types other than these two keep the default NO_UPGRADE_AVAILABLE.
        switch (data.type) {
            case "Subscription":
                // A subscription user can only upgrade from an active free order; a paid active
                // order leaves NO_UPGRADE_AVAILABLE. An active trial beats an expired trial, and
                // an expired trial beats a plain upgrade.
                if (data.highestNonTrialActivePurchaseOrder != null &&
                        data.highestNonTrialActivePurchaseOrder.isFree()) {
                    if (data.highestTrialActivePurchaseOrder != null) {
                        data.status = UpgradeStatus.Status.TRIAL_ACTIVE;
                    } else if (data.latestTrialExpiredPurchaseOrder != null) {
                        data.status = UpgradeStatus.Status.TRIAL_EXPIRED;
                    } else {
                        data.status = UpgradeStatus.Status.UPGRADE_AVAILABLE;
                    }
                }
                break;
            case "Tiered Pricing":
                // Tiered pricing needs an active non-trial order as the base; the query then
                // returns the packages available above it.
                if (data.highestNonTrialActivePurchaseOrder != null) {
                    // Get any upgradable packages.
                    purchaseOrdersUpgradable = AssetHelper.loadPurchaseOrdersAvailable(
                            context.getContentResolver(),
                            mUserAsset,
                            "Tiered Pricing",
                            data.highestNonTrialActivePurchaseOrder,
                            false,
                            false);
                    // With nothing above the current tier, the status stays NO_UPGRADE_AVAILABLE
                    // even if trials exist.
                    if (purchaseOrdersUpgradable.size() > 0) {
                        if (data.highestTrialActivePurchaseOrder != null) {
                            data.status = UpgradeStatus.Status.TRIAL_ACTIVE;
                        } else if (data.latestTrialExpiredPurchaseOrder != null) {
                            // An expired trial is reported only for a user on the free tier; a
                            // paid-tier user sees UPGRADE_AVAILABLE instead.
                            if (data.highestNonTrialActivePurchaseOrder != null &&
                                    data.highestNonTrialActivePurchaseOrder.isFree()) {
                                data.status = UpgradeStatus.Status.TRIAL_EXPIRED;
                            } else {
                                data.status = UpgradeStatus.Status.UPGRADE_AVAILABLE;
                            }
                        } else {
                            data.status = UpgradeStatus.Status.UPGRADE_AVAILABLE;
                        }
                    }
                }
                break;
        }

        Debug.v("upgradeStatus: %s, data: %s", data.status, data);

        return data;
    }

    /**
     * Per-user flag; returns false when preferences are unavailable or the flag was never set.
     */
    public static boolean hasViewedUpgradeScreenPopup(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences != null && preferences.getBoolean(PREFS_UPGRADE_POPUP_VIEWED_ + getActiveUser(context), false);
    }

    /**
     * Determines if the specified purchase receipt is active.
     *
     * @param purchaseReceipt The purchase receipt to check
     * @param now             The time to use to determine the active state (if purchase order has started but not expired)
     *
     * @return Returns {@code true} that the specified purchase receipt is active, false otherwise.
     */
    public static boolean isPurchaseReceiptActive(PurchaseReceiptAsset purchaseReceipt, long now) {
        Debug.v("time: %d, receipt: %s", now, purchaseReceipt);
        // Both bounds are strict: with startsAt 100 and expiresAt 200, now 150 is active but now
        // 100 and now 200 are not. An expiresAt of 0 means no end.
        return purchaseReceipt.getStartsAt() < now &&
               (purchaseReceipt.getExpiresAt() > now || purchaseReceipt.getExpiresAt() == 0);
    }

    /**
     * Determines whether the user's purchase order type is a subscription. An active trial takes precedence,
     * then an active non-free purchase order; otherwise the app's purchase order type is used.
     */
    public static boolean isSubscriptionUser(Context context) {
        Debug.v();
        // Recomputes the full status, including content queries, on every call.
        UpgradeStatus upgradeStatus = UserHelper.getUpgradeStatus(context);

        String userType;
        if (upgradeStatus.highestTrialActivePurchaseOrder != null) {
            Debug.v("User is in trial");
            userType = upgradeStatus.highestTrialActivePurchaseOrder.getPurchaseOrderTypeName();
        } else if (upgradeStatus.highestNonTrialActivePurchaseOrder != null &&
                !upgradeStatus.highestNonTrialActivePurchaseOrder.isFree()) {
            Debug.v("User is premium or subscribed");
            userType = upgradeStatus.highestNonTrialActivePurchaseOrder.getPurchaseOrderTypeName();
        } else {
            Debug.v("User is free");
            userType = App.getInstance(context).getPurchaseOrderTypeName();
        }
        Debug.v("userType: %s", userType);
        // The comparison ignores case and gives false for a null type name.
        return "Subscription".equalsIgnoreCase(userType);
    }

    /**
     * Reads the flag written by disableUpgradeScreenPopup, using the same formatted key.
     */
    public static boolean isUpgradeScreenPopupDisabled(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences != null &&
                preferences.getBoolean(String.format(Locale.getDefault(),
                        PREFS_UPGRADE_POPUP_DISABLED_USER_X, getActiveUser(context)), false);
    }

    public static void setActiveUser(Context context, int userId) {
        Debug.v("userId: %d", userId);
        if (context != null) {
            SharedPreferences preferences = getSharedPreferences(context);
            if (preferences != null) {
                // commit writes synchronously, unlike the apply calls elsewhere. Per-user keys
                // built after this call use the new id.
                preferences.edit().putInt(ACTIVE_USER, userId).commit();
            }
        }
    }

    /**
     * Marks the popup as seen for the active user; hasViewedUpgradeScreenPopup reads this flag.
     */
    public static void setViewedUpgradeScreenPopup(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(PREFS_UPGRADE_POPUP_VIEWED_ + getActiveUser(context), true).apply();
        }
    }

    /**
     * Result holder filled by getUpgradeStatus; any of the order fields may be null when no order
     * matched.
     */
    public static class UpgradeStatus {
        public PurchaseOrderAsset highestNonTrialActivePurchaseOrder;
        public PurchaseOrderAsset highestTrialActivePurchaseOrder;
        public PurchaseOrderAsset latestTrialExpiredPurchaseOrder;
        public PurchaseOrderAsset highestNonTrialExpiresAtPurchaseOrder;
        public PurchaseOrderAsset firstPurchaseOrder;
        public Status status;
        public String type;

        public UpgradeStatus() {
            // This default covers every path in getUpgradeStatus that assigns no status.
            status = Status.NO_UPGRADE_AVAILABLE;
        }

        @Override
        public String toString() {
            // Serializes the whole object, nested orders included, which is what the debug log
            // lines print.
            return new Gson().toJson(this);
        }

        /**
         * NOT_UPGRADEABLE_APP means the app offers nothing to buy, while NO_UPGRADE_AVAILABLE
         * means this user has nothing further to buy.
         */
        public enum Status {
            TRIAL_ACTIVE,
            TRIAL_EXPIRED,
            UPGRADE_AVAILABLE,
            NO_UPGRADE_AVAILABLE,
            NOT_UPGRADEABLE_APP
        }
    }
}
