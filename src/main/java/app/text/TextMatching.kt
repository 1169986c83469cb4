package app.text

/**
 * Whether [text] occurs in this string (case-sensitive).
 */
fun String.containsText(text: String): Boolean = contains(text)
