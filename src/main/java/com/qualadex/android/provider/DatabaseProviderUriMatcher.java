/*
 * Resolves content URIs to DatabaseUriEnum values through Android's UriMatcher. The constructor
 * registers each enum's path and code under one fixed authority, then fills a SparseArray from
 * code to enum. matchUri turns a URI into a code and hands it to matchCode. If matchCode raises
 * UnsupportedOperationException for an unknown code, matchUri reports the failure again with the
 * URI text.
 */
package com.qualadex.android.provider;

import android.content.UriMatcher;
import android.net.Uri;
import android.util.SparseArray;

import unnamed.CommonUtils2;
import unnamed.GenericDispatcher;
import unnamed.UtilityHelpers;

public class DatabaseProviderUriMatcher
{
    /**
     * Maps each enum's integer code back to the enum. If two enums share a code, put keeps the
     * later one.
     */
    private final SparseArray<DatabaseUriEnum> mEnumsMap = new SparseArray<>();
    private final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Constructor for DatabaseProviderUriMatcher.
     */
    public DatabaseProviderUriMatcher()
    {
        buildUriMatcher();
    }

    /**
     * Build enums map for URI matching.
     */
    private void buildEnumsMap()
    {
        DatabaseUriEnum[] uriTypes = DatabaseUriEnum.values();

        for (int index = 0; index < uriTypes.length; index++)
        {
            mEnumsMap.put(uriTypes[index].code, uriTypes[index]);
        }
    }

    /**
     * Build URI matching.
     */
    private void buildUriMatcher()
    {
        // URIs whose authority differs from this string never match and yield UriMatcher.NO_MATCH.
        final String authority = "com.gwhizmobile.dummiesasvab.provider.DatabaseProvider";

        DatabaseUriEnum[] uriTypes = DatabaseUriEnum.values();

        for (int index = 0; index < uriTypes.length; index++)
        {
            mUriMatcher.addURI(authority, uriTypes[index].path, uriTypes[index].code);
        }

        buildEnumsMap();
    }

    /**
     * Match code to enum.
     *
     * @param code  Code
     * @return  DatabaseUriEnum
     */
    public DatabaseUriEnum matchCode(int code)
    {
        // A URI that matched nothing arrives here as NO_MATCH (-1) and is unknown unless some enum
        // uses that code.
        DatabaseUriEnum uriEnum = mEnumsMap.get(code);

        /*
         * Check if uri found.
         */
        if (uriEnum != null)
        {
            return uriEnum;
        }

        /*
         * Unknown URI
         */
        GenericDispatcher.throwUnsupported(CommonUtils2.concatWithInt(code, "Unknown uri with code "));

        return null;
    }

    /**
     * Match URI to enum.
     *
     * @param uri   URI
     * @return  DatabaseUriEnum
     */
    public DatabaseUriEnum matchUri(Uri uri)
    {
        // The integer code is the one registered with addURI for the matching path, or -1 for no
        // match.
        final int match = mUriMatcher.match(uri);

        try
        {
            /*
             * Match any URI code as enum.
             */
            return matchCode(match);
        }
        catch (UnsupportedOperationException e)
        {
            /*
             * Unknown URI
             */
            GenericDispatcher.throwUnsupported(UtilityHelpers.concatUri(uri, "Unknown uri "));
        }

        // Reached only if the unsupported call returns instead of throwing.
        return null;
    }
}
