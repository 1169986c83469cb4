/*
 * Function value that inflates the transaction form screen's binding from the given
 * LayoutInflater, without a parent.
 */
package net.dorromex.transaction_form.presentation.form

import android.view.LayoutInflater
import net.dorromex.transaction_form.databinding.FragmentTransactionFormBinding

val TransactionFormBindingInflater: (LayoutInflater) -> FragmentTransactionFormBinding =
    { inflater: LayoutInflater ->
        FragmentTransactionFormBinding.inflate(inflater)
    }
