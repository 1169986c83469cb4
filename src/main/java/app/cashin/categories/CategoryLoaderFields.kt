/*
 * Each getter returns the view model's underscored property of the same name, so code in this
 * package reaches those flags and streams under plain names. Nothing is cached or copied: every
 * read returns the view model's own current object.
 */
package app.cashin.categories

// The view model's loading flags and channel streams under the names the loaders in this
// package (Get*Suspend.kt) write to.
internal val CashInCategoriesViewModel.channelsLoading get() = _channelsLoading
internal val CashInCategoriesViewModel.remittanceLoading get() = _remittanceLoading
internal val CashInCategoriesViewModel.othersLoading get() = _othersLoading
internal val CashInCategoriesViewModel.linkedAccountsLoading get() = _linkedAccountsLoading
internal val CashInCategoriesViewModel.receiptLoading get() = _receiptLoading
internal val CashInCategoriesViewModel.hasMoreChannels get() = _hasMoreChannels
/**
 * From here on the getters return event streams rather than loading flags. Anything sent through
 * one lands in the view model's own stream.
 */
internal val CashInCategoriesViewModel.channelEvents get() = _channelEvents
internal val CashInCategoriesViewModel.linkedAccountEvents get() = _linkedAccountEvents
internal val CashInCategoriesViewModel.othersChannelEvents get() = _othersChannelEvents
internal val CashInCategoriesViewModel.remittanceChannelEvents get() = _remittanceChannelEvents
internal val CashInCategoriesViewModel.transferChannelEvents get() = _transferChannelEvents
internal val CashInCategoriesViewModel.giftChannelEvents get() = _giftChannelEvents
