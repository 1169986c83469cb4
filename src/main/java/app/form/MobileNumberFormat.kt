package app.form

/**
 * Puts a Philippine mobile number in its local 11-digit form ("09171234567"): spaces, dashes and a
 * leading "+" are dropped, and the "63" country code or a missing leading 0 is replaced by "0".
 * Text that does not look like a mobile number comes back with only those separators removed;
 * null gives null.
 */
fun formatMobileNumber(number: String?): String? {
    if (number == null) return null
    val digits = number.trim().replace(Regex("[\\s\\-+()]"), "")
    return when {
        digits.startsWith("63") && digits.length == 12 -> "0" + digits.substring(2)
        digits.startsWith("9") && digits.length == 10 -> "0$digits"
        else -> digits
    }
}
