/*
 * Gson-mapped provider record, with each field read from the JSON key named in its annotation. It
 * implements IMerchant through name and logo, so it can be passed wherever a merchant is expected.
 */
package net.dorromex.digital_goods.domain

import com.google.gson.annotations.SerializedName
import net.dorromex.core.data.model.Form
import net.dorromex.core.domain.IMerchant

/**
 * Only id, name and code are non-nullable, but Gson does not enforce Kotlin nullability, so a
 * missing key can still leave them null at runtime.
 */
data class RfidProvider(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    override val name: String,

    @SerializedName("code")
    val code: String,

    @SerializedName("logo")
    override val logo: String?,

    @SerializedName("category")
    val category: String?,

    @SerializedName("aggregator")
    val aggregator: String?,

    @SerializedName("disableMessage")
    val disableMessage: String?,

    @SerializedName("hasRefno")
    val hasRefNo: Int?,

    @SerializedName("form")
    val form: List<Form>?,

    @SerializedName("status")
    val status: Boolean?,

    @SerializedName("createdAt")
    val createdAt: String?,

    @SerializedName("updatedAt")
    val updatedAt: String?

) : IMerchant
