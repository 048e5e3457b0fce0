/*
 * Reads Apptimize dynamic variables, whose keys come from string resources, and returns them as
 * typed values. Each public getter resolves its key through the Context, then passes it to a
 * private wrapper around an ApptimizeVar factory with a fixed default. Some getters instead call
 * ApptimizeVar directly with a null default, so they can return null where the wrappers would
 * return false or 0. getAllApptimizeValues calls every public getter and collects the results as
 * strings for analytics.
 */
package com.qualadex.android

import android.content.Context

import com.apptimize.ApptimizeVar

/**
 * A class to handle the reading of Apptimize values.
 */
object ApptimizeHelper {
    /**
     * Get a [Map] of available Apptimize values for analytics tracking.
     */
    @JvmStatic
    fun getAllApptimizeValues(context: Context): Map<String, String?> {
        // A new map is built on each call, so every value is read live. Kotlin's nullable
        // toString() turns a null result into the text "null". The item delivery config is added
        // without toString(), so its entry can be a real null; this is why the value type is
        // String?.
        return mapOf(
            context.getString(R.string.dynamic_var_preferred_purchase_orders) to
                    getPreferredPOIds(context, "0", 0).toString(),
            context.getString(R.string.dynamic_var_rate_limit) to
                    isRateLimitEnabled(context).toString(),
            context.getString(R.string.dynamic_var_rate_limit_cycle_day) to
                    getRateLimitCycleDay(context).toString(),
            context.getString(R.string.dynamic_var_rate_limit_cycle_credits) to
                    getRateLimitCycleCredits(context).toString(),
            context.getString(R.string.dynamic_var_alternate_home_dashboard_id) to
                    getAlternateHomeDashboardId(context).toString(),
            context.getString(R.string.dynamic_var_alternate_dashboard_nav) to
                    getAlternateDashboardNav(context).toString(),
            context.getString(R.string.dynamic_var_enable_share_free_trial) to
                    enableShareFreeTrial(context).toString(),
            context.getString(R.string.dynamic_var_item_delivery_config) to
                    getItemDeliveryConfig(context),
            context.getString(R.string.dynamic_var_enable_social_lobby) to
                    isSocialLobbyEnabled(context).toString(),
            context.getString(R.string.dynamic_var_skip_onboarding_upgrade) to
                    skipOnboardingUpgrade(context).toString(),
            context.getString(R.string.dynamic_var_show_mira_widget) to
                    showMiraWidget(context).toString(),
            context.getString(R.string.dynamic_var_enable_splash_promo) to
                    isSplashPromoEnabled(context).toString())
    }

    // region Apptimize Helper Methods

    @JvmStatic
    fun isRateLimitEnabled(context: Context): Boolean? {
        // The null default makes the result nullable. getBoolean would fall back to false instead,
        // so callers here can tell null apart from false.
        return ApptimizeVar.createBoolean(context.getString(R.string.dynamic_var_rate_limit), null).value()
    }

    /**
     * Only the default map is built from defaultKey and defaultValue. For example, ("0", 0) gives
     * the single-entry default {"0"=0}, which is the map getAllApptimizeValues falls back to.
     */
    @JvmStatic
    fun getPreferredPOIds(context: Context, defaultKey: String, defaultValue: Int): Map<String, Int> {
        val key = context.getString(R.string.dynamic_var_preferred_purchase_orders)
        return getMapOfIntegers(key, defaultKey, defaultValue)
    }

    /**
     * The null default makes the result Int? rather than a fixed fallback number.
     */
    @JvmStatic
    fun getRateLimitCycleDay(context: Context): Int? {
        return ApptimizeVar.createInteger(context.getString(R.string.dynamic_var_rate_limit_cycle_day), null).value()
    }

    /**
     * Like the cycle day getter, this uses a null default, so the result is Int?.
     */
    @JvmStatic
    fun getRateLimitCycleCredits(context: Context): Int? {
        return ApptimizeVar.createInteger(context.getString(R.string.dynamic_var_rate_limit_cycle_credits), null).value()
    }

    /**
     * This falls back to 0 through getInteger.
     */
    @JvmStatic
    fun getAlternateHomeDashboardId(context: Context): Int {
        val key = context.getString(R.string.dynamic_var_alternate_home_dashboard_id)
        return getInteger(key, 0)
    }

    /**
     * This also falls back to 0.
     */
    @JvmStatic
    fun getAlternateDashboardNav(context: Context): Int {
        val key = context.getString(R.string.dynamic_var_alternate_dashboard_nav)
        return getInteger(key, 0)
    }

    /**
     * The remaining boolean flags all go through getBoolean and so come back false by default.
     */
    @JvmStatic
    fun enableShareFreeTrial(context: Context): Boolean {
        return getBoolean(context.getString(R.string.dynamic_var_enable_share_free_trial))
    }

    /**
     * This passes null as the default, so the result stays nullable.
     */
    @JvmStatic
    fun getItemDeliveryConfig(context: Context): String? {
        return getString(context.getString(R.string.dynamic_var_item_delivery_config), null)
    }

    @JvmStatic
    fun isSocialLobbyEnabled(context: Context): Boolean {
        return getBoolean(context.getString(R.string.dynamic_var_enable_social_lobby))
    }

    @JvmStatic
    fun skipOnboardingUpgrade(context: Context): Boolean {
        return getBoolean(context.getString(R.string.dynamic_var_skip_onboarding_upgrade))
    }

    @JvmStatic
    fun showMiraWidget(context: Context): Boolean {
        return getBoolean(context.getString(R.string.dynamic_var_show_mira_widget))
    }

    @JvmStatic
    fun isSplashPromoEnabled(context: Context): Boolean {
        return getBoolean(context.getString(R.string.dynamic_var_enable_splash_promo))
    }

    // endregion

    // region Apptimize Var Getters

    /**
     * Get a boolean value from Apptimize. Defaults to false.
     */
    private fun getBoolean(key: String): Boolean {
        return ApptimizeVar.createBoolean(key, false).value()
    }

    private fun getInteger(key: String, default: Int): Int {
        return ApptimizeVar.createInteger(key, default).value()
    }

    /**
     * The default here is an empty list.
     */
    private fun getListOfIntegers(key: String): List<Int> {
        return ApptimizeVar.createListOfIntegers(key, listOf()).value()
    }

    /**
     * The default is a map with one entry built from the caller's key and value.
     */
    private fun getMapOfIntegers(key: String, defaultKey: String, defaultValue: Int): Map<String, Int> {
        return ApptimizeVar.createMapOfIntegers(key, mapOf(defaultKey to defaultValue)).value()
    }

    /**
     * The caller's string is passed through as the default, and it may be null.
     */
    private fun getString(key: String, string: String?): String? {
        return ApptimizeVar.createString(key, string).value()
    }

    // endregion
}
