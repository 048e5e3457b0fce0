package com.qualadex.android

/**
 * A billing period as Play Billing gives it, an ISO 8601 duration such as "P3D", "P1W", "P1M" or
 * "P1Y". [days] is its length in days, counting a week as 7 days, a month as 30 and a year as 365.
 */
class TimePeriod private constructor(val days: Int) {

    companion object {
        private val PERIOD = Regex("^P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?$")

        /**
         * @throws IllegalArgumentException when the text is not a period of years, months, weeks
         * and days
         */
        @JvmStatic
        fun parse(period: String): TimePeriod {
            val match = PERIOD.matchEntire(period)
            if (match == null || period == "P") {
                throw IllegalArgumentException("Not an ISO 8601 period: $period")
            }
            val (years, months, weeks, days) = match.destructured
            fun count(value: String) = if (value.isEmpty()) 0 else value.toInt()
            return TimePeriod(count(years) * 365 + count(months) * 30 + count(weeks) * 7 + count(days))
        }
    }
}
