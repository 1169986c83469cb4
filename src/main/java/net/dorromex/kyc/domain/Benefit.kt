/*
 * Models a benefit as a tree node that may hold child benefits, with display flags and entry,
 * standard and plus tier flags.
 */
package net.dorromex.kyc.domain

/**
 * Only nodeLevel is a var; it and isOptional default to -1.
 */
data class Benefit(
    val scope: String = "",
    val name: String = "",
    val description: String? = "",
    val isHidden: Boolean = false,
    val isOptional: Int = -1,
    val showBoxes: Boolean = false,
    val isBold: Boolean = false,
    val entry: Boolean = false,
    val standard: Boolean = false,
    val plus: Boolean = false,
    var nodeLevel: Int = -1,
    val subName: String = "",
    val children: List<Benefit> = emptyList()
)
