/*
 * Selection state of one saved account; SavedAccount starts in NONE.
 */
package net.dorromex.core.data.model.sendmoney

enum class SaveAccountMode{
    SELECTION,
    NONE,
    SELECTED
}
