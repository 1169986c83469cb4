/*
 * Loads the selectable security questions and submits the user's answers through KycRepository,
 * publishing the outcomes as flows. Each public call launches in viewModelScope and sets the
 * loading pair to (true, tag). It then awaits the repository, sends SUCCESS data or a submit event
 * and ERROR messages to their flows, and clears loading with the same tag. Any other status
 * changes only the loading flag.
 */
package kyc.security.questions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.kyc.repository.KycRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.dorromex.core.data.network.repository.Status
import net.dorromex.core.domain.SecurityQuestion
import net.dorromex.kyc.domain.SecurityQuestionInput

class SecurityQuestionsViewModel(private val repository: KycRepository) : ViewModel() {
  /**
   * First is whether a request is running, second a tag naming which one; the initial (false, "")
   * means idle.
   */
  private val _loadingState = MutableStateFlow(false to "")
  val loadingStateFlow: StateFlow<Pair<Boolean, String>> = _loadingState.asStateFlow()

  /**
   * A StateFlow skips a value equal to its current one, so the same message twice in a row reaches
   * collectors only once.
   */
  private val _errorState = MutableStateFlow<String?>(null)
  val errorStateFlow: StateFlow<String?> = _errorState.asStateFlow()


  private val _questionsState = MutableStateFlow<List<SecurityQuestion>>(emptyList())
  val questionsStateFlow: StateFlow<List<SecurityQuestion>> = _questionsState.asStateFlow()
  /** The loaded questions, as ClickRouter route 27 reads them (questions.getValue()). */
  @JvmField
  val questions: StateFlow<List<SecurityQuestion>> = questionsStateFlow

  /**
   * Default MutableSharedFlow has no replay, so an event emitted while nothing collects is lost.
   */
  private val _submitEvents = MutableSharedFlow<Boolean>()
  val submitEventsFlow = _submitEvents.asSharedFlow()

  fun getQuestions() {
    viewModelScope.launch {
      _loadingState.emit(true to "_loading_questions")

      // Asks for page 1 with at most 25 questions; later pages are never requested.
      val queries = mapOf(
        "page" to "1",
        "pageSize" to "25",
      )

      val result = repository.getSecurityQuestions(queries)

      when (result.status) {
        // A SUCCESS carrying null data leaves the previous list unchanged.
        Status.SUCCESS -> result.data?.let { questions ->
          _questionsState.emit(questions)
        }
        Status.ERROR -> _errorState.emit(result.message)
        else -> {}
      }
      // Runs after every status the repository returns, so an error also clears the loading flag.
      _loadingState.emit(false to "_loading_questions")
    }
  }

  fun submitQuestions(questions: List<SecurityQuestionInput>) {
    viewModelScope.launch {
      _loadingState.emit(true to "_submitting_questions")
      val result = repository.submitSecurityQuestions(questions)
      when (result.status) {
        Status.SUCCESS -> _submitEvents.emit(true)
        Status.ERROR -> _errorState.emit(result.message)
        else -> {}
      }
      _loadingState.emit(false to "_submitting_questions")
    }
  }

  /**
   * Works like submitQuestions but also sends mpin; it uses the same tag and submit event, so
   * collectors cannot tell the two calls apart from these flows.
   */
  fun submitResetMpinQuestions(mpin: String, questions: List<SecurityQuestionInput>) {
    viewModelScope.launch {
      _loadingState.emit(true to "_submitting_questions")
      val result = repository.submitResetMpinSecurityQuestions(mpin, questions)
      when (result.status) {
        Status.SUCCESS -> _submitEvents.emit(true)
        Status.ERROR -> _errorState.emit(result.message)
        else -> {}
      }
      _loadingState.emit(false to "_submitting_questions")
    }
  }
}
