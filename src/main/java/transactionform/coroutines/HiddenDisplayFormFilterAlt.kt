package transactionform.coroutines

import java.util.Locale

import net.dorromex.core.data.model.DisplayType
import net.dorromex.core.data.model.Form

/**
 * Same test as hiddenDisplayFormFilter, typed explicitly as a Form predicate.
 */
val hiddenDisplayFormFilterAlt: (Form) -> Boolean = { formItem: Form ->
    formItem.field == "amount" || formItem.field == "total" || formItem.field == "fee" ||
            formItem.displayType?.uppercase(Locale.ROOT) == DisplayType.HIDDEN.name.uppercase(Locale.ROOT)
}

/** The same test as hiddenDisplayFormFilterAlt, as an object the compiled callers pass by INSTANCE. */
object HiddenDisplayFormFilterAlt : (Form) -> Boolean {
    override fun invoke(formItem: Form): Boolean = hiddenDisplayFormFilterAlt(formItem)
}
