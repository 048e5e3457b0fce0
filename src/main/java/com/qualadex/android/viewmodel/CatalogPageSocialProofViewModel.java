/*
 * Fetches social-proof entries for a catalog page from the backend. doWork loads the active user
 * and sends a synchronous GET, carrying that user, to an endpoint built from the navigation item's
 * resource id. It then parses the response into SocialProofItem objects and sorts them by their
 * order field. An unsuccessful response, or an exception while parsing or sorting, leaves an empty
 * or unsorted list instead of throwing.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.qualadex.android.AssetFactory;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.UserHelper;
import com.qualadex.android.model.Asset;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.UserAsset;
import com.qualadex.android.network.NetworkClient;
import com.qualadex.android.network.Response;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CatalogPageSocialProofViewModel extends BaseViewModel<List<CatalogPageSocialProofViewModel.SocialProofItem>> {
    /**
     * Format template: resource id 7 gives "/catalog_page_social_proofs/7", which is appended to
     * the base API URL; Locale.US keeps the digits in ASCII.
     */
    private static final String SOCIAL_PROOF_ENDPOINT = "/catalog_page_social_proofs/%1$d";

    /**
     * Must be set before doWork, which reads its resource id without a null check.
     */
    private NavigationItemAsset mNavigationItemAsset;

    @NonNull
    @Override
    public List<SocialProofItem> doWork(@NonNull Context context) {
        List<SocialProofItem> socialProofItems = new ArrayList<>();

        // get user data to send in the GET request
        UserAsset activeUser = AssetHelper.loadUser(context, UserHelper.getActiveUser(context));

        // get social proof response
        Response response = new NetworkClient.Builder(context)
                                    .method(NetworkClient.Method.GET)
                                    .userAsset(activeUser)
                                    .url("https://backend.example/api/v3" + String.format(Locale.US, SOCIAL_PROOF_ENDPOINT, mNavigationItemAsset.getResourceId()))
                                    .buildAndRunSynchronously();

        Debug.v("response: %s", response);

        // construct list of social proof items, sorted by order
        if (response.getSuccessful()) {
            try {
                // If parsing throws, the empty list created at the start is returned; if sorting
                // throws, the parsed list comes back in response order.
                socialProofItems = AssetFactory.createAssetsFromResponse(SocialProofItem.class, response.getContent()).assets;
                // Sorts ascending by order, so items with order 3, 1, 2 end up as 1, 2, 3.
                socialProofItems.sort(Comparator.comparingInt(CatalogPageSocialProofViewModel::extractOrder));
            } catch (Exception e) {
                Debug.v(e);
            }
        }

        Debug.v("socialProofItems: %s", socialProofItems);
        return socialProofItems;
    }

    public void setNavigationItemAsset(NavigationItemAsset navigationItemAsset) {
        mNavigationItemAsset = navigationItemAsset;
    }

    public static class SocialProofItem extends Asset {

        @Expose
        public String display_name;
        @Expose
        public String value;
        @Expose
        public int order;

        /**
         * Reads display_name, then value, then order, the same sequence writeToParcel writes, so
         * both must change together.
         */
        public SocialProofItem(Parcel in) {
            display_name = in.readString();
            value = in.readString();
            order = in.readInt();
        }

        public static final Creator<SocialProofItem> CREATOR = new Creator<SocialProofItem>() {
            @Override
            public SocialProofItem createFromParcel(Parcel in) {
                return new SocialProofItem(in);
            }

            @Override
            public SocialProofItem[] newArray(int size) {
                return new SocialProofItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(display_name);
            dest.writeString(value);
            dest.writeInt(order);
        }
    }

    /**
     * Key extractor used for the sort in doWork.
     */
    private static int extractOrder(SocialProofItem socialProofItem) {
        return socialProofItem.order;
    }
}
