@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.favorite

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(className = "net.dorromex.dashboard.presentation.bottomnav.home.favorite.FavoriteViewModel", sourceFile = "FavoriteViewModel.kt", lineNumbers = [82], methodName = "getBuyLoads")
class FavoriteViewModelGetBuyLoadsContinuation : ContinuationImpl {
    var cachedState : Any? = null
    var result : Result<Any?> = Result.success(null)
    var label : Int = 0
    val viewModel: FavoriteViewModel

    constructor(viewModel: FavoriteViewModel, completion: Continuation<*>?) : super(completion as Continuation<Any?>?) {
        this.viewModel = viewModel
    }

    /**
     * Resuming re-enters fetchBuyLoads with this continuation, which holds the saved state.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit flags a resume. The lower bits still identify the suspension point to
        // continue from.
        this.label = label or Int.MIN_VALUE
        return viewModel.fetchBuyLoads(this)
    }
}
