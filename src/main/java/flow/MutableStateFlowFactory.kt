package flow

import kotlinx.coroutines.flow.MutableStateFlow

/** Creates state flows (kotlinx.coroutines' MutableStateFlow(value)). */
object MutableStateFlowFactory {
    @JvmStatic
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)
}
