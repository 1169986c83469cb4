/*
 * Maps a transaction type to the drawable for its icon, with related types sharing the same white
 * artwork.
 */
package transaction.icons

import net.dorromex.app.R
import net.dorromex.core.constant.TransactionType

fun getTransactionIcon(type: TransactionType?, default: Boolean): Int {
    var logo = R.drawable.ic_cashin_white

    // When default is true the type is ignored and the cash-in icon is kept. For example,
    // getTransactionIcon(TransactionType.MARKETPLACE, true) returns ic_cashin_white.
    if (!default) {
        // A null type, or any type not listed here, falls to img_logo_primary, so every input
        // still gets a drawable.
        logo = when (type) {
            TransactionType.PAY_BILLS,
            TransactionType.ONLINE_PAYMENT,
            TransactionType.INVOICE_PAYMENT -> R.drawable.ic_paybills_white
            TransactionType.QR_PAYMENT -> R.drawable.ic_payqr_white
            // CASH_IN maps to the same drawable as the default, so it looks the same whichever way
            // default is set.
            TransactionType.CASH_IN -> R.drawable.ic_cashin_white
            TransactionType.BUY_LOAD,
            TransactionType.RFID -> R.drawable.ic_buyload_white
            TransactionType.REQUEST_MONEY,
            TransactionType.REQUEST_PAYMENT,
            TransactionType.RECEIVE_PAYMENT,
            TransactionType.RECEIVE_FUNDS,
            TransactionType.RECEIVE_MONEY -> R.drawable.ic_requestmoney_white
            TransactionType.PAY_ON_DELIVERY -> R.drawable.ic_pod_white
            TransactionType.SEND_PAYMENT,
            TransactionType.SEND_FUNDS,
            TransactionType.SEND_MONEY,
            TransactionType.EWALLET_TRANSFER -> R.drawable.ic_sendmoney_white
            TransactionType.MARKETPLACE -> R.drawable.ic_marketplace_white
            TransactionType.CASH_OUT,
            TransactionType.CASH_OUT_REFUND,
            TransactionType.EWALLET_REFUND -> R.drawable.ic_cashout_white
            else -> R.drawable.img_logo_primary
        }
    }

    return logo
}
