package net.dorromex.cash_in.presentation

/**
 * The activity's CashInRepository definition under the name CashInActivity's module uses; the
 * repository is built by [CashInUseCaseFactory].
 */
typealias CashInRepositoryProvider = CashInUseCaseFactory
