/*
 * Static helpers that connect catalog pages (add-ons) to the purchase data around them. They look
 * up catalog pages and purchase orders through the content resolver for an asset of a given kind,
 * and decide from receipt expiry times which action button a catalog card shows. They also build
 * the click listeners and dialogs behind those buttons. Each listener opens a dialog or screen
 * whose handler starts a questionnaire, ends a receipt locally, activates a delayed receipt over
 * the network, or opens a dashboard. An expiry of 0 counts as never expiring and a null expiry as
 * no receipt. The caller's analytics property map travels from listener to dialog to handler.
 */
package com.qualadex.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.qualadex.android.activity.HomeWidgetActivity;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.dialog.BaseDialogFragment;
import com.qualadex.android.dialog.CustomDialogFragment;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.PurchaseOrderAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;
import com.qualadex.android.provider.DatabaseContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringSubstitutor;

import unnamed.CommonUtils;

/**
 * Holds no state: every member is static, so callers pass the Context and assets on each call and
 * nothing is cached between calls. Methods that cast the Context to Activity fail with a
 * ClassCastException when given any other Context.
 */
public class CatalogHelper {

    /**
     * Bundle key under which openCatalogUpgradeScreen stores the tab index in the navigation
     * item's extra bundle. Its string value differs from the constant's name, so any reader must
     * use this constant rather than a literal built from the name.
     */
    public static final String EXTRA_BUNDLE_ADD_ON_PURCHASE_TAB_INDEX = "extra_bundle_add_on_tab_index";

    /**
     * Convenience overload that passes user id 0 to the three-argument form; what user 0 selects
     * is decided by the loader it calls.
     */
    public static CatalogPageAsset getCatalogPageForAssetTypePurchaseOrder(Context context, PurchaseOrderAsset purchaseOrderAsset) {
        Debug.v();
        return getCatalogPageForAssetTypePurchaseOrder(context, purchaseOrderAsset, 0);
    }

    /**
     * Picks the catalog page id from the order. A positive parent id replaces the order's own id,
     * so order 42 with parent 7 loads page 7, while order 42 with parent 0 or a negative parent
     * loads page 42. The loader's result is returned unchanged, so a missing page reaches the
     * caller as whatever the loader gives for it.
     */
    public static CatalogPageAsset getCatalogPageForAssetTypePurchaseOrder(Context context, PurchaseOrderAsset purchaseOrderAsset, int userId) {
        Debug.v();
        CatalogPageAsset catalogPageAsset = null;
        int catalogPageId = purchaseOrderAsset.getId();

        if (purchaseOrderAsset.getParentId() > 0) {
            catalogPageId = purchaseOrderAsset.getParentId();
        }

        // userId is passed through unchanged, so the one-argument-shorter overload always loads
        // with user 0.
        catalogPageAsset = AssetHelper.loadCatalogPageAssetByPurchaseOrder(context, catalogPageId, userId);

        return catalogPageAsset;
    }

    /**
     * Returns the catalog pages linked to one attachment, in section order. The projection depends
     * on userId, so per-user columns are read from the same rows. A query with no rows, or a null
     * cursor, yields an empty list rather than null.
     */
    public static ArrayList<CatalogPageAsset> getCatalogPagesForAssetTypeAttachment(Context context, int attachmentId, int userId) {
        ArrayList<CatalogPageAsset> catalogPageAssets = CommonUtils.newLoggedArrayList();
        // Orders rows by the sort_order column of the catalog_pages_catalog_sections join, so
        // pages arrive in section order and the first row seen for a page fixes its place in the
        // list.
        String sortOrder = "catalog_pages_catalog_sections.sort_order";

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.CatalogPages.buildCatalogPagesAssetTypeAttachmentUri(String.valueOf(attachmentId)),
                CatalogPageAsset.getProjectionCatalogSection(userId),
                null,
                null,
                sortOrder);

        // A null cursor is skipped, so a failed query gives an empty list instead of an exception.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final CatalogPageAsset catalogPageAsset = new CatalogPageAsset(cursor);

                // A page in several sections comes back once per section. contains relies on
                // CatalogPageAsset equality to keep only the first occurrence. A page sorted at 1
                // and again at 3 therefore keeps the position of sort 1. Each check scans the
                // whole list, so the cost grows with the square of the row count.
                if (!catalogPageAssets.contains(catalogPageAsset)) {
                    catalogPageAssets.add(catalogPageAsset);
                }
            }

            cursor.close();
        }

        return catalogPageAssets;
    }

    /**
     * Same query, ordering and de-duplication as getCatalogPagesForAssetTypeAttachment, with pages
     * selected through the category URI for categoryId.
     */
    public static ArrayList<CatalogPageAsset> getCatalogPagesForAssetTypeCategory(Context context, int categoryId, int userId) {
        ArrayList<CatalogPageAsset> catalogPageAssets = CommonUtils.newLoggedArrayList();
        String sortOrder = "catalog_pages_catalog_sections.sort_order";

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.CatalogPages.buildCatalogPagesAssetTypeCategoryUri(String.valueOf(categoryId)),
                CatalogPageAsset.getProjectionCatalogSection(userId),
                null,
                null,
                sortOrder);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                final CatalogPageAsset catalogPageAsset = new CatalogPageAsset(cursor);

                if (!catalogPageAssets.contains(catalogPageAsset)) {
                    catalogPageAssets.add(catalogPageAsset);
                }
            }

            cursor.close();
        }

        return catalogPageAssets;
    }

    /**
     * Same query, ordering and de-duplication as getCatalogPagesForAssetTypeAttachment, with pages
     * selected through the flashcard URI for flashcardId.
     */
    public static ArrayList<CatalogPageAsset> getCatalogPagesForAssetTypeFlashcard(Context context, int flashcardId, int userId) {
        ArrayList<CatalogPageAsset> catalogPageAssets = CommonUtils.newLoggedArrayList();
        String sortOrder = "catalog_pages_catalog_sections.sort_order";

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.CatalogPages.buildCatalogPagesAssetTypeFlashcardUri(String.valueOf(flashcardId)),
                CatalogPageAsset.getProjectionCatalogSection(userId),
                null,
                null,
                sortOrder);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                final CatalogPageAsset catalogPageAsset = new CatalogPageAsset(cursor);

                if (!catalogPageAssets.contains(catalogPageAsset)) {
                    catalogPageAssets.add(catalogPageAsset);
                }
            }

            cursor.close();
        }

        return catalogPageAssets;
    }

    /**
     * Same query, ordering and de-duplication as getCatalogPagesForAssetTypeAttachment, with pages
     * selected through the learning module URI for learningModuleId.
     */
    public static ArrayList<CatalogPageAsset> getCatalogPagesForAssetTypeLearningModule(Context context, int learningModuleId, int userId) {
        ArrayList<CatalogPageAsset> catalogPageAssets = CommonUtils.newLoggedArrayList();
        String sortOrder = "catalog_pages_catalog_sections.sort_order";

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.CatalogPages.buildCatalogPagesAssetTypeLearningModuleUri(String.valueOf(learningModuleId)),
                CatalogPageAsset.getProjectionCatalogSection(userId),
                null,
                null,
                sortOrder);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                final CatalogPageAsset catalogPageAsset = new CatalogPageAsset(cursor);

                if (!catalogPageAssets.contains(catalogPageAsset)) {
                    catalogPageAssets.add(catalogPageAsset);
                }
            }

            cursor.close();
        }

        return catalogPageAssets;
    }

    /**
     * Same query, ordering and de-duplication as getCatalogPagesForAssetTypeAttachment, with pages
     * selected through the navigation item URI for navigationItemId.
     */
    public static ArrayList<CatalogPageAsset> getCatalogPagesForAssetTypeNavigationItem(Context context, int navigationItemId, int userId) {
        ArrayList<CatalogPageAsset> catalogPageAssets = CommonUtils.newLoggedArrayList();
        String sortOrder = "catalog_pages_catalog_sections.sort_order";

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.CatalogPages.buildCatalogPagesAssetTypeNavigationItemUri(String.valueOf(navigationItemId)),
                CatalogPageAsset.getProjectionCatalogSection(userId),
                null,
                null,
                sortOrder);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                final CatalogPageAsset catalogPageAsset = new CatalogPageAsset(cursor);

                if (!catalogPageAssets.contains(catalogPageAsset)) {
                    catalogPageAssets.add(catalogPageAsset);
                }
            }

            cursor.close();
        }

        return catalogPageAssets;
    }

    /**
     * Same query, ordering and de-duplication as getCatalogPagesForAssetTypeAttachment, with pages
     * selected through the topic URI for topicId.
     */
    public static ArrayList<CatalogPageAsset> getCatalogPagesForAssetTypeTopic(Context context, int topicId, int userId) {
        ArrayList<CatalogPageAsset> catalogPageAssets = CommonUtils.newLoggedArrayList();
        String sortOrder = "catalog_pages_catalog_sections.sort_order";

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.CatalogPages.buildCatalogPagesAssetTypeTopicUri(String.valueOf(topicId)),
                CatalogPageAsset.getProjectionCatalogSection(userId),
                null,
                null,
                sortOrder);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                final CatalogPageAsset catalogPageAsset = new CatalogPageAsset(cursor);

                if (!catalogPageAssets.contains(catalogPageAsset)) {
                    catalogPageAssets.add(catalogPageAsset);
                }
            }

            cursor.close();
        }

        return catalogPageAssets;
    }

    /**
     * Returns true when at least one purchase order linked to the attachment is also among the
     * orders PurchaseOrderHelper reports as available. The linked orders are filtered by order
     * type name and user classification first. If no linked order matches the filter, the result
     * is false whatever the helper holds.
     */
    public static boolean isBasePlanAssetTypeAttachment(Context context, int attachmentId, String purchaseOrderTypeName, String userClassificationName) {
        Debug.v("attachmentId: %d, purchaseOrderTypeName: %s, userClassificationName: %s", attachmentId, purchaseOrderTypeName, userClassificationName);
        // Works as a flag: it is raised at most once, so the return value is simply whether the
        // two collections share an element.
        int purchaseOrderTypeJoin = 0;

        ArrayList<PurchaseOrderAsset> purchaseOrderAssets = new ArrayList<>();

        // selectionArgs must be strings, so a null userClassificationName is bound as the empty
        // string, and the IS comparison is made against that empty string.
        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.PurchaseOrders.buildAssetTypeAttachmentUri(String.valueOf(attachmentId)),
                PurchaseOrderAsset.PROJECTION,
                "purchase_order_types.name=? AND purchase_orders.user_classification IS ?",
                new String[]{
                        purchaseOrderTypeName,
                        (userClassificationName == null) ? "" : userClassificationName
                },
                null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                PurchaseOrderAsset purchaseOrderAsset = new PurchaseOrderAsset(cursor);
                purchaseOrderAssets.add(purchaseOrderAsset);
            }

            cursor.close();
        }

        // The available orders are read from the shared PurchaseOrderHelper instance at call time,
        // so the answer follows whatever purchase data that helper currently holds.
        Collection<PurchaseOrderAsset> purchaseData = PurchaseOrderHelper.getInstance(context).getPurchaseData().availableOrderAssets;

        // Overlap is decided by PurchaseOrderAsset equality. An order read from the cursor here
        // and one held by the helper must compare equal for a match.
        if (!Collections.disjoint(purchaseData, purchaseOrderAssets)) {
            purchaseOrderTypeJoin++;
        }

        return (purchaseOrderTypeJoin > 0);
    }

    /**
     * Same check as isBasePlanAssetTypeAttachment, with the linked orders selected through the
     * category URI for categoryId.
     */
    public static boolean isBasePlanAssetTypeCategory(Context context, int categoryId, String purchaseOrderTypeName, String userClassificationName) {
        Debug.v("categoryId: %d, purchaseOrderTypeName: %s, userClassificationName: %s", categoryId, purchaseOrderTypeName, userClassificationName);
        int purchaseOrderTypeJoin = 0;

        ArrayList<PurchaseOrderAsset> purchaseOrderAssets = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.PurchaseOrders.buildAssetTypeCategoryUri(String.valueOf(categoryId)),
                PurchaseOrderAsset.PROJECTION,
                "purchase_order_types.name=? AND purchase_orders.user_classification IS ?",
                new String[]{
                        purchaseOrderTypeName,
                        (userClassificationName == null) ? "" : userClassificationName
                },
                null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                PurchaseOrderAsset purchaseOrderAsset = new PurchaseOrderAsset(cursor);
                purchaseOrderAssets.add(purchaseOrderAsset);
            }

            cursor.close();
        }

        Collection<PurchaseOrderAsset> purchaseData = PurchaseOrderHelper.getInstance(context).getPurchaseData().availableOrderAssets;

        if (!Collections.disjoint(purchaseData, purchaseOrderAssets)) {
            purchaseOrderTypeJoin++;
        }

        return (purchaseOrderTypeJoin > 0);
    }

    /**
     * Same check as isBasePlanAssetTypeAttachment, with the linked orders selected through the
     * flashcard URI for flashcardId.
     */
    public static boolean isBasePlanAssetTypeFlashcard(Context context, int flashcardId, String purchaseOrderTypeName, String userClassificationName) {
        Debug.v("flashcardId: %d, purchaseOrderTypeName: %s, userClassificationName: %s", flashcardId, purchaseOrderTypeName, userClassificationName);
        int purchaseOrderTypeJoin = 0;

        ArrayList<PurchaseOrderAsset> purchaseOrderAssets = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.PurchaseOrders.buildAssetTypeFlashcardUri(String.valueOf(flashcardId)),
                PurchaseOrderAsset.PROJECTION,
                "purchase_order_types.name=? AND purchase_orders.user_classification IS ?",
                new String[]{
                        purchaseOrderTypeName,
                        (userClassificationName == null) ? "" : userClassificationName
                },
                null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                PurchaseOrderAsset purchaseOrderAsset = new PurchaseOrderAsset(cursor);
                purchaseOrderAssets.add(purchaseOrderAsset);
            }

            cursor.close();
        }

        Collection<PurchaseOrderAsset> purchaseData = PurchaseOrderHelper.getInstance(context).getPurchaseData().availableOrderAssets;

        if (!Collections.disjoint(purchaseData, purchaseOrderAssets)) {
            purchaseOrderTypeJoin++;
        }

        return (purchaseOrderTypeJoin > 0);
    }

    /**
     * Same check as isBasePlanAssetTypeAttachment, with the linked orders selected through the
     * learning module URI for learningModuleId.
     */
    public static boolean isBasePlanAssetTypeLearningModule(Context context, int learningModuleId, String purchaseOrderTypeName, String userClassificationName) {
        Debug.v("learningModuleId: %d, purchaseOrderTypeName: %s, userClassificationName: %s", learningModuleId, purchaseOrderTypeName, userClassificationName);
        int purchaseOrderTypeJoin = 0;

        ArrayList<PurchaseOrderAsset> purchaseOrderAssets = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.PurchaseOrders.buildAssetTypeLearningModuleUri(String.valueOf(learningModuleId)),
                PurchaseOrderAsset.PROJECTION,
                "purchase_order_types.name=? AND purchase_orders.user_classification IS ?",
                new String[]{
                        purchaseOrderTypeName,
                        (userClassificationName == null) ? "" : userClassificationName
                },
                null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                PurchaseOrderAsset purchaseOrderAsset = new PurchaseOrderAsset(cursor);
                purchaseOrderAssets.add(purchaseOrderAsset);
            }

            cursor.close();
        }

        Collection<PurchaseOrderAsset> purchaseData = PurchaseOrderHelper.getInstance(context).getPurchaseData().availableOrderAssets;

        if (!Collections.disjoint(purchaseData, purchaseOrderAssets)) {
            purchaseOrderTypeJoin++;
        }

        return (purchaseOrderTypeJoin > 0);
    }

    /**
     * Same check as isBasePlanAssetTypeAttachment, with the linked orders selected through the
     * navigation item URI for navigationItemId.
     */
    public static boolean isBasePlanAssetTypeNavigationItem(Context context, int navigationItemId, String purchaseOrderTypeName, String userClassificationName) {
        Debug.v("navigationItemId: %d, purchaseOrderTypeName: %s, userClassificationName: %s", navigationItemId, purchaseOrderTypeName, userClassificationName);
        int purchaseOrderTypeJoin = 0;

        ArrayList<PurchaseOrderAsset> purchaseOrderAssets = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.PurchaseOrders.buildAssetTypeNavigationItemUri(String.valueOf(navigationItemId)),
                PurchaseOrderAsset.PROJECTION,
                "purchase_order_types.name=? AND purchase_orders.user_classification IS ?",
                new String[]{
                        purchaseOrderTypeName,
                        (userClassificationName == null) ? "" : userClassificationName
                },
                null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                PurchaseOrderAsset purchaseOrderAsset = new PurchaseOrderAsset(cursor);
                purchaseOrderAssets.add(purchaseOrderAsset);
            }

            cursor.close();
        }

        Collection<PurchaseOrderAsset> purchaseData = PurchaseOrderHelper.getInstance(context).getPurchaseData().availableOrderAssets;

        if (!Collections.disjoint(purchaseData, purchaseOrderAssets)) {
            purchaseOrderTypeJoin++;
        }

        return (purchaseOrderTypeJoin > 0);
    }

    /**
     * Same check as isBasePlanAssetTypeAttachment, with the linked orders selected through the
     * topic URI for topicId.
     */
    public static boolean isBasePlanAssetTypeTopic(Context context, int topicId, String purchaseOrderTypeName, String userClassificationName) {
        Debug.v("topicId: %d, purchaseOrderTypeName: %s, userClassificationName: %s", topicId, purchaseOrderTypeName, userClassificationName);
        int purchaseOrderTypeJoin = 0;

        ArrayList<PurchaseOrderAsset> purchaseOrderAssets = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(
                DatabaseContract.PurchaseOrders.buildAssetTypeTopicUri(String.valueOf(topicId)),
                PurchaseOrderAsset.PROJECTION,
                "purchase_order_types.name=? AND purchase_orders.user_classification IS ?",
                new String[]{
                        purchaseOrderTypeName,
                        (userClassificationName == null) ? "" : userClassificationName
                },
                null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                PurchaseOrderAsset purchaseOrderAsset = new PurchaseOrderAsset(cursor);
                purchaseOrderAssets.add(purchaseOrderAsset);
            }

            cursor.close();
        }

        Collection<PurchaseOrderAsset> purchaseData = PurchaseOrderHelper.getInstance(context).getPurchaseData().availableOrderAssets;

        if (!Collections.disjoint(purchaseData, purchaseOrderAssets)) {
            purchaseOrderTypeJoin++;
        }

        return (purchaseOrderTypeJoin > 0);
    }

    /**
     * Fills the {{remain_time}} and {{product_name}} placeholders in string with remainingTime and
     * the page title, then parses the result as HTML so tags render. For example, "Try
     * <b>{{product_name}}</b> for {{remain_time}}" with title "Pro" and "3 days" becomes "Try Pro
     * for 3 days" with Pro in bold.
     */
    public static CharSequence getCatalogSubstitutedString(CatalogPageAsset catalogPageAsset, String string, String remainingTime) {
        Debug.v();
        Map values = new HashMap<>();
        values.put("remain_time", remainingTime);
        values.put("product_name", catalogPageAsset.getTitle());

        // Placeholders are delimited by {{ and }}. A $ placed before {{ escapes it so the braces
        // stay as literal text. A | after a name introduces a default value, as in
        // {{remain_time|soon}}.
        StringSubstitutor sub = new StringSubstitutor(values, "{{", "}}", '$', "|");
        String text = sub.replace(string);

        // Substitution runs before parsing, so HTML inside the page title or remainingTime is
        // interpreted as markup too. Legacy mode separates block-level elements with blank lines.
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Decides purchase from the paid receipt alone. Null means no paid receipt, 0 means a paid
     * receipt that never expires, and any other value must be later than timeNow. With timeNow
     * 1000, paid expiries of 0 and 2000 count as purchased, while 1000, 500 and null do not. The
     * free expiry is only logged.
     */
    public static boolean isCatalogPurchased(CatalogPageAsset catalogPageAsset, long timeNow) {
        Debug.v("expiresAtFree: %s, expiresAtPaid: %s, timeNow: %s", catalogPageAsset.getPurchaseReceiptExpiresAtFree(), catalogPageAsset.getPurchaseReceiptExpiresAtPaid(), timeNow);
        boolean purchased = false;
        boolean hasActivePaidReceipt = false;

        // The null test must come first because the getter returns a boxed value, and comparing a
        // null box with 0 would unbox it and throw.
        if (catalogPageAsset.getPurchaseReceiptExpiresAtPaid() != null
                && (catalogPageAsset.getPurchaseReceiptExpiresAtPaid() == 0
                || catalogPageAsset.getPurchaseReceiptExpiresAtPaid() > timeNow)) {
            hasActivePaidReceipt = true;
        }

        // Only an active paid receipt counts as purchased
        if (hasActivePaidReceipt) {
            purchased = true;
        }

        return purchased;
    }

    /**
     * The button is shown exactly when the page's purchase flag is set; receipt expiry is not
     * consulted here.
     */
    public static boolean displayActionButton(CatalogPageAsset catalogPageAsset) {
        Debug.v("purchaseEnabled: %b", catalogPageAsset.getPurchaseEnabled());
        boolean shouldShow = false;

        if (catalogPageAsset.getPurchaseEnabled()) {
            shouldShow = true;
        }

        Debug.v("displayActionButton: %b", shouldShow);
        return shouldShow;
    }

    /**
     * True when either receipt is active by the rule in isCatalogPurchased: non-null, and either 0
     * or later than timeNow. An active free receipt alone is enough. With timeNow 1000, free 2000
     * and paid null gives true, while free 500 and paid 500 gives false. The purchase flag is not
     * checked.
     */
    public static boolean displayActionButtonAsOpenButton(CatalogPageAsset catalogPageAsset, long timeNow) {
        Debug.v("expiresAtFree: %s, expiresAtPaid: %s, timeNow: %s", catalogPageAsset.getPurchaseReceiptExpiresAtFree(), catalogPageAsset.getPurchaseReceiptExpiresAtPaid(), timeNow);
        boolean shouldShow = false;

        if ((catalogPageAsset.getPurchaseReceiptExpiresAtFree() != null
                && (catalogPageAsset.getPurchaseReceiptExpiresAtFree() == 0
                || catalogPageAsset.getPurchaseReceiptExpiresAtFree() > timeNow))
                || (catalogPageAsset.getPurchaseReceiptExpiresAtPaid() != null
                && (catalogPageAsset.getPurchaseReceiptExpiresAtPaid() == 0
                || catalogPageAsset.getPurchaseReceiptExpiresAtPaid() > timeNow))) {
            shouldShow = true;
        }

        Debug.v("displayActionButtonAsOpenButton: %b", shouldShow);
        return shouldShow;
    }

    /**
     * True only when the button is shown at all, the paid receipt is not active, and the free
     * receipt is active. With timeNow 1000 and purchase enabled, paid null and free 0 gives true.
     * Changing paid to 0 gives false, because isCatalogPurchased then holds.
     */
    public static boolean displayActionButtonAsDisableButton(CatalogPageAsset catalogPageAsset, long timeNow) {
        Debug.v("expiresAtFree: %s, expiresAtPaid: %s, timeNow: %s", catalogPageAsset.getPurchaseReceiptExpiresAtFree(), catalogPageAsset.getPurchaseReceiptExpiresAtPaid(), timeNow);
        boolean shouldShow = false;

        // Built on displayActionButton and isCatalogPurchased, so changing either of those rules
        // changes this result as well.
        if (displayActionButton(catalogPageAsset)
                && !isCatalogPurchased(catalogPageAsset, timeNow)
                && catalogPageAsset.getPurchaseReceiptExpiresAtFree() != null
                && (catalogPageAsset.getPurchaseReceiptExpiresAtFree() == 0
                || catalogPageAsset.getPurchaseReceiptExpiresAtFree() > timeNow)) {
            shouldShow = true;
        }

        Debug.v("displayActionButtonAsDisableButton: %b", shouldShow);
        return shouldShow;
    }

    /**
     * Returns a listener that shows the add dialog for this page on click. The context, page and
     * property map are captured by reference, so later changes to the map are seen when the
     * listener fires.
     */
    public static View.OnClickListener createActionButtonOnClickListenerAdd(Context context, CatalogPageAsset catalogPageAsset, HashMap<String, String> analyticsProperties) {
        Debug.v();
        return v -> handleAddClicked(context, catalogPageAsset, analyticsProperties, v);
    }

    /**
     * Positive-button handler of the add dialog. It starts the questionnaire for the page, which
     * needs context to be an Activity, and only then logs that the add-on prompt was viewed.
     */
    private static void handleAddConfirmed(Context context, CatalogPageAsset catalogPageAsset,
                                           HashMap<String, String> analyticsProperties, DialogInterface dialog, int which) {
        Debug.v();
        FragmentFactory.startCatalogQuestionnaireForResults((Activity) context, catalogPageAsset, analyticsProperties);

        Analytics.trackEvent(context, context.getString(R.string.event_viewed_add_on_prompt), analyticsProperties);
    }

    /**
     * Delegates straight to displayDialogAdd, which records the selection before it shows the
     * dialog.
     */
    private static void handleAddClicked(Context context, CatalogPageAsset catalogPageAsset, HashMap<String, String> analyticsProperties, View v) {
        displayDialogAdd(context, catalogPageAsset, analyticsProperties);
    }

    /**
     * Like the add listener, but its dialog ends the page's receipt on confirmation. callback may
     * be null.
     */
    public static View.OnClickListener createActionButtonOnClickListenerDisable(Context context, CatalogPageAsset catalogPageAsset,
                                                                                HashMap<String, String> analyticsProperties, Callback callback) {
        Debug.v();
        return v -> handleDisableClicked(context, catalogPageAsset, analyticsProperties, callback, v);
    }

    /**
     * Ends the add-on by loading the receipt for the page's purchase order and setting its expiry
     * to the current time. Later checks with timeNow at or after that moment find it inactive,
     * since an expiry must be strictly later than timeNow. When no receipt is found, nothing is
     * saved and the callback is not called, but the disabled event is still logged.
     */
    private static void handleDisableConfirmed(Context context, CatalogPageAsset catalogPageAsset, Callback callback,
                                               HashMap<String, String> analyticsProperties, DialogInterface dialog, int which) {
        Debug.v();
        PurchaseReceiptAsset purchaseReceiptAsset = AssetHelper.loadPurchaseReceiptCatalog(context,
                catalogPageAsset.getPurchaseOrderId(), true);

        Debug.v("purchaseReceiptAsset: %s", purchaseReceiptAsset);

        if (purchaseReceiptAsset != null) {
            // The current time becomes the new expiry, so the receipt counts as inactive from this
            // moment on.
            long expiresAt = System.currentTimeMillis();
            purchaseReceiptAsset.setExpiresAt(expiresAt);

            // The creation time is set to the same instant as the new expiry before the receipt is
            // persisted through AssetHelper.saveState.
            purchaseReceiptAsset.setMobileCreatedAt(expiresAt);
            AssetHelper.saveState(context, purchaseReceiptAsset);

            // onCompleted(true) fires only after the save. This method has no path that reports
            // false.
            if (callback != null) {
                callback.onCompleted(true);
            }
        }

        Analytics.trackEvent(context, context.getString(R.string.event_disabled_add_on), analyticsProperties);
    }

    /**
     * Returns a listener that opens the page's dashboard directly, with no confirmation dialog in
     * between.
     */
    public static View.OnClickListener createActionButtonOnClickListenerOpen(Context context, CatalogPageAsset catalogPageAsset,
                                                                             HashMap<String, String> analyticsProperties) {
        Debug.v();
        return v -> handleOpenClicked(context, analyticsProperties, catalogPageAsset, v);
    }

    /**
     * Delegates to displayDialogDisable, which shows the confirmation before anything changes.
     */
    private static void handleDisableClicked(Context context, CatalogPageAsset catalogPageAsset,
                                             HashMap<String, String> analyticsProperties, Callback callback, View v) {
        displayDialogDisable(context, catalogPageAsset, analyticsProperties, callback);
    }

    /**
     * Logs the open event first, then looks up the dashboard tied to this catalog page id. When no
     * dashboard exists, the click has no further effect. context must be an Activity for the
     * navigation.
     */
    private static void handleOpenClicked(Context context, HashMap<String, String> analyticsProperties,
                                          CatalogPageAsset catalogPageAsset, View v) {
        Debug.v();
        Analytics.trackEvent(context, context.getString(R.string.event_opened_add_on), analyticsProperties);
        BaseAsset catalogAppDashboardAsset = AssetHelper.loadCatalogAppDashboardAsset(context, catalogPageAsset.getId());

        if (catalogAppDashboardAsset != null) {
            openDashboard((Activity) context, catalogAppDashboardAsset.getId());
        }
    }

    /**
     * Positive-button handler of the activation dialog; dialog must be the CustomDialogFragment
     * itself. Before the network call it makes the dialog uncancelable, disables both buttons and
     * shows the loading indicator, so the user cannot press again or back out while the request
     * runs. The dialog is closed only from the callback.
     */
    private static void handleActivateConfirmed(Context context, HashMap<String, String> analyticsProperties,
                                                PurchaseReceiptAsset purchaseReceiptAsset, DialogInterface dialog, int which) {
        final CustomDialogFragment dialogFragment = (CustomDialogFragment) dialog;
        Dialog dialog1 = dialogFragment.getDialog();
        dialog1.setCancelable(false);

        // All three views are looked up by id in the dialog's layout, so that layout must contain
        // button_positive, button_negative and loading_indicator.
        View dialogPositiveButton = dialog1.findViewById(R.id.button_positive);
        dialogPositiveButton.setEnabled(false);
        View dialogNegativeButton = dialog1.findViewById(R.id.button_negative);
        dialogNegativeButton.setEnabled(false);
        View dialogLoadingIndicator = dialog1.findViewById(R.id.loading_indicator);
        dialogLoadingIndicator.setVisibility(View.VISIBLE);

        // The activation event is logged only on success, before the dialog is dismissed with
        // true. A failure dismisses with false and shows a long toast instead.
        PurchaseHelper.activatePurchaseReceipt(context, purchaseReceiptAsset, new NetworkClient.Callback() {
            @Override
            public void success(Response response) {
                Analytics.trackEvent(context, context.getString(R.string.event_activated_delayed_purchase),
                        analyticsProperties);
                dialogFragment.dismissWithResult(true);
            }

            @Override
            public void failed(Response response) {
                dialogFragment.dismissWithResult(false);
                Toast.makeText(context, R.string.catalog_failed_to_activate, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Negative-button handler: logs that the user chose to activate later and dismisses with
     * false, the same result a failed activation passes.
     */
    private static void handleActivateLaterClicked(Context context, HashMap<String, String> analyticsProperties,
                                                   DialogInterface dialog, int which) {
        Analytics.trackEvent(context, context.getString(R.string.event_selected_later_on_delayed_purchase),
                analyticsProperties);
        ((CustomDialogFragment) dialog).dismissWithResult(false);
    }

    /**
     * Logs that the add-on was selected while the dialog is being built, before the user confirms
     * anything. A null add description becomes an empty subtitle; any other value is parsed as
     * HTML. The negative button has no listener, so cancelling runs no handler of this class.
     */
    public static void displayDialogAdd(Context context, CatalogPageAsset catalogPageAsset,
                                        HashMap<String, String> analyticsProperties) {
        Debug.v();
        Analytics.trackEvent(context, context.getString(R.string.event_selected_add_on), analyticsProperties);

        CharSequence subTitle = Html.fromHtml(
                catalogPageAsset.getAddDescription() == null ? "" : catalogPageAsset.getAddDescription(),
                Html.FROM_HTML_MODE_LEGACY);

        new CustomDialogFragment.Builder(context)
                .setIconUrl(catalogPageAsset.getAddIconUrl())
                .setIconHeight(R.dimen.catalog_card_item_icon_size)
                .setTitle(catalogPageAsset.getAddTitle())
                .setSubTitle(subTitle)
                .setPositiveButton(catalogPageAsset.getAddAffirmativeButtonText(),
                        (dialog, which) -> handleAddConfirmed(context, catalogPageAsset, analyticsProperties, dialog, which))
                .setNegativeButton(catalogPageAsset.getAddNegativeButtonText(), null)
                .create()
                .show();
    }

    /**
     * Removal counterpart of displayDialogAdd, built from the page's remove texts and icon. Unlike
     * the add dialog, it logs nothing until the user confirms in handleDisableConfirmed.
     */
    public static void displayDialogDisable(Context context, CatalogPageAsset catalogPageAsset,
                                            HashMap<String, String> analyticsProperties, Callback callback) {
        Debug.v();
        CharSequence subTitle = Html.fromHtml(
                catalogPageAsset.getRemoveDescription() == null ? "" : catalogPageAsset.getRemoveDescription(),
                Html.FROM_HTML_MODE_LEGACY);

        new CustomDialogFragment.Builder(context)
                .setIconUrl(catalogPageAsset.getRemoveIconUrl())
                .setIconHeight(R.dimen.catalog_card_item_icon_size)
                .setTitle(catalogPageAsset.getRemoveTitle())
                .setSubTitle(subTitle)
                .setPositiveButton(catalogPageAsset.getRemoveAffirmativeButtonText(),
                        (dialog, which) -> handleDisableConfirmed(context, catalogPageAsset, callback, analyticsProperties, dialog, which))
                .setNegativeButton(catalogPageAsset.getRemoveNegativeButtonText(), null)
                .create()
                .show();
    }

    /**
     * Shows the activation dialog for a delayed purchase receipt, but only when the receipt's
     * purchase order can be loaded; otherwise no dialog appears and no event is logged.
     */
    public static void displayActivatePurchaseReceiptDialog(Context context, PurchaseReceiptAsset purchaseReceiptAsset,
                                                            HashMap<String, String> analyticsProperties, BaseDialogFragment.OnDismissListener onDismissListener) {
        Debug.v();
        PurchaseOrderAsset unrealizedPurchaseOrderAsset = AssetHelper.loadPurchaseOrder(context.getContentResolver(), purchaseReceiptAsset.getPurchaseOrderId());
        if (unrealizedPurchaseOrderAsset != null) {
            // Writes the order id and name into the caller's own property map. These keys
            // therefore travel with the later activated or later-chosen events, and the caller
            // still sees them after this returns.
            analyticsProperties.put(context.getString(R.string.property_unrealized_purchase_order_id), String.valueOf(unrealizedPurchaseOrderAsset.getId()));
            analyticsProperties.put(context.getString(R.string.property_unrealized_purchase_order_name), unrealizedPurchaseOrderAsset.getName());
            Analytics.trackEvent(context, context.getString(R.string.event_viewed_delayed_purchase_modal), analyticsProperties);

            // The order's days until expiration fill the subtitle's format string. Explicit
            // dismissal is requested, and both button handlers close the dialog themselves through
            // dismissWithResult.
            CustomDialogFragment customDialogFragment = new CustomDialogFragment.Builder(context)
                    .setIcon(R.drawable.ic_calendar_countdown)
                    .setIconHeight(R.dimen.catalog_dialog_icon_size)
                    .setTitle(context.getString(R.string.catalog_is_it_go_time))
                    .setSubTitle(context.getString(R.string.catalog_activate_add_on, unrealizedPurchaseOrderAsset.getDaysUntilExpiration()))
                    .setExplicitlyDismissDialog(true)
                    .setOnDismissListener(onDismissListener)
                    .setPositiveButton(context.getString(R.string.catalog_ready_to_activate),
                            (dialog, which) -> handleActivateConfirmed(context, analyticsProperties, purchaseReceiptAsset, dialog, which))
                    .setNegativeButton(R.string.catalog_not_yet,
                            (dialog, which) -> handleActivateLaterClicked(context, analyticsProperties, dialog, which))
                    .create();

            customDialogFragment.show();
        }
    }

    /**
     * Opens the purchase screen for the page's purchase order. It builds a navigation item with
     * destination purchase_order, the order id as resource, and the tab index plus the page itself
     * in its extra bundle, then hands it to FragmentFactory. Needs an Activity context. The built
     * item is returned to the caller.
     */
    public static NavigationItemAsset openCatalogUpgradeScreen(Context context, CatalogPageAsset catalogPageAsset, int tabIndex) {
        Debug.v();
        NavigationItemAsset navigationItemAsset = new NavigationItemAsset();
        navigationItemAsset.setNavigationDestination("purchase_order");
        navigationItemAsset.setResourceId(catalogPageAsset.getPurchaseOrderId());
        navigationItemAsset.getExtraBundle().putInt(EXTRA_BUNDLE_ADD_ON_PURCHASE_TAB_INDEX, tabIndex);
        // The page goes into the bundle as a Parcelable under a fixed key, next to the tab index
        // stored under EXTRA_BUNDLE_ADD_ON_PURCHASE_TAB_INDEX.
        navigationItemAsset.getExtraBundle().putParcelable("key_extra_bundle_asset", catalogPageAsset);
        FragmentFactory.setFragment((Activity) context, navigationItemAsset);

        return navigationItemAsset;
    }

    /**
     * Opens a dashboard by encoding a dashboard navigation item, with dashboardId as its resource,
     * into a deep-link URI. That URI is set on an intent for HomeWidgetActivity, which
     * FragmentFactory then starts.
     */
    public static void openDashboard(Activity activity, int dashboardId) {
        Debug.v("dashboardId: %d", dashboardId);
        NavigationItemAsset navigationItemAsset = new NavigationItemAsset();
        navigationItemAsset.setNavigationDestination("dashboard");
        navigationItemAsset.setResourceId(dashboardId);
        Intent intent = new Intent(activity, HomeWidgetActivity.class);
        // Only the URI built from the navigation item travels with the intent; the item object
        // itself is not attached.
        intent.setData(Utils.createDeeplinkUri(navigationItemAsset));
        FragmentFactory.startHomeActivity(activity, intent, null, null);
    }
}
