package app.form

/** Told by a field's watcher whether the field's current text is valid. */
interface ValidityListener {
    fun onValidityChanged(isValid: Boolean)
}
