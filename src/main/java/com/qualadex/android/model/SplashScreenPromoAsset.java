/*
 * Gson-mapped promo record for the splash screen that can be passed through a Parcel. It names an
 * attachment id, a start and end date kept as unparsed strings, and a free-users-only flag.
 */
package com.qualadex.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SplashScreenPromoAsset extends Asset {
    @Expose
    public int attachment_id;

    @Expose
    public String start_date;

    @Expose
    public String end_date;

    @Expose
    public boolean free_users_only;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SplashScreenPromoAsset{" +
                "attachment_id=" + attachment_id +
                ", start_date='" + start_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", free_users_only=" + free_users_only +
                '}';
    }

    /**
     * Writes the four fields in the order the Parcel constructor reads them, so the two must
     * change together. The boolean goes in as a byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(attachment_id);
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeByte((byte) (free_users_only ? 1 : 0));
    }

    public SplashScreenPromoAsset(Parcel in) {
        attachment_id = in.readInt();
        start_date = in.readString();
        end_date = in.readString();
        // Any nonzero byte reads back as true.
        free_users_only = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<SplashScreenPromoAsset> CREATOR = new Parcelable.Creator<SplashScreenPromoAsset>() {
        @Override
        public SplashScreenPromoAsset createFromParcel(Parcel in) {
            return new SplashScreenPromoAsset(in);
        }

        @Override
        public SplashScreenPromoAsset[] newArray(int size) {
            return new SplashScreenPromoAsset[size];
        }
    };
}
