/*
 * Pairs a page of SavedAccount items with the Meta paging counts that describe it.
 */
package net.dorromex.send_money.domain

import net.dorromex.core.data.model.sendmoney.SavedAccount

data class EnrollmentAccounts (
    val items: List<SavedAccount>,
    val meta: Meta
)
