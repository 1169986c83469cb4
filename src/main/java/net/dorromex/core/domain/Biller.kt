/*
 * Models a bill payee that Gson can fill from JSON and that Android can pass between components as
 * a Parcelable. writeToParcel writes the fields into a Parcel in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so adding, removing or moving a
 * field means changing both methods together. Each nullable value is preceded by an int marker, 0
 * for null and 1 for present. Nested FeeType, Partner and Form values go through their own parcel
 * methods.
 */
package net.dorromex.core.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.dorromex.core.data.model.Form

/**
 * Gson fills logo from either a "logo" or an "icon" key in the JSON, and writes it back out under
 * "logo".
 */
data class Biller(
    var id: Int,
    var favoriteId: Int?,
    val favoriteName: String?,
    val type: String?,
    val alias: String,
    var name: String,
    val code: String,
    val template: String?,
    val fee: Double?,
    var feeType: FeeType?,
    val categoryId: Int,
    @SerializedName(value = "logo", alternate = ["icon"])
    var logo: String?,
    val instruction: String?,
    val isQrAllowed: Boolean,
    var isFavorite: Boolean,
    val isLive: Boolean,
    val isTop: Boolean,
    val isDisplayBillerNote: Boolean,
    val sequence: Int,
    val systemFee: Double?,
    val systemFeeType: FeeType?,
    val otherCharges: Double?,
    val otherChargesType: String?,
    val partner: Partner?,
    val form: List<Form>?,
    val favoriteForm: List<Form>?
): Parcelable {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and toString,
     * and it is not written to the parcel; a Biller rebuilt from a parcel has 0 here.
     */
    var localIcon: Int = 0

    /**
     * Named CREATOR so Android finds it when rebuilding Biller values from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Biller> {
        override fun createFromParcel(parcel: Parcel): Biller {
            val id = parcel.readInt()
            // The marker int decides whether a second int follows. For example, a parcel holding 1
            // then 42 gives favoriteId 42, while a lone 0 gives null and the next read moves
            // straight on to favoriteName.
            val favoriteId = if (parcel.readInt() == 0) null else parcel.readInt()
            val favoriteName = parcel.readString()
            val type = parcel.readString()
            // alias, name and code are non-null in the constructor, so a null string at any of
            // these positions throws a NullPointerException here.
            val alias = parcel.readString()!!
            val name = parcel.readString()!!
            val code = parcel.readString()!!
            val template = parcel.readString()
            val fee = if (parcel.readInt() == 0) null else parcel.readDouble()
            val feeType = if (parcel.readInt() == 0) null else FeeType.CREATOR.createFromParcel(parcel)
            val categoryId = parcel.readInt()
            val logo = parcel.readString()
            val instruction = parcel.readString()
            // Booleans travel as ints, and any nonzero value reads back as true, which matches the
            // 1 or 0 that writeToParcel stores.
            val isQrAllowed = parcel.readInt() != 0
            val isFavorite = parcel.readInt() != 0
            val isLive = parcel.readInt() != 0
            val isTop = parcel.readInt() != 0
            val isDisplayBillerNote = parcel.readInt() != 0
            val sequence = parcel.readInt()
            val systemFee = if (parcel.readInt() == 0) null else parcel.readDouble()
            val systemFeeType = if (parcel.readInt() == 0) null else FeeType.CREATOR.createFromParcel(parcel)
            val otherCharges = if (parcel.readInt() == 0) null else parcel.readDouble()
            val otherChargesType = parcel.readString()
            val partner = if (parcel.readInt() == 0) null else Partner.CREATOR.createFromParcel(parcel)
            // A list is stored as a marker, then an element count, then each Form in turn.
            // List(formSize) calls the creator once per slot, in written order. An empty list
            // comes back empty, not null.
            val form = if (parcel.readInt() == 0) null else {
                val formSize = parcel.readInt()
                List(formSize) {
                    Form.CREATOR.createFromParcel(parcel)
                }
            }
            val favoriteForm = if (parcel.readInt() == 0) null else {
                val formSize = parcel.readInt()
                List(formSize) {
                    Form.CREATOR.createFromParcel(parcel)
                }
            }
            return Biller(id, favoriteId, favoriteName, type, alias, name, code, template, fee, feeType, categoryId, logo, instruction, isQrAllowed, isFavorite, isLive, isTop, isDisplayBillerNote, sequence, systemFee, systemFeeType, otherCharges, otherChargesType, partner, form, favoriteForm)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the platform to fill with
         * rebuilt items.
         */
        override fun newArray(size: Int): Array<Biller?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // Writes only the 0 marker for null. For a value it writes 1 and then the value, which is
        // the layout createFromParcel expects.
        if (favoriteId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            favoriteId?.let { out.writeInt(it) }
        }
        out.writeString(favoriteName)
        out.writeString(type)
        out.writeString(alias)
        out.writeString(name)
        out.writeString(code)
        out.writeString(template)
        if (fee == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            fee?.let { out.writeDouble(it) }
        }

        if (feeType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            feeType?.writeToParcel(out, flags)
        }
        out.writeInt(categoryId)
        out.writeString(logo)
        out.writeString(instruction)
        out.writeInt(if (isQrAllowed) 1 else 0)
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeInt(if (isLive) 1 else 0)
        out.writeInt(if (isTop) 1 else 0)
        out.writeInt(if (isDisplayBillerNote) 1 else 0)
        out.writeInt(sequence)
        if (systemFee == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            systemFee?.let { out.writeDouble(it) }
        }
        if (systemFeeType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            systemFeeType?.writeToParcel(out, flags)
        }
        if (otherCharges == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            otherCharges?.let { out.writeDouble(it) }
        }
        out.writeString(otherChargesType)
        if (partner == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            partner?.writeToParcel(out, flags)
        }
        // Writing the size before the elements tells the reader how many Form entries to consume.
        // favoriteForm below uses the same layout.
        if (form == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(form.size)
            form.forEach { it.writeToParcel(out, flags) }
        }
        if (favoriteForm == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(favoriteForm.size)
            favoriteForm.forEach { it.writeToParcel(out, flags) }
        }
    }
}
