/*
 * Matches questions by id alone, so removeAll drops every entry with that id.
 */
package securityquestions

import net.dorromex.core.domain.SecurityQuestion

class SameQuestionPredicate(val question: SecurityQuestion) : (SecurityQuestion) -> Boolean {
    override fun invoke(other: SecurityQuestion): Boolean {
        return other.id == question.id
    }

}
