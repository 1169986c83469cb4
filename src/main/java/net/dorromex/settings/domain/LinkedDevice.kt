package net.dorromex.settings.domain

import com.google.gson.annotations.SerializedName as b_2

data class LinkedDevice(
    val id: Long = -1,
    val name: String = "",
    @b_2("uniqueDeviceId") val uniqueDeviceId: String = ""
)
