/*
 * Holds Long values for the standard, plus and gold tiers, and each list defaults to empty.
 */
package net.dorromex.kyc.domain

data class Limit(
    val loadBalance: Item? = null,
    val incoming: List<Item> = emptyList(),
    val outgoing: List<Item> = emptyList()
) {
    data class Item(
        val name: String = "",
        val standard: Long,
        val plus: Long,
        val gold: Long
    )
}
