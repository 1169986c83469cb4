/*
 * Holds the user profile. Gson maps it from JSON through the @SerializedName keys, and it is
 * parcelled by hand. writeToParcel and createFromParcel must keep the same field order and
 * encoding, so a new field has to be added at the same position in both. Nullable enums travel as
 * their names, nullable Ints as a presence flag followed by the value, and the Boolean as an Int.
 */
package net.dorromex.core.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.dorromex.core.constant.KycLevel

/**
 * The user's personal profile (User.profile): names, birth data, addresses, source of funds and
 * KYC wallet level. Parcelled field for field in declaration order; enums travel by name.
 */
data class Profile(
    @SerializedName("walletLevel")
    val walletLevel: KycLevel? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("middleName")
    val middleName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("fullName")
    val fullName: String? = null,
    @SerializedName("gender")
    val gender: Gender? = null,
    @SerializedName("birthDate")
    val birthDate: String? = null,
    @SerializedName("birthPlace")
    val birthPlace: String? = null,
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("nationalityId")
    val nationalityId: Int? = null,
    @SerializedName("countryOfBirthId")
    val countryOfBirthId: Int? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("provinceCode")
    val provinceCode: String? = null,
    @SerializedName("municipalityCode")
    val municipalityCode: String? = null,
    @SerializedName("barangayCode")
    val barangayCode: String? = null,
    @SerializedName("currentAddress")
    val currentAddress: String? = null,
    @SerializedName("currentProvinceCode")
    val currentProvinceCode: String? = null,
    @SerializedName("currentMunicipalityCode")
    val currentMunicipalityCode: String? = null,
    @SerializedName("currentBarangayCode")
    val currentBarangayCode: String? = null,
    @SerializedName("currentZipCode")
    val currentZipCode: String? = null,
    @SerializedName("sourceIncome")
    val sourceIncome: String? = null,
    @SerializedName("otherSourceIncome")
    val otherSourceIncome: String? = null,
    @SerializedName("natureOfWork")
    val natureOfWork: String? = null,
    @SerializedName("fundLimitPerTransaction")
    val fundLimitPerTransaction: String? = null,
    @SerializedName("isPep")
    val isPep: Boolean = false,
    @SerializedName("reKycExpired")
    val reKycExpired: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null level is written as a null string and read back as null. A non-null name is
        // turned back into the enum with valueOf.
        parcel.writeString(walletLevel?.name)
        parcel.writeString(firstName)
        parcel.writeString(middleName)
        parcel.writeString(lastName)
        parcel.writeString(fullName)
        parcel.writeString(gender?.name)
        parcel.writeString(birthDate)
        parcel.writeString(birthPlace)
        parcel.writeString(photo)
        // Writes 0 alone for null, or 1 followed by the value, so an id of 7 is written as 1 then
        // 7.
        if (nationalityId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(nationalityId)
        }
        if (countryOfBirthId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(countryOfBirthId)
        }
        parcel.writeString(address)
        parcel.writeString(provinceCode)
        parcel.writeString(municipalityCode)
        parcel.writeString(barangayCode)
        parcel.writeString(currentAddress)
        parcel.writeString(currentProvinceCode)
        parcel.writeString(currentMunicipalityCode)
        parcel.writeString(currentBarangayCode)
        parcel.writeString(currentZipCode)
        parcel.writeString(sourceIncome)
        parcel.writeString(otherSourceIncome)
        parcel.writeString(natureOfWork)
        parcel.writeString(fundLimitPerTransaction)
        // Written as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (isPep) 1 else 0)
        parcel.writeString(reKycExpired)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Profile> {
        /**
         * Arguments are positional and follow the constructor order. Each nullable Int reads its
         * flag before its value, which depends on Kotlin evaluating arguments left to right.
         */
        override fun createFromParcel(parcel: Parcel): Profile = Profile(
            parcel.readString()?.let { KycLevel.valueOf(it) },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()?.let { Gender.valueOf(it) },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString()
        )

        /**
         * Part of the Parcelable contract: it returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
    }
}
