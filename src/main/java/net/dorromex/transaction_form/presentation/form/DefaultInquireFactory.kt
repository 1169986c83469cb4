/*
 * Supplies a new Inquire with false and four nulls on each call.
 */
package net.dorromex.transaction_form.presentation.form

import net.dorromex.transaction_form.domain.Inquire

private object DefaultInquireFactory : () -> Inquire {
    override fun invoke(): Inquire = Inquire(false, null, null, null, null)
}
