/*
 * Pairs a question with an answer that can change, and either may be null.
 */
package net.dorromex.kyc.domain

import net.dorromex.core.domain.SecurityQuestion

data class SecurityQuestionInput(
    val question: SecurityQuestion?,
    var answer: String?
)
