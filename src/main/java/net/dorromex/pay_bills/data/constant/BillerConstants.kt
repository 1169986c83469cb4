/*
 * Shared reminder constants: user-facing due-date labels, the codes they map to, and the two
 * reminder flow modes.
 */
package net.dorromex.pay_bills.data.constant

object BillerConstants {
    // Centralized constant Date labels codes , and its pairs
    val DUE_DATE_LABELS = arrayListOf(
        "Notify me on the payment due date only",
        "3 days before the payment due date",
        "Every 15th of the month",
        "Every 30th of the month"
    )
    val DUE_DATE_CODES = arrayListOf(
        "ON_DUE_DATE",
        "3_DAYS_BEFORE_DUE_DATE",
        "EVERY_15_OF_MONTH",
        "EVERY_30_OF_MONTH"
    )

    /**
     * Pairs are built by index, so both lists must keep the same length and order; for example,
     * index 1 pairs "3 days before the payment due date" with "3_DAYS_BEFORE_DUE_DATE".
     */
    val DUE_DATE_PAIRS = arrayListOf(
        Pair(DUE_DATE_LABELS[0], DUE_DATE_CODES[0]),
        Pair(DUE_DATE_LABELS[1], DUE_DATE_CODES[1]),
        Pair(DUE_DATE_LABELS[2], DUE_DATE_CODES[2]),
        Pair(DUE_DATE_LABELS[3], DUE_DATE_CODES[3])
    )

    enum class ReminderFlow { CREATE, EDIT }


}
