package app.pair

import app.functions.ZeroArgFunction

/**
 * Creates a new instance of the [Lazy] that uses the specified initialization function [initializer] with the safety mode [mode].
 *
 * The value is computed by [initializer] at the first access to it.
 */
public fun <T> lazyWithMode(
    mode: LazyThreadSafetyMode,
    initializer: ZeroArgFunction<T>
): Lazy<T> =
        when (mode) {
            // The when covers every mode with no else, so adding a mode to LazyThreadSafetyMode
            // requires a branch here.
            LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
            LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazy(initializer)
            // This branch uses no locks and must only be read from a single thread.
            LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
        }

/**
 * Creates a new instance of the [Lazy] that uses the specified initialization function [initializer]
 * and behaves as [LazyThreadSafetyMode.SYNCHRONIZED].
 *
 * The value is computed by [initializer] at the first access to it.
 *
 * If the initialization of a value throws an exception, it will attempt to reinitialize the value at
 * next access.
 *
 * Note that the returned instance uses itself to synchronize on. Do not synchronize from external code on
 * the returned instance as it may cause accidental deadlock.
 */
public fun <T> lazyOf(initializer: ZeroArgFunction<T>): Lazy<T> = SynchronizedLazyImpl(initializer)
