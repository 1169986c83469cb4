package net.dorromex.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class AppVersion(
    val versions: Version
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the Version fields are written, so createFromParcel must read through Version.CREATOR.
     * Adding a field here means updating both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        versions.writeToParcel(out,flags)
    }

    companion object CREATOR : Parcelable.Creator<AppVersion> {
        override fun createFromParcel(parcel: Parcel): AppVersion {
            return AppVersion(Version.CREATOR.createFromParcel(parcel))
        }
        override fun newArray(size: Int): Array<AppVersion?> {
            return arrayOfNulls(size)
        }
    }
}
