/*
 * A predicate that matches a Form whose field equals the given name exactly.
 */
package transactionform.coroutines

import net.dorromex.core.data.model.Form

class FormFieldMatcher(private val name: String) :
    Function1<Form, Boolean> {
    override fun invoke(p1: Form): Boolean {
        return p1.field == name
    }
}
