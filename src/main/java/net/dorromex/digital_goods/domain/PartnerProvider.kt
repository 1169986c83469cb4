/*
 * Serializable holder for one optional partner logo string.
 */
package net.dorromex.digital_goods.domain

import java.io.Serializable

data class PartnerProvider(
    val logo: String?
): Serializable
