/*
 * Lets an implementer expose a billing client, which may be null.
 */
package com.qualadex.android.fragment

import com.android.billingclient.api.BillingClient

interface BillingClientProvider {
    val billingClient: BillingClient?
}
