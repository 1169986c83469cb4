package net.dorromex.core.constant

import com.google.gson.annotations.SerializedName as b_2

enum class CashInType(
    val apiValue: String?
){

    /**
     * ALL carries a null apiValue, so code reading apiValue must handle null.
     */
    ALL(null),

    RECENTLY_USED("RECENT"),
    LINKED_BANK_ACCOUNT("LINKED_BANK"),

    @b_2("BANKING")
    BANK("BANKING"),

    @b_2("OTHER")
    OTHER("OTHER"),

    @b_2("LOADING_PARTNERS")
    CASH_IN_PARTNER("LOADING_PARTNERS"),


    @b_2("E_WALLET")
    E_WALLET("E_WALLET"),

    @b_2("KIOSK")
    KIOSK("KIOSK"),

    @b_2("REMITTANCE")
    REMITTANCE("REMITTANCE"),

    @b_2("CARD")
    CARD("CARD"),


    @b_2("CASHOUT")
    CASH_OUT("CASHOUT"),

    @b_2("EXTERNAL")
    EXTERNAL("EXTERNAL")
}
