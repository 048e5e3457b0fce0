package com.qualadex.android.model

/**
 * The purchase order offered first on the onboarding upgrade screen (product var).
 */
data class PreferredPOConfig(
        var purchase_order_id: Int = 0
)
