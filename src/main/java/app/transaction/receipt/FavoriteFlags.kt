package app.transaction.receipt

import net.dorromex.core.data.model.FavoriteResponse
import net.dorromex.transaction_form.data.model.SavedAccountExistedResponse

/** Whether the product is a favourite; a missing flag counts as not. */
fun FavoriteResponse.isFavorite(): Boolean = isFavorite

/** Whether the recipient is already a saved account; a missing flag counts as not. */
fun SavedAccountExistedResponse.isExist(): Boolean = isExist
