/*
 * Pairs one main guideline text with its list of sub-items.
 */
package net.dorromex.core.domain

data class IdVerificationGuideline(
    val content: String,
    val subContent: List<String>,
)
