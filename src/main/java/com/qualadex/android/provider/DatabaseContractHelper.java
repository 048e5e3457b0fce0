package com.qualadex.android.provider;

import android.net.Uri;
import android.text.TextUtils;

import unnamed.UtilityHelpers;

/**
 * Flags carried as URI query parameters between callers and the content provider.
 */
public class DatabaseContractHelper
{
    private static final String QUERY_PARAMETER_CALLER_IS_SYNC_ADAPTER = "callerIsSyncAdapter";
    private static final String QUERY_PARAMETER_OVERRIDE_USER_ID = "overrideUserId";
    private static final String QUERY_PARAMETER_PREVIEWER_ALLOWED = "previewerAllowed";

    public static final String QUERY_PARAMETER_DISTINCT = "distinct";

    /**
     * Add override user id to query parameters.
     *
     * @param uri       Uri
     * @param userId    User id
     * @return  Uri
     */
    public static Uri addOverrideUserId(Uri uri, String userId)
    {
        // appendQueryParameter adds rather than replaces; calling this twice leaves two values,
        // and getOverrideUserId returns the first.
        return uri.buildUpon().appendQueryParameter(QUERY_PARAMETER_OVERRIDE_USER_ID, userId).build();
    }

    /**
     * Add previewer allowed flag to query parameters.
     *
     * @param uri               Uri
     * @param previewerAllowed  True if previewer allowed
     * @return  Uri
     */
    public static Uri addPreviewerAllowedFlag(Uri uri, boolean previewerAllowed)
    {
        return uri.buildUpon().appendQueryParameter(QUERY_PARAMETER_PREVIEWER_ALLOWED, String.valueOf(previewerAllowed)).build();
    }

    /**
     * Format query parameter for distinct.
     *
     * NOTE: This is used for the query columns.
     *
     * @param column    Column
     * @return  String
     */
    public static String formatQueryDistinctParameter(String column)
    {
        // Gives "distinct <column>"; it only works as the first projection column, where the
        // statement becomes SELECT distinct ....
        return UtilityHelpers.concatStrings("distinct ", column);
    }

    /**
     * Get override user id from query parameters.
     *
     * @param uri   Uri
     * @return  User id
     */
    public static String getOverrideUserId(Uri uri)
    {
        return uri.getQueryParameter(QUERY_PARAMETER_OVERRIDE_USER_ID);
    }

    /**
     * Get previewer allowed from query parameters.
     *
     * NOTE: Default is true.
     *
     * @param uri   Uri
     * @return  True if previewer is allowed
     */
    public static boolean isPreviewerAllowed(Uri uri)
    {
        // Only "false" or "0", ignoring case, turn this off; a missing parameter means allowed.
        return uri.getBooleanQueryParameter(QUERY_PARAMETER_PREVIEWER_ALLOWED, true);
    }

    /**
     * Get if query is distinct from query parameters.
     *
     * @param uri   Uri
     * @return  True if query distinct parameter exists and contains at least one character
     */
    public static boolean isQueryDistinct(Uri uri)
    {
        // Any non-empty value counts, so distinct=false still means distinct.
        return !TextUtils.isEmpty(uri.getQueryParameter(QUERY_PARAMETER_DISTINCT));
    }

    /**
     * Get if uri was called from SyncAdapter.
     *
     * @param uri   Uri
     * @return  True if uri was called from SyncAdapter
     */
    public static boolean isUriCalledFromSyncAdapter(Uri uri)
    {
        // Missing means false; any value other than "false" or "0" means true.
        return uri.getBooleanQueryParameter(QUERY_PARAMETER_CALLER_IS_SYNC_ADAPTER, false);
    }

    /**
     * Set uri as called from SyncAdapter.
     *
     * @param uri   Uri
     * @return  Uri
     */
    public static Uri setUriAsCalledFromSyncAdapter(Uri uri)
    {
        return uri.buildUpon().appendQueryParameter(QUERY_PARAMETER_CALLER_IS_SYNC_ADAPTER, String.valueOf(true)).build();
    }
}
