package net.dorromex.core.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class AppVersion(
    val versions: Version
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the Version fields are written, so createFromParcel must read through Version's creator.
     * Adding a field here means updating both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        versions.writeToParcel(out,flags)
    }

    companion object CREATOR : Parcelable.Creator<AppVersion> {
        override fun createFromParcel(parcel: Parcel): AppVersion {
            return AppVersion(parcelableCreator<Version>().createFromParcel(parcel))
        }
        override fun newArray(size: Int): Array<AppVersion?> {
            return arrayOfNulls(size)
        }
    }
}
