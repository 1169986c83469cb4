/*
 * Maps a user account record to and from JSON through Gson's serialized names, and makes it
 * Parcelable so it can be passed between Android components. writeToParcel writes every field in
 * constructor order, and Creator.createFromParcel reads them back in that same order, so the two
 * methods must stay in step. Nullable Int, Boolean and KycStatus fields are written as a presence
 * flag followed by the value only when it is non-null. The nested Profile is written and read
 * inline in the same parcel through its own writeToParcel and CREATOR.
 */
package net.dorromex.core.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.dorromex.core.constant.KycStatus

/**
 * The property securityQuestionsSubmitted is bound to the JSON key "isAnsweredSecurityQuestions",
 * so the Kotlin name and the wire name differ.
 */
data class User(
    @SerializedName("id")
    val id: Int,
    @SerializedName("email")
    val email: String?,
    @SerializedName("profileId")
    val profileId: Int,
    @SerializedName("profileType")
    val profileType: String,
    @SerializedName("parentProfileId")
    val parentProfileId: String?,
    @SerializedName("is6DigitPin")
    val is6DigitPin: Int,
    @SerializedName("rememberToken")
    val rememberToken: String?,
    @SerializedName("dpayToken")
    val dpayToken: String?,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("isOldAccount")
    val isOldAccount: Int,
    @SerializedName("isApproved")
    val isApproved: Int,
    @SerializedName("isExistingUser")
    val isExistingUser: Int,
    @SerializedName("isNewlyChangePin")
    val isNewlyChangePin: Int?,
    @SerializedName("isNewPinRequired")
    val isNewPinRequired: Boolean?,
    @SerializedName("isNewlyChangePassword")
    val isNewlyChangePassword: Int?,
    @SerializedName("isSmsNotificationEnabled")
    val isSmsNotificationEnabled: Boolean = false,
    @SerializedName("createdBy")
    val createdBy: String?,
    @SerializedName("updatedBy")
    val updatedBy: String?,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("updatedAt")
    val updatedAt: String,
    @SerializedName("kycStatus")
    val kycStatus: KycStatus?,
    @SerializedName("profile")
    val profile: Profile,
    @SerializedName("fullName")
    val fullName: String?,
    @SerializedName("homeAddress")
    val homeAddress: String?,
    @SerializedName("benefits")
    val benefits: List<String>?,
    @SerializedName("isAnsweredSecurityQuestions")
    val securityQuestionsSubmitted: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }

    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Arguments are read positionally in exactly the order writeToParcel writes them, so
            // adding, removing or reordering one field shifts every later read. The !! reads match
            // constructor parameters that are non-null, so a non-null string is expected at those
            // positions. For a flagged field, a flag of 0 means nothing else was written for it.
            // For example, isNewlyChangePin = 5 is stored as 1 then 5, while null is stored as a
            // single 0.
            return User(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else KycStatus.valueOf(parcel.readString()!!),
                Profile.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    // Returns 0 because the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(email)
        parcel.writeInt(profileId)
        parcel.writeString(profileType)
        parcel.writeString(parentProfileId)
        parcel.writeInt(is6DigitPin)
        parcel.writeString(rememberToken)
        parcel.writeString(dpayToken)
        parcel.writeString(mobile)
        parcel.writeInt(isOldAccount)
        parcel.writeInt(isApproved)
        parcel.writeInt(isExistingUser)
        // The presence flag (1 or 0) comes first, and the value follows only when it is non-null,
        // matching the conditional read in createFromParcel.
        parcel.writeInt(isNewlyChangePin?.let {
            1
        } ?: 0)
        isNewlyChangePin?.let {
            parcel.writeInt(it)
        }
        // Nullable Boolean takes two ints: true becomes 1,1, false becomes 1,0, and null becomes
        // just 0.
        parcel.writeInt(isNewPinRequired?.let {
            1
        } ?: 0)
        isNewPinRequired?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
        parcel.writeInt(isNewlyChangePassword?.let {
            1
        } ?: 0)
        isNewlyChangePassword?.let {
            parcel.writeInt(it)
        }
        parcel.writeInt(if (isSmsNotificationEnabled) 1 else 0)
        parcel.writeString(createdBy)
        parcel.writeString(updatedBy)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        // The enum is stored by name and restored with valueOf, so the written name must match an
        // existing KycStatus constant.
        parcel.writeInt(kycStatus?.let {
            1
        } ?: 0)
        kycStatus?.let {
            parcel.writeString(it.name)
        }
        // Profile writes its fields into this same parcel at this point, and createFromParcel
        // calls Profile.CREATOR at the matching position.
        profile.writeToParcel(parcel, flags)
        parcel.writeString(fullName)
        parcel.writeString(homeAddress)
        // A null list is written by writeStringList in a form that createStringArrayList reads
        // back as null.
        parcel.writeStringList(benefits)
        parcel.writeInt(if (securityQuestionsSubmitted) 1 else 0)
    }
}
