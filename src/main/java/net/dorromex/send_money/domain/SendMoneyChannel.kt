/*
 * A send-money channel parsed by Gson, with keys such as imageUrl and fee mapped onto the
 * IMerchant-facing properties. remittanceFormat then changes the form lists in place. It groups
 * parameters together and marks the last "Mobile Number" form in each list with the MOBILENUMBER
 * view type. It then sets each form's viewGroupType to NORMAL or CHILD, depending on whether the
 * form shares a non-null group with the form just before it.
 */
package net.dorromex.send_money.domain

import com.google.gson.annotations.SerializedName
import net.dorromex.core.data.model.Form
import net.dorromex.core.data.model.ServiceFee
import net.dorromex.core.domain.IMerchant
import net.dorromex.core.data.model.ViewType
import net.dorromex.core.data.model.ViewGroupType

/**
 * Every property has a default, so SendMoneyChannel() builds an empty channel; the two form lists
 * are var so remittanceFormat can replace parameters.
 */
data class SendMoneyChannel(
    val id: Int = 0,
    override val name: String = "",
    val code: String? = "",
    @SerializedName("pnxInstapayCode")
    val instapayCode: String? = "",
    @SerializedName("fee")
    val serviceFee: String? = null,
    @SerializedName("feeType")
    val serviceType: String? = null,
    val type: String = "",
    @SerializedName("imageUrl")
    override val logo: String = "",
    @SerializedName("enrollParameters")
    var enrollParameters: MutableList<Form> = arrayListOf(),
    @SerializedName("parameters")
    var parameters: MutableList<Form> = arrayListOf(),
    val serviceFees: List<ServiceFee>? = null,
    val partner: String? = null,
) : IMerchant {

    /**
     * Within each group the original order is kept, and the groups come out in the order they
     * first appeared. Forms with a null group are gathered together as
     * one group.
     */
    fun remittanceFormat() {
        // Reorder parameters so that those sharing a group are adjacent
        val groups = this.parameters.mapTo(LinkedHashSet()) { it.group }
        this.parameters = ArrayList<Form>().apply {
            for (group in groups)
                this@SendMoneyChannel.parameters.filterTo(this) { it.group == group }
        }
         // findLast marks only the last matching form in each list, so earlier forms with the same
         // placeholder keep their view type.
         this.enrollParameters.findLast { parameter -> parameter.placeholder == "Mobile Number" }?.viewType = ViewType.MOBILENUMBER.name
         this.parameters?.findLast { parameter -> parameter.placeholder == "Mobile Number" }?.viewType = ViewType.MOBILENUMBER.name
        // enrollParameters is not regrouped, so only equal groups that are already next to each
        // other become CHILD; groups [A, A, null, null] give NORMAL, CHILD, NORMAL, NORMAL.
        if (this.enrollParameters.isNotEmpty()) {
            for (form in 1 .. this.enrollParameters.size - 1) { //1,2,3
                // This runs on every pass, but with a single enroll form the loop never runs, so
                // that form keeps its current viewGroupType.
                this.enrollParameters[0].viewGroupType = ViewGroupType.NORMAL.name
                // Null groups never match, so neighbouring forms whose group is null each stay
                // NORMAL.
                if (
                    this.enrollParameters[form].group != null && this.enrollParameters[form - 1].group != null
                    && this.enrollParameters[form - 1].group == this.enrollParameters[form].group
                ) { //child
                    this.enrollParameters[form].viewGroupType = ViewGroupType.CHILD.name
                } else { //parent
                    this.enrollParameters[form].viewGroupType = ViewGroupType.NORMAL.name
                }
            }

        }
        // After regrouping, groups [A, A, null, null, B] give NORMAL, CHILD, NORMAL, NORMAL,
        // NORMAL.
        if (this.parameters.isNotEmpty()) {
            for (form in 1 .. this.parameters.size - 1) { //1,2,3
                if (
                    this.parameters[form].group != null && this.parameters[form - 1].group != null
                    && this.parameters[form - 1].group == this.parameters[form].group
                ) { //child
                    this.parameters[form].viewGroupType = ViewGroupType.CHILD.name
                } else { //parent
                    this.parameters[form].viewGroupType = ViewGroupType.NORMAL.name
                }
            }
            // This is set after the loop, so it also covers a one-form list, where the loop body
            // is skipped.
            this.parameters[0].viewGroupType = ViewGroupType.NORMAL.name


        }
        if (this.parameters.isNotEmpty()) {
            for (form in 1 .. this.parameters.size - 1) {
                if (
                    this.parameters[form].group != null && this.parameters[form - 1].group != null
                    && this.parameters[form - 1].group == this.parameters[form].group
                ) { //child
                    this.parameters[form].viewGroupType = ViewGroupType.CHILD.name
                } else { //parent
                    this.parameters[form].viewGroupType = ViewGroupType.NORMAL.name
                }
            }
            this.parameters[0].viewGroupType = ViewGroupType.NORMAL.name
        }
    }
}
