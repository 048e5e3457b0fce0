/*
 * Declares one callback that hands a result Bundle to its implementer.
 */
package com.qualadex.android.dialog

import android.os.Bundle

interface OnDismissWithResultListener {
    fun onDismissWithResult(result: Bundle)
}
