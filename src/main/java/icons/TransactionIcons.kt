package icons

import net.dorromex.core.constant.TransactionType
import transaction.icons.getTransactionIcon as iconOf

/** The icon drawable of a transaction type (see transaction.icons.getTransactionIcon). */
fun getTransactionIcon(type: TransactionType?, default: Boolean): Int = iconOf(type, default)
