/*
 * Carries the results of the splash screen checks as a Parcelable so they can pass between
 * components: two upgrade flags, an account result code, an optional questionnaire navigation item
 * and a promo. writeToParcel and the private Parcel constructor must handle the fields in the same
 * order.
 */
package com.qualadex.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.qualadex.android.model.NavigationItemAsset;
import com.qualadex.android.model.SplashScreenPromoAsset;

public class SplashResults implements Parcelable {
    public boolean showUpgrade;
    public boolean showOnboardingUpgrade;
    public int userAccountResultCode;
    public NavigationItemAsset questionnaireNavigationItem;
    public SplashScreenPromoAsset splashScreenPromoAsset;

    /**
     * Reads fields in exactly the order writeToParcel writes them; each boolean arrives as a byte,
     * where any nonzero value means true.
     */
    private SplashResults(Parcel in) {
        showUpgrade = in.readByte() != 0;
        showOnboardingUpgrade = in.readByte() != 0;
        this.userAccountResultCode = in.readInt();
        // The class loaders of the concrete types are needed to recreate the nested parcelables,
        // and either one may be null.
        this.questionnaireNavigationItem = in.readParcelable(NavigationItemAsset.class.getClassLoader());
        this.splashScreenPromoAsset = in.readParcelable(SplashScreenPromoAsset.class.getClassLoader());
    }

    public SplashResults() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as a 1 or 0 byte to match the readByte checks in the constructor.
        dest.writeByte((byte) (showUpgrade ? 1 : 0));
        dest.writeByte((byte) (showOnboardingUpgrade ? 1 : 0));
        dest.writeInt(userAccountResultCode);
        dest.writeParcelable(questionnaireNavigationItem, flags);
        dest.writeParcelable(splashScreenPromoAsset, flags);
    }

    @Override
    public String toString() {
        // Serializes every field to JSON through Gson, which is handy for logging; the navigation
        // item's Bundle goes through BundleTypeAdapterFactory, as Asset.toString does.
        return new GsonBuilder().registerTypeAdapterFactory(new BundleTypeAdapterFactory()).create().toJson(this);
    }

    /**
     * Android looks up this CREATOR field to rebuild instances from a parcel through the private
     * constructor.
     */
    public static final Creator<SplashResults> CREATOR = new Creator<SplashResults>() {
        @Override
        public SplashResults createFromParcel(Parcel in) {
            return new SplashResults(in);
        }

        @Override
        public SplashResults[] newArray(int size) {
            return new SplashResults[size];
        }
    };
}
