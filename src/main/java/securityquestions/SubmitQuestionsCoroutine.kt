/*
 * Submits the chosen answers through the repository, emitting true on submitChannel on success or
 * the message on error, with the loading flag raised around the call.
 */
package securityquestions

import net.dorromex.core.data.network.repository.Status
import net.dorromex.settings.domain.SecurityQuestionInput

suspend fun SecurityQuestionViewModel.submitQuestions(questions: List<SecurityQuestionInput>) {
    loadingState.emit(Pair(true, "_submitting_questions"))

    val result = repository.submitSecurityQuestions(questions)

    when (result.status) {
        Status.SUCCESS -> submitChannel.emit(true)
        Status.ERROR -> errorState.emit(result.message)
        else -> {}
    }

    loadingState.emit(Pair(false, "_submitting_questions"))
}
