package net.dorromex.kyc.presentation.level1.personalinformation

import net.dorromex.kyc.domain.Country
import net.dorromex.kyc.domain.Nationality
import java.util.Date

/**
 * What the personal-information form collects for the level 1 → STANDARD upgrade. A null
 * middleName means none was entered.
 */
data class UserPersonalInformation(
    val firstName: String,
    val middleName: String?,
    val lastName: String,
    val email: String,
    val birthDate: Date,
    val birthPlace: String,
    val nationality: Nationality,
    val gender: String,
    val countryOfBirth: Country,
)
