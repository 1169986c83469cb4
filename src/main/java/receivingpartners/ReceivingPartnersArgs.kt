/*
 * Carries the four navigation arguments of the receiving-partners list between a Bundle and typed
 * fields. toBundle writes each value under its property name and fromBundle reads it back under
 * the same key, so a bundle made by toBundle round-trips. On reading, title, category and service
 * are required, while newAccount falls back to false.
 */
package receivingpartners

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of viewAllReceivingPartnersFragment (graph_send_money), as written by
 * ActionSendMoneyCategoriesFragmentToViewAllReceivingPartnersFragment.
 */
data class ReceivingPartnersArgs(
    val title: String,
    val receivingPartnerCategory: String,
    val newAccount: Boolean = false,
    val service: String
) : NavArgs {

    /** The service under the name the receiving-partner click (MultiClickListener kind 13) reads. */
    @JvmField
    val serviceName: String = service

    fun toBundle(): Bundle = Bundle().apply {
        putString("title", title)
        putString("receivingPartnerCategory", receivingPartnerCategory)
        putBoolean("newAccount", newAccount)
        putString("service", service)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReceivingPartnersArgs {
            // The class loader is set before any get call so the bundle unparcels with this
            // class's loader.
            bundle.classLoader = ReceivingPartnersArgs::class.java.classLoader
            // A missing or null string throws IllegalArgumentException rather than building args
            // with a null field.
            val title = bundle.getString("title")
                ?: throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            val category = bundle.getString("receivingPartnerCategory")
                ?: throw IllegalArgumentException("Required argument \"receivingPartnerCategory\" is missing and does not have an android:defaultValue")
            val service = bundle.getString("service")
                ?: throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            // An absent newAccount key reads as false, which matches the constructor default.
            return ReceivingPartnersArgs(title, category, bundle.getBoolean("newAccount", false), service)
        }
    }
}
