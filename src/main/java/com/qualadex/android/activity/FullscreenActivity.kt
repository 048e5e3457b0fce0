/*
 * Reuses ViewActivity's behavior, overriding only the content layout with the fullscreen one.
 */
package com.qualadex.android.activity

import com.qualadex.android.R

class FullscreenActivity : ViewActivity() {

    /**
     * @return The layout ID.
     */
    override fun getContentView(): Int {
        return R.layout.activity_fullscreen
    }
}
