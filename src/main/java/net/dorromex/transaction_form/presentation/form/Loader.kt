package net.dorromex.transaction_form.presentation.form

/**
 * Reordering entries changes their ordinals and the order of entries().
 */
enum class Loader {
    CODE, ID, SERVICE, NEW_ACCOUNT, NONE, FATAL, VALIDATE
}
