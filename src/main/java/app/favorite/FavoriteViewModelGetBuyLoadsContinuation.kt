package app.favorite

import kotlin.coroutines.Continuation
import kotlin.coroutines.startCoroutine
import net.dorromex.dashboard.domain.Favorite

/**
 * Runs fetchBuyLoads as a coroutine of its own; its result, or its failure, resumes completion.
 */
class FavoriteViewModelGetBuyLoadsContinuation(
    val viewModel: FavoriteViewModel,
    private val completion: Continuation<List<Favorite>>
) {
    fun start() {
        suspend { viewModel.fetchBuyLoads() }.startCoroutine(completion)
    }
}
