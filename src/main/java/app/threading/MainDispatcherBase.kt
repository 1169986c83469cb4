/*
 * Base type for a main-thread coroutine dispatcher that also schedules delays.
 */
package app.threading

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
abstract class MainDispatcherBase: MainCoroutineDispatcher(), Delay
