package app.ui.bindings

/** The transaction form screen's binding, res/layout/fragment_transaction_form.xml. */
typealias FormBinding = net.dorromex.transaction_form.databinding.FragmentTransactionFormBinding
