/*
 * Holds one slider indicator's index and whether it is selected.
 */
package net.dorromex.dashboard.domain

data class SliderIndicatorItem(
    val selected: Boolean,
    val index: Int
)
