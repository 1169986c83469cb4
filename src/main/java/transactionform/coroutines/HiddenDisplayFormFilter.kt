package transactionform.coroutines

import java.util.Locale

import net.dorromex.core.data.model.DisplayType
import net.dorromex.core.data.model.Form

/**
 * True for amount, total and fee fields, or a case-insensitive hidden display type.
 */
val hiddenDisplayFormFilter = { formItem: Form ->
    formItem.field == "amount" || formItem.field == "total" || formItem.field == "fee" ||
                formItem.displayType?.uppercase(Locale.ROOT) == DisplayType.HIDDEN.name.uppercase(Locale.ROOT)
}

/** The same test as hiddenDisplayFormFilter, as an object the compiled callers pass by INSTANCE. */
object HiddenDisplayFormFilter : (Form) -> Boolean {
    override fun invoke(formItem: Form): Boolean = hiddenDisplayFormFilter(formItem)
}
