package contracts

interface Predicate<T> : Filter {

        /**
         * Takes Any? rather than T, so the type parameter does not constrain callers here.
         */
        fun test(param1: Any?): Boolean
}
