/*
 * Fixed set of gender choices, including one for declining to disclose.
 */
package net.dorromex.core.domain

enum class Gender {MALE,FEMALE,UNDISCLOSED}
