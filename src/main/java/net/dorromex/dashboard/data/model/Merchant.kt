/*
 * Maps merchant JSON onto mutable properties, with each field bound to an explicit serialized
 * name. Name and logo override members of IMerchant, so this model can be passed where that
 * interface is expected.
 */
package net.dorromex.dashboard.data.model

import com.google.gson.annotations.SerializedName

import net.dorromex.core.domain.IMerchant

/**
 * Only name has no default, so building a Merchant in code needs a name while every other field
 * starts as null.
 */
data class Merchant(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("industryId") var industryId: Int? = null,
    @SerializedName("name") override var name: String,
    @SerializedName("contactEmail") var contactEmail: String? = null,
    @SerializedName("contactFirstName") var contactFirstName: String? = null,
    @SerializedName("contactLastName") var contactLastName: String? = null,
    @SerializedName("contactMobile") var contactMobile: String? = null,
    @SerializedName("mdr") var mdr: String? = null,
    @SerializedName("mdrType") var mdrType: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("logo") override var logo: String? = null,
    @SerializedName("tin") var tin: String? = null,
    @SerializedName("bankAccountNo") var bankAccountNo: String? = null,
    @SerializedName("createdAt") var createdAt: String? = null,
    @SerializedName("updatedAt") var updatedAt: String? = null
) : IMerchant
