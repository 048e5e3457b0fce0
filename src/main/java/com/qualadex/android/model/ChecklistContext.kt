/*
 * Restricts annotated String values, at compile time, to the two checklist context constants
 * below.
 */
package com.qualadex.android.model

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(
        ChecklistContext.ONBOARDING,
        ChecklistContext.ADDON
)
annotation class ChecklistContext {
    companion object {
        const val ONBOARDING = "Onboarding"
        const val ADDON = "AddOn"
    }
}
