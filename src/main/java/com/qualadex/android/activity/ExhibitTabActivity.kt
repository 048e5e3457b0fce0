package com.qualadex.android.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.preference.PreferenceManager
import com.qualadex.android.Debug
import com.qualadex.android.R
import com.qualadex.android.adapter.BasePagerAdapter
import com.qualadex.android.adapter.ExhibitsPagerAdapter
import com.qualadex.android.model.BaseAsset
import com.qualadex.android.analytics.Analytics
import java.util.HashMap

class ExhibitTabActivity : BasePagerActivity(), View.OnClickListener {

    companion object {
        /**
         * One saved page index per flashcard: the %s takes flashcardId, so id 42 gives
         * "prefs_key_index_exhibit_flashcard_id_42".
         */
        const val PREFS_KEY_INDEX_EXHIBIT =
                "prefs_key_index_exhibit_flashcard_id_%s"
    }

    /** Private member variables.  */
    private var flashcardId: Int = 0
    private lateinit var closeButton: Button
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * @return The layout ID.
     */
    override fun getContentView(): Int {
        return R.layout.activity_exhitib_tab
    }

    /**
     * {@inheritDoc}
     */
    override fun setupAdapter(): BasePagerAdapter<*> {
        return ExhibitsPagerAdapter(this, navigationItemAsset!!)
    }

    /**
     * Method for when the button is clicked. Closes the activity when the close button is pressed.
     *
     * @param v The clicked view.
     */
    override fun onClick(v: View) {
        Debug.v()
        if (v.id == R.id.btn_close) {
            finish()
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        Debug.v(assets)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Must be set before getCurrentPosition, which builds the preference key from it.
        flashcardId = navigationItemAsset!!.resourceId
        closeButton = findViewById<View>(R.id.btn_close) as Button
        closeButton.setOnClickListener(this)
        // Assets are handed to the adapter before the pager position is set, so the saved page
        // exists.
        setAdapterAssets(assets)
        val currentPosition = getCurrentPosition()
        if (currentPosition > 0) {
            pager!!.currentItem = currentPosition
        } else {
            // The first page is already shown, so record it directly.
            onPageSelectedBehavior(0)
        }

        setTabIcons()
    }

    public override fun onResume() {
        super.onResume()
        Debug.v()
    }

    /**
     * {@inheritDoc}
     */
    override fun onPageSelectedBehavior(newPositionId: Int) {
        Debug.v("position: %d", newPositionId)
        // Skipped on an empty list, where assets[newPositionId] would throw.
        if (assets.size > 0) {
            // Saves the page so reopening this flashcard returns to it; commit writes
            // synchronously.
            sharedPreferences.edit().putInt(getFormattedPrefKey(), newPositionId).commit()
            val properties = HashMap<String, String>()
            val baseAsset = assets[newPositionId] as BaseAsset
            properties[getString(R.string.property_asset_id)] = baseAsset.id.toString()
            properties[getString(R.string.property_asset_type)] = baseAsset.type.toString()
            Analytics.trackEvent(context, getString(R.string.event_viewed_exhibit), properties)
        }
    }

    /**
     * @return The saved current index for the exhibit.
     */
    private fun getCurrentPosition(): Int {
        Debug.v()
        var position = sharedPreferences.getInt(getFormattedPrefKey(), 0)
        // A saved index no longer in range falls back to the first page, e.g. index 5 with three
        // assets gives 0.
        if (assets.size == 0 || assets.size <= position) {
            position = 0
        }
        Debug.v("position: %d", position)
        return position
    }

    /**
     * @return The preferences key required to obtain the correct user preference.
     */
    private fun getFormattedPrefKey(): String {
        Debug.v("flashcardId: %d", flashcardId)
        return String.format(PREFS_KEY_INDEX_EXHIBIT, flashcardId)
    }
}
