package net.dorromex.cash_in.presentation.cash_in_categories

import app.cashin.categories.CashInCategoriesViewModel

/** The categories screen's view model, for the channel click listeners of this package. */
internal fun CashInCategoriesFragment.getViewModel(): CashInCategoriesViewModel =
    CashInCategoriesFragment.getViewModel(this)
