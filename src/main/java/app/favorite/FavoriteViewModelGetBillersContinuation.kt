package app.favorite

import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine
import net.dorromex.dashboard.domain.Favorite

/**
 * Runs fetchBillers as a coroutine of its own; its result, or its failure, resumes completion.
 */
class FavoriteViewModelGetBillersContinuation(
    val viewModel: FavoriteViewModel,
    private val completion: Continuation<List<Favorite>>
) {
    fun start() {
        suspend { viewModel.fetchBillers() }.startCoroutine(completion)
    }
}
