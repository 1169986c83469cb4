/*
 * Pairs the set of loading items with a pagination indicator.
 */
package app.ui

import net.dorromex.core.constant.PaginationLoadingIndicator

data class LoadingItemsWrapper<T>(
    val loadingItems: Set<T>,
    val paginationLoadingIndicator: PaginationLoadingIndicator,
)
