package net.dorromex.digital_goods.domain

import com.google.gson.annotations.SerializedName as b_2
import net.dorromex.core.data.model.Form
import net.dorromex.core.domain.IMerchant

/**
 * Only id, name and code are non-null; name and logo override IMerchant. The hasRefNo property
 * differs in case from its annotation key "hasRefno".
 */
data class RfidProvider(
    @b_2("id")
    val id: Int,

    @b_2("name")
    override val name: String,

    @b_2("code")
    val code: String,

    @b_2("logo")
    override val logo: String?,

    @b_2("category")
    val category: String?,

    @b_2("aggregator")
    val aggregator: String?,

    @b_2("disableMessage")
    val disableMessage: String?,

    @b_2("hasRefno")
    val hasRefNo: Int?,

    @b_2("form")
    val form: List<Form>?,

    @b_2("status")
    val status: Boolean?,

    @b_2("createdAt")
    val createdAt: String?,

    @b_2("updatedAt")
    val updatedAt: String?

) : IMerchant
