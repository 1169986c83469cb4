package net.dorromex.auth.data.model

import net.dorromex.core.domain.SecurityQuestion

/**
 * Response listing SecurityQuestion items, where the list itself may be null.
 */
data class SecurityQuestionsStatusResponse(val questions: List<SecurityQuestion>?)
