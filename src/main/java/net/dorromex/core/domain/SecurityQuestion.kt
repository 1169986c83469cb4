package net.dorromex.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One question of the common security-question list (`common/security-questions`): its id, sent
 * back as `questionId` with the answer, and the text shown to the user.
 */
@Parcelize
data class SecurityQuestion(
    val id: Int,
    val question: String,
) : Parcelable
