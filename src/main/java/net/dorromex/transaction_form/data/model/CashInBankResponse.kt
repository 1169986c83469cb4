/*
 * Holds a list of actions, each carrying a URL, and a payment method whose direct debit nests
 * channel properties with failure and success return URLs. Gson fills the fields from the
 * annotated JSON keys, and each level implements Parcelable by hand so the whole tree can pass
 * through an Android Parcel. Writing goes top-down: the action count, each action's URL, then the
 * payment method, which delegates to direct debit and on to the channel properties. The outer
 * Creator must read the values back in exactly that order, since a Parcel stores no field names.
 */
package net.dorromex.transaction_form.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CashInBankResponse(
    val actions:List<Action>,
    @SerializedName("payment_method") val paymentMethod: PaymentMethod

):Parcelable {

    /**
     * Nested objects are written inline through their own writeToParcel rather than
     * writeParcelable, so no class name is stored and the reader must call the matching CREATOR
     * directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(actions.size) // Write the size of the actions list
        for (action in actions) {
            action.writeToParcel(parcel, flags) // Call writeToParcel on each action
        }
        paymentMethod.writeToParcel(parcel, flags) // Call writeToParcel on paymentMethod
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Action(
        val url: String
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Action> {
            override fun createFromParcel(parcel: Parcel): Action {
                // The non-null assertion throws if a null string was written at this position, so
                // url must be non-null when the action is written.
                return Action(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Action?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Action> = Creator()
        }
    }


    data class PaymentMethod(
        @SerializedName("direct_debit")
        val directDebit: DirectDebit
    ) : Parcelable {
        /**
         * PaymentMethod and DirectDebit add no data of their own and pass the parcel straight
         * through, so the payment method's only stored values are the two channel-property
         * strings.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            directDebit.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<PaymentMethod> {
            override fun createFromParcel(parcel: Parcel): PaymentMethod {
                return PaymentMethod(DirectDebit.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<PaymentMethod?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PaymentMethod> = Creator()
        }
    }

    data class DirectDebit(
        @SerializedName("channel_properties")
        val channelProperties: ChannelProperties
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            channelProperties.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<DirectDebit> {
            override fun createFromParcel(parcel: Parcel): DirectDebit {
                return DirectDebit(ChannelProperties.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<DirectDebit?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DirectDebit> = Creator()
        }
    }

    data class ChannelProperties(
        @SerializedName("failure_return_url")
        val failureReturnUrl: String,
        @SerializedName("success_return_url")
        val successReturnUrl: String
    ) : Parcelable {
        /**
         * The failure URL is written before the success URL, and createFromParcel reads them in
         * that order; swapping either side would silently exchange the two URLs.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(failureReturnUrl)
            parcel.writeString(successReturnUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<ChannelProperties> {
            override fun createFromParcel(parcel: Parcel): ChannelProperties {
                return ChannelProperties(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ChannelProperties?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChannelProperties> = Creator()
        }
    }

    class Creator : Parcelable.Creator<CashInBankResponse> {
        /**
         * Example: two actions are stored as int 2, a URL, a URL, then the failure URL and the
         * success URL. This reads the count, loops twice, then hands the remaining values to
         * PaymentMethod.
         */
        override fun createFromParcel(parcel: Parcel): CashInBankResponse {
            val actionsSize = parcel.readInt() // Read the size of the actions list
            val actions = mutableListOf<Action>()
            // A count of zero skips the loop and yields an empty list.
            for (i in 0 until actionsSize) {
                actions.add(Action.CREATOR.createFromParcel(parcel)) // Create each Action from parcel
            }
            val paymentMethod = PaymentMethod.CREATOR.createFromParcel(parcel) // Create paymentMethod from parcel
            return CashInBankResponse(actions, paymentMethod)
        }

        override fun newArray(size: Int): Array<CashInBankResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashInBankResponse> = Creator()
    }

}
