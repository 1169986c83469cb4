/*
 * Validates a typed amount and, when the limit inquiry succeeds, emits it on unlinkRequestChannel.
 * An empty string, ".", or a value below 1 emits null without a network call.
 */
package app.cashin

import net.dorromex.core.data.network.repository.Status

internal suspend fun CashInViewModel.checkInputAmount(input: String) {

    if (input.isEmpty() || input == ".") {

        unlinkRequestChannel.emit(null)

        return

    }

    // For example, "0.5" emits null here, while "5" goes on to inquireLimit and, on success, is
    // emitted as "5".
    if (input.toDouble() < 1) {

        unlinkRequestChannel.emit(null)

        return

    }

    mutableLoadingState.emit(
        Pair(true, "")
    )

    val result = repository.inquireLimit(input)

    when (result.status) {

        Status.SUCCESS -> unlinkRequestChannel.emit(input)

        // On error the message, or an empty string when there is none, is posted. The loading flag
        // is lowered afterwards whatever the status.
        Status.ERROR -> mutableErrorMessage.postValue(result.message ?: "")
        else -> Unit

    }

    mutableLoadingState.emit(
        Pair(false, "")
    )

}
