/*
 * Holds a list of saved accounts together with their paging counts.
 */
package net.dorromex.core.data.model.sendmoney

data class EnrollmentAccounts(
	val items: List<SavedAccount>,
	val meta: Meta
)
