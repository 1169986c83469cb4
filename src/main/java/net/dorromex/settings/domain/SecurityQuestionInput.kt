/*
 * Pairs a possibly null question with an answer that stays mutable.
 */
package net.dorromex.settings.domain

import net.dorromex.core.domain.SecurityQuestion

data class SecurityQuestionInput(
    val question: SecurityQuestion?,
    var answer: String?
)
