/*
 * Carries an alert's title, subtitle and list of text lines.
 */
package net.dorromex.kyc.data.model

data class KycAlertResponse(
    val title: String,
    val subTitle: String,
    val items: List<String>
)
