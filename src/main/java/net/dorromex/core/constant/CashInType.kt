/*
 * Lists cash-in source types. apiValue is the string sent to the API, and @SerializedName lets
 * Gson read most of the same strings back.
 */
package net.dorromex.core.constant

import com.google.gson.annotations.SerializedName

enum class CashInType(
    val apiValue: String?
){

    /**
     * ALL has a null apiValue, so it stands for no filter string.
     */
    ALL(null),

    RECENTLY_USED("RECENT"),
    LINKED_BANK_ACCOUNT("LINKED_BANK"),

    @SerializedName("BANKING")
    BANK("BANKING"),

    @SerializedName("OTHER")
    OTHER("OTHER"),

    @SerializedName("LOADING_PARTNERS")
    CASH_IN_PARTNER("LOADING_PARTNERS"),


    @SerializedName("E_WALLET")
    E_WALLET("E_WALLET"),

    @SerializedName("KIOSK")
    KIOSK("KIOSK"),

    @SerializedName("REMITTANCE")
    REMITTANCE("REMITTANCE"),

    @SerializedName("CARD")
    CARD("CARD"),


    @SerializedName("CASHOUT")
    CASH_OUT("CASHOUT"),

    @SerializedName("EXTERNAL")
    EXTERNAL("EXTERNAL")
}
