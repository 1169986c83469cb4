/*
 * Carries a transaction's form entries, its merchant object and its source flags between Android
 * components. Parceling is written by hand: writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, so a new field has to be added to both together.
 */
package net.dorromex.transaction_form.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.dorromex.core.data.model.CashOutChannel
import net.dorromex.core.data.model.Form

data class TransactionDetails(
    var list: ArrayList<Form> = arrayListOf(),
    var merchant: Any,
    var meta: Map<String, String>? = null,
    @SerializedName("isFromSaveAccounts")
    var isFromSaveAccounts: Boolean? = null,
    var isNewFormat: Boolean = false,
    var isFromHomePage: Boolean = false,
) : Parcelable {

    /**
     * writeToParcel does not write these body properties, so they come back as their initial
     * values after a parcel round trip.
     */
    var receiverPhone: String = ""
    var cashOutChannel: CashOutChannel? = null

    /**
     * Reads in exactly the order writeToParcel writes: list size and items, merchant, meta,
     * isFromSaveAccounts, isNewFormat, isFromHomePage.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<Form?>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readParcelable<Form?>(TransactionDetails::class.java.classLoader))
            }
        } as ArrayList<Form>,
        parcel.readValue(TransactionDetails::class.java.classLoader)!!,
        meta = if (parcel.readInt() == 0) null else {
            // Reached only after the 1 flag; a size follows, then that many key/value string
            // pairs, and LinkedHashMap keeps them in written order.
            val size = parcel.readInt()
            LinkedHashMap<String, String>(size).apply {
                repeat(size) {
                    put(parcel.readString().toString(), parcel.readString().toString())
                }
            }
        },
        isFromSaveAccounts = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        isNewFormat = parcel.readInt() != 0,
        isFromHomePage = parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        list.forEach {
            parcel.writeParcelable(it, flags)
        }
        // merchant must be a value Parcel.writeValue can write, and the constructor's !! throws if
        // it reads back null.
        parcel.writeValue(merchant)
        meta.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { (key, value) ->
                    parcel.writeString(key)
                    parcel.writeString(value)
                }
            }
        }

        // Encodes a nullable Boolean as ints: 0 for null, or 1 followed by 1 or 0 for the value.
        isFromSaveAccounts.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }

        parcel.writeInt(if (isNewFormat) 1 else 0)
        parcel.writeInt(if (isFromHomePage) 1 else 0)
    }

    class Creator : Parcelable.Creator<TransactionDetails> {
        override fun createFromParcel(parcel: Parcel): TransactionDetails {
            return TransactionDetails(parcel)
        }

        override fun newArray(size: Int): Array<TransactionDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds this static CREATOR field by name when unparcelling, so JvmField exposes
         * it as a plain field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionDetails> = Creator()
    }
}
