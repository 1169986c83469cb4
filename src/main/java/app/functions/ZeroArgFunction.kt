package app.functions

/**
 * Extends kotlin.Function. The member is invoke2, which is not an operator, so call syntax does
 * not apply.
 */
interface ZeroArgFunction<R> : Function<R> {
    fun invoke2(): R

    // The Function0 name, as Java callers (TaskCompleteListener, ButtonClickRouter kind 28) call it.
    fun invoke(): R = invoke2()
}
