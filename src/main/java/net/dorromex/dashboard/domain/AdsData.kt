/*
 * Wraps the list of Ads found under the items key.
 */
package net.dorromex.dashboard.domain

data class AdsData (
    val items: List<Ads>,
)
