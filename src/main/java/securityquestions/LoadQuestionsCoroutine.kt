/*
 * Fetches the first 25 security questions, raising the loading flag around the request and
 * publishing either the list or the error message.
 */
package securityquestions

import net.dorromex.core.data.network.repository.Status

suspend fun SecurityQuestionViewModel.loadQuestions() {
    loadingState.emit(Pair(true, "_loading_questions"))

    val result = repository.getSecurityQuestions(mapOf("page" to "1", "pageSize" to "25"))

    when (result.status) {
        // A success with null data keeps the previous list.
        Status.SUCCESS -> result.data?.let { questionsState.emit(it) }
        Status.ERROR -> errorState.emit(result.message)
        else -> {}
    }

    loadingState.emit(Pair(false, "_loading_questions"))
}
