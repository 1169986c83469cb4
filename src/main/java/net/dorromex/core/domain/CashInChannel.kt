/*
 * Describes a cash-in channel that Gson fills from JSON and that Android components can pass to
 * each other as a Parcelable, along with its nested wallet-load services. Writing and reading
 * mirror each other: writeToParcel emits fields in a fixed order and the Parcel constructor reads
 * them in that same order, so any field added, removed or moved must change in both places. Each
 * nullable list is written as a presence int, then a count, then each element written by its own
 * writeToParcel and read back by its CREATOR.
 */
package net.dorromex.core.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.dorromex.core.constant.CashInType
import net.dorromex.core.data.model.Form

data class CashInChannel(
    val id: Int = 0,
    override val name: String = "",
    val type: CashInType,
    @SerializedName("imageUrl") override val logo: String = "",
    var instructionSteps: List<InstructionStep>? = arrayListOf(),
    val code: String = "",
    val isLinkingAllowed: Boolean = false,
    val isLoadDirectAllowed: Boolean = false,
    @SerializedName("loadWalletChannelServices") val loadWalletChannels: List<LoadWalletChannel>? = arrayListOf(),
    val cashInForm: List<Form>? = null,
    val hasAccess: Boolean = false,
    val hasAccessLinked: Boolean = false,
    val hasAccessDirect: Boolean = false,
    val partner: String? = null,
    val disableMessage: String? = null
) : Parcelable, IMerchant {

    /**
     * Rebuilds a channel from a parcel written by writeToParcel. type is restored with
     * CashInType.valueOf, so a name that matches no constant throws IllegalArgumentException, and
     * the !! on name, type, logo and code throw if those strings were written as null.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        name = parcel.readString()!!,
        type = CashInType.valueOf(parcel.readString()!!),
        logo = parcel.readString()!!,
        instructionSteps = if (parcel.readInt() != 0) {
            // A presence flag of 0 yields null, and any other value is followed by a count, so an
            // empty list written as 1 then 0 comes back as an empty list, not null.
            arrayListOf<InstructionStep>().apply {
                val _tmpInstructions = parcel.readInt()
                // The range 1..n runs n times and is empty when n is 0, so a count of 3 reads
                // exactly three steps from the parcel.
                for (i in 1.._tmpInstructions) {
                    add(InstructionStep.CREATOR.createFromParcel(parcel))
                }
            }
        } else { null },
        code = parcel.readString()!!,
        isLinkingAllowed = parcel.readInt() != 0,
        isLoadDirectAllowed = parcel.readInt() != 0,
        loadWalletChannels = if (parcel.readInt() != 0) {
            arrayListOf<LoadWalletChannel>().apply {
                val _tmpChannels = parcel.readInt()
                for (i in 1.._tmpChannels) {
                    add(LoadWalletChannel.CREATOR.createFromParcel(parcel))
                }
            }
        } else { null },
        cashInForm = if (parcel.readInt() != 0) {
            arrayListOf<Form>().apply {
                val _tmpCashInForms = parcel.readInt()
                for (i in 1.._tmpCashInForms) {
                    add(Form.CREATOR.createFromParcel(parcel))
                }
            }
        } else { null },
        hasAccess = parcel.readInt() != 0,
        hasAccessLinked = parcel.readInt() != 0,
        hasAccessDirect = parcel.readInt() != 0,
        partner = parcel.readString(),
        disableMessage = parcel.readString()
    )

    // Channels are compared by identity, not by value.
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Uses the identity hash so that it agrees with the identity-based equals, which means two
     * channels with equal fields may hash differently.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    data class LoadWalletChannel(
        val id: Int,
        val name: String = "",
        val instructionSteps: List<InstructionStep>,
        val isDisabled: Int = 0,
        val code: String? = null
    ) : Parcelable {
        /**
         * Unlike the outer class, instructionSteps has no presence flag and the size is read
         * directly, so this must stay paired with writeToParcel below, which writes only the size
         * and the steps.
         */
        constructor(parcel: Parcel) : this(
            id = parcel.readInt(),
            name = parcel.readString()!!,
            instructionSteps = mutableListOf<InstructionStep>().apply {
                val _size = parcel.readInt()
                for (i in 1.._size) {
                    add(InstructionStep.CREATOR.createFromParcel(parcel))
                }
            },
            isDisabled = parcel.readInt(),
            code = parcel.readString()
        )

        /**
         * Only the value 1 counts as disabled, so 0, 2 or -1 all return false.
         */
        fun isDisabledFlag(): Boolean = isDisabled == 1

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeInt(instructionSteps.size)
            instructionSteps.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeInt(isDisabled)
            parcel.writeString(code)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<LoadWalletChannel> {
            override fun createFromParcel(parcel: Parcel): LoadWalletChannel {
                return LoadWalletChannel(parcel)
            }

            override fun newArray(size: Int): Array<LoadWalletChannel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(type.name)
        dest.writeString(logo)
        // Writes 0 for null, and otherwise 1, then the size, then each step; for example, two
        // steps are written as 1, 2, step, step.
        if (instructionSteps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(instructionSteps!!.size)
            instructionSteps!!.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(code)
        // Booleans are written as the ints 1 or 0 and read back with != 0.
        dest.writeInt(if (isLinkingAllowed) 1 else 0)
        dest.writeInt( if (isLoadDirectAllowed) 1 else 0)
        if (loadWalletChannels == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(loadWalletChannels.size)
            loadWalletChannels.forEach { it.writeToParcel(dest, flags) }
        }
        if (cashInForm == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cashInForm.size)
            cashInForm.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeInt(if (hasAccess) 1 else 0)
        dest.writeInt(if (hasAccessLinked) 1 else 0)
        dest.writeInt(if (hasAccessDirect) 1 else 0)
        dest.writeString(partner)
        dest.writeString(disableMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CashInChannel> {
        override fun createFromParcel(parcel: Parcel): CashInChannel {
            return CashInChannel(parcel)
        }

        override fun newArray(size: Int): Array<CashInChannel?> {
            return arrayOfNulls(size)
        }
    }
}
