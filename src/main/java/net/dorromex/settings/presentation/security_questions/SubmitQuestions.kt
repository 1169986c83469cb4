package net.dorromex.settings.presentation.security_questions

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.dorromex.settings.domain.SecurityQuestionInput
import securityquestions.SecurityQuestionViewModel
import securityquestions.submitQuestions as submitQuestionsSuspend

/**
 * Non-suspending submit for click handlers: launches the suspending
 * securityquestions.submitQuestions in the view model's scope.
 */
fun SecurityQuestionViewModel.submitQuestions(questions: List<SecurityQuestionInput>) {
    viewModelScope.launch { submitQuestionsSuspend(questions) }
}
