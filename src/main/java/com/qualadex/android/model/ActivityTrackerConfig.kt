package com.qualadex.android.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

/**
 * The configuration of an activity tracker widget: the navigation item started by its quick
 * start button, the study goals it suggests, and the background and purchase order of its rate
 * limit section. The assets and the visibility are filled in when the widget loads.
 */
class ActivityTrackerConfig : Asset() {
    @Expose var today_quick_start_nav_item_id: Int = 0
    @Expose var today_suggested_goals: ArrayList<StudyGoalOption>? = null
    @Expose var rate_limit_background_attachment_id: Int = 0
    @Expose var rate_limit_purchase_order_id: Int = 0

    var quickStartNavItem: NavigationItemAsset? = null
    var rateLimitBackgroundAttachmentAsset: AttachmentAsset? = null
    var rateLimitPurchaseOrderAsset: PurchaseOrderAsset? = null
    var rateLimitVisible: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the configured ids and goals are written; the loaded assets are not.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(today_quick_start_nav_item_id)
        dest.writeParcelableList(today_suggested_goals, flags)
        dest.writeInt(rate_limit_background_attachment_id)
        dest.writeInt(rate_limit_purchase_order_id)
    }

    companion object CREATOR : Parcelable.Creator<ActivityTrackerConfig> {
        override fun createFromParcel(parcel: Parcel): ActivityTrackerConfig {
            return ActivityTrackerConfig().apply {
                today_quick_start_nav_item_id = parcel.readInt()
                today_suggested_goals = ArrayList(parcel.readParcelableList(ArrayList<StudyGoalOption>(), StudyGoalOption::class.java.classLoader))
                rate_limit_background_attachment_id = parcel.readInt()
                rate_limit_purchase_order_id = parcel.readInt()
            }
        }

        override fun newArray(size: Int): Array<ActivityTrackerConfig?> {
            return arrayOfNulls(size)
        }
    }
}
