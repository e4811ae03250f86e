package com.data.model

/**
 * Feedback text plus the contact the user entered, sent as one request.
 */
data class FeedbackRequest(val content: String, val contact: String)

/** What the app sends to ask whether a newer version exists. */
data class UpdateStatusBody(val packageName: String, val versionCode: Int)

/** The latest version as the server reports it; the fields UpdateDialog shows. */
data class UpdateStatusInfo(
    val versionName: String,
    val versionCode: Int,
    val updateContent: String,
    val downloadUrl: String,
    val forceUpdate: String
)
