/*
 * Separates the first page load, loading more, and swipe-to-refresh for paginated lists.
 */
package net.dorromex.core.constant

enum class PaginationLoadingIndicator{
    INITIAL,
    MORE,
    SWIPE_REFRESH
}
