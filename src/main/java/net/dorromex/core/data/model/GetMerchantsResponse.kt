/*
 * Generic contract for a paged response that pairs a list of items with pagination metadata.
 */
package net.dorromex.core.data.model

import net.dorromex.core.domain.MetaPagination

interface GetMerchantsResponse<T> {
    val list: List<T>
    val metaPagination: MetaPagination
}
