/*
 * Models a pending wallet load that Gson parses from JSON, with each constructor property mapped
 * to the key in its SerializedName, and lets it travel as a Parcelable. A nullable value in the
 * parcel is an int flag, 0 for null and 1 for present, followed by the value, and createFromParcel
 * reads the flags back in the same order. The nested Details is written inline into the parent's
 * parcel after its own flag.
 */
package net.dorromex.cash_in.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.dorromex.transaction_history.domain.FieldData

class PendingLoadWallet(
    @SerializedName("id") val id: Int,
    @SerializedName("refno") val referenceNo: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("channel") var channel: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("createdAtFormatted") val formattedCreatedAt: String? = null,
    @SerializedName("loadWalletDetails") val details: Details? = null,
) : Parcelable {
    /**
     * Details has no SerializedName annotations, so Gson matches its JSON keys to the property
     * names as written.
     */
    data class Details(
        val fields: List<FieldData>? = null,
        val channel: String? = null,
        val code: String? = null,
        val logo: String? = null,
        val cashInCategory: String? = null,
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (fields == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The list is written as its size followed by each element as a Serializable. For
                // example, three fields write 1, then 3, then three serialized entries.
                parcel.writeInt(fields.size)
                fields.forEach { parcel.writeSerializable(it) }
            }
            parcel.writeString(channel)
            parcel.writeString(code)
            parcel.writeString(logo)
            parcel.writeString(cashInCategory)
        }

        override fun describeContents(): Int = 0
        /**
         * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that
         * Android looks up when it rebuilds a Parcelable.
         */
        companion object CREATOR : Parcelable.Creator<Details> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Details = Details(
                fields = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val fields = java.util.ArrayList<Any?>(size)
                    repeat(size) {
                        fields.add(parcel.readSerializable())
                    }
                    // readSerializable returns untyped objects, so this cast is unchecked and
                    // relies on the parcel having been written by writeToParcel above.
                    fields as List<FieldData>
                },
                channel = parcel.readString(),
                code = parcel.readString(),
                logo = parcel.readString(),
                cashInCategory = parcel.readString(),
            )

            override fun newArray(size: Int): Array<Details?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(referenceNo)
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        }
        parcel.writeString(channel)
        parcel.writeString(createdAt)
        parcel.writeString(formattedCreatedAt)
        if (details == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            details.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PendingLoadWallet> {
        override fun createFromParcel(parcel: Parcel): PendingLoadWallet {
            // The arguments are positional and follow writeToParcel's order, with amount and
            // details each read only after a non-zero presence flag.
            return PendingLoadWallet(
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) Details.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<PendingLoadWallet?> {
            return arrayOfNulls(size)
        }
    }
}
