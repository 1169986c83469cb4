package runtime

interface FunctionWithArity<out R> : Function<R> {
    /**
     * Parameter count of the function; InjectedClassProvider passes zero through LambdaBase.
     */
    val arity: Int
}
