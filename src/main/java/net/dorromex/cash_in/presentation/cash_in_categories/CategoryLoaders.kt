package net.dorromex.cash_in.presentation.cash_in_categories

import app.cashin.categories.CashInCategoriesViewModel
import app.cashin.categories.getBanksSuspend
import app.cashin.categories.getCashInPartnersSuspend
import app.cashin.categories.getEWalletsSuspend
import app.cashin.categories.getFrequentlyUsedSuspend
import app.cashin.categories.getKiosksSuspend
import app.cashin.categories.getLinkedBankAccountsSuspend

// The section loaders of CashInCategoriesFragment: each one requests its list and emits it on the
// view model's stream for that section (see app.cashin.categories.Get*Suspend.kt).
internal suspend fun CashInCategoriesViewModel.getFrequentlyUsed() = getFrequentlyUsedSuspend()
internal suspend fun CashInCategoriesViewModel.getLinkedBankAccounts() = getLinkedBankAccountsSuspend()
internal suspend fun CashInCategoriesViewModel.getBanks() = getBanksSuspend()
internal suspend fun CashInCategoriesViewModel.getCashInPartners() = getCashInPartnersSuspend()
internal suspend fun CashInCategoriesViewModel.getEWallets() = getEWalletsSuspend()
internal suspend fun CashInCategoriesViewModel.getKiosks() = getKiosksSuspend()
