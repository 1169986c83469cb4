package cashin

/**
 * The cash-in channel list adapter under the name the click routers import: rows are
 * [net.dorromex.core.domain.CashInChannel]s and [adapter.CashInCategoryAdapter.listener] receives
 * the tapped channel.
 */
typealias CashInChannelAdapter = adapter.CashInCategoryAdapter
