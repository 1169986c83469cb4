/*
 * Wraps a single flag saying whether something is a favorite.
 */
package net.dorromex.core.data.model

data class FavoriteResponse(
    val isFavorite: Boolean
)
