/*
 * Forwards first-launch handling for the given user to Mira and suspends until it returns.
 */
package com.qualadex.android.assistant

import android.content.Context
import com.qualadex.android.model.UserAsset

suspend fun handleFirstLaunchOnInit(context: Context, user: UserAsset) {
    Mira.handleFirstLaunch(context, user)
}
