/*
 * Carries the details of a past transaction, read with Gson names for the biller and template, and
 * turns them into a Merchant whose form is rebuilt from the transaction's fields. asMerchant
 * builds at most one Form per field, then chooses the merchant id and name from fallback chains.
 */
package net.dorromex.transaction_history.domain

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import net.dorromex.core.constant.TransactionType
import net.dorromex.core.data.model.Form
import net.dorromex.transaction_form.domain.Merchant

data class TransactionDetails(
    val fields: List<FieldData>,
    @SerializedName("biller") val billerName: String? = null,
    @SerializedName("template") val billerTemplate: String? = null,
    val billerId: String? = "0",
    val code: String? = null,
    val channel: String?,
    val logo: String?,
    val cashInCategory: String? = null,
    val receivingPartnerId: Int?,
    val cashoutChannelId: Int?
) : Serializable {
    fun asMerchant(transactionType: TransactionType): Merchant {
        // For buy-load, only fields that carry a form key become forms
        val forms = fields.map { field ->
            if (transactionType == TransactionType.BUY_LOAD) {
                // A field with a null formKey yields null here and is dropped by filterNotNull
                // below; the form key, not the label, becomes the form's field name.
                field.formKey?.let {
                    Form(
                        label = field.label,
                        field = it,
                        viewType = field.type,
                        displayType = field.getDisplayTypeEnum().name,
                        value = field.value ?: field.formValue
                    )
                }
            } else {
                // Other transaction types keep every field and use its label as the field name.
                Form(
                    label = field.label,
                    field = field.label,
                    viewType = field.type,
                    displayType = field.getDisplayTypeEnum().name,
                    value = field.value ?: field.formValue
                )
            }
        }.filterNotNull()
        // The id falls back from the receiving partner to the cashout channel to 1, so a null
        // partner with channel 7 gives 7; the name prefers the biller name, then the channel.
        return Merchant(
            id = receivingPartnerId ?: cashoutChannelId ?: 1,
            name = billerName ?: channel ?: "",
            code = code ?: "",
            logo = logo,
            form = forms
        )
    }
}
