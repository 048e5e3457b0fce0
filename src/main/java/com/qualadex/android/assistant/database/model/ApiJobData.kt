package com.qualadex.android.assistant.database.model

/**
 * Every field is nullable with a default, so any subset may be absent.
 */
data class ApiJobData(
    var structured_response: StructuredResponse? = null,
    var scope: String? = null,
    var error_message: String? = null,  // If API returns any error messages
    var response_id: String? = null
)
