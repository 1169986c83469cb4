/*
 * Converts between Gender values and their localized string-resource labels in both directions.
 * Because genderFromLabel compares against the same resources that genderLabel reads, the three
 * known genders round-trip.
 */
package app.form

import android.content.Context
import net.dorromex.app.R
import net.dorromex.core.domain.Gender

fun genderLabel(gender: Gender?, context: Context): String {
    return when (gender) {
        Gender.MALE -> context.getString(R.string.male)
        Gender.FEMALE -> context.getString(R.string.female)
        Gender.UNDISCLOSED -> context.getString(R.string.undisclosed)
        else -> "#NA"
    }
}

/**
 * Matching is exact string equality. Any unrecognized label, including the "#NA" fallback, yields
 * null.
 */
fun genderFromLabel(label: String, context: Context): Gender? {
    return if (label == context.getString(R.string.male))
        Gender.MALE
    else if (label == context.getString(R.string.female))
        Gender.FEMALE
    else if (label == context.getString(R.string.undisclosed))
        Gender.UNDISCLOSED
    else
        null
}
