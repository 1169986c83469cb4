/*
 * Wraps the pending money requests returned as one response in a mutable list.
 */
package net.dorromex.request_money.data.model

import net.dorromex.request_money.domain.PendingRequestMoney

data class PendingRequestMoneyResponse(
    val items: MutableList<PendingRequestMoney>
)
