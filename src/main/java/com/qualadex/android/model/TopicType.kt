/*
 * Maps topic type strings to four singleton types, and getTopicTypeFromString falls back to
 * Standard when no string matches.
 */
package com.qualadex.android.model

sealed class TopicType(val topicType: String) {
    object Standard : TopicType("Standard")
    object Reference : TopicType("Reference")
    object CaseStudy : TopicType("Case Study")
    object AssetTray : TopicType("Asset Tray")

    companion object{
        /**
         * Matching is exact and case-sensitive: "Case Study" gives CaseStudy, but "case study",
         * null or "Other" give Standard.
         */
        fun getTopicTypeFromString(topicType: String?): TopicType {
            if (topicType != Standard.topicType) {
                if (topicType == Reference.topicType) {
                    return Reference
                }

                if (topicType == CaseStudy.topicType) {
                    return CaseStudy
                }

                if (topicType == AssetTray.topicType) {
                    return AssetTray
                }
            }

            return Standard
        }
    }
}
