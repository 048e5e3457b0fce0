/*
 * Gathers the data a catalog page screen needs beyond the page itself. doWork attaches marquee
 * assets to the stored CatalogPageAsset. If that page's purchase order then loads, doWork fills a
 * CatalogPageData with the purchase receipt plus the "Add On" and "Extension" purchase-order
 * catalogs for that order. CatalogPageData is Parcelable, so the result can travel through a
 * Parcel. setCatalogPageAsset must run before doWork, and with no page asset an empty
 * CatalogPageData is returned.
 */
package com.qualadex.android.viewmodel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.model.BaseAsset;
import com.qualadex.android.model.CatalogPageAsset;
import com.qualadex.android.model.PurchaseOrderAsset;
import com.qualadex.android.model.PurchaseReceiptAsset;

import java.util.ArrayList;

public class CatalogPageDataViewModel extends BaseViewModel<CatalogPageDataViewModel.CatalogPageData> {
    private CatalogPageAsset mCatalogPageAsset;

    @NonNull
    @Override
    public CatalogPageData doWork(@NonNull Context context) {
        Debug.v();

        CatalogPageData catalogPageData = new CatalogPageData();

        Debug.v("mCatalogPageAsset: %s", mCatalogPageAsset);
        // With no page asset nothing loads, and the result keeps its empty lists and null receipt;
        // otherwise the marquee step changes the caller's page asset in place, so the caller sees
        // the marquees after doWork.
        if (mCatalogPageAsset != null) {
            //Attach the marquee assets to the catalog page asset
            mCatalogPageAsset.setMarqueeAssets(AssetHelper.loadCatalogPageMarqueeAssets(context, mCatalogPageAsset.getId()));

            //Load purchase order information
            BaseAsset purchaseOrderAsset = AssetHelper.loadPurchaseOrder(context.getContentResolver(), mCatalogPageAsset.getPurchaseOrderId());
            Debug.v("purchaseOrderAsset: %s", purchaseOrderAsset);
            // The receipt and both catalog lists are looked up by the loaded order's own id, not
            // by the page's purchase order id value.
            if (purchaseOrderAsset != null) {
                boolean hadLocal = false;
                catalogPageData.purchaseReceiptAsset = AssetHelper.loadPurchaseReceiptCatalog(context, purchaseOrderAsset.getId(),
                        hadLocal);
                Debug.v("purchaseReceiptAsset: %s", catalogPageData.purchaseReceiptAsset);

                catalogPageData.addOns = AssetHelper.loadPurchaseOrderCatalogs(context, "Add On",
                        purchaseOrderAsset.getId());
                catalogPageData.extensions = AssetHelper.loadPurchaseOrderCatalogs(context, "Extension",
                        purchaseOrderAsset.getId());

                Debug.v("addOns: %s", catalogPageData.addOns);
                Debug.v("extensions: %s", catalogPageData.extensions);
            }
        }

        return catalogPageData;
    }

    public void setCatalogPageAsset(CatalogPageAsset catalogPageAsset) {
        mCatalogPageAsset = catalogPageAsset;
    }

    //region Inner Classes
    public static class CatalogPageData implements Parcelable {
        /**
         * Creator that lets a Parcel rebuild CatalogPageData through the Parcel constructor.
         */
        public static final Parcelable.Creator<CatalogPageData> CREATOR = new Parcelable.Creator<CatalogPageData>() {
            @Override
            public CatalogPageData createFromParcel(Parcel source) {
                return new CatalogPageData(source);
            }

            @Override
            public CatalogPageData[] newArray(int size) {
                return new CatalogPageData[size];
            }
        };

        public PurchaseReceiptAsset purchaseReceiptAsset;
        public ArrayList<PurchaseOrderAsset> addOns;
        public ArrayList<PurchaseOrderAsset> extensions;

        /**
         * Starts both lists empty, so a result without a purchase order still has non-null lists.
         */
        public CatalogPageData() {
            addOns = new ArrayList<>();
            extensions = new ArrayList<>();
        }

        //region Parcelable
        public CatalogPageData(Parcel in) {
            purchaseReceiptAsset = in.readParcelable(PurchaseReceiptAsset.class.getClassLoader());
            addOns = in.createTypedArrayList(PurchaseOrderAsset.CREATOR);
            extensions = in.createTypedArrayList(PurchaseOrderAsset.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(purchaseReceiptAsset, flags);
            dest.writeTypedList(addOns);
            dest.writeTypedList(extensions);
        }
        //endregion
    }
    //endregion
}
