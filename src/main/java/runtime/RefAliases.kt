package runtime

/** The names LoginFragment's spacing watcher reads its state holders under. */
typealias o_2 = kotlin.jvm.internal.Ref.BooleanRef
typealias p_2 = kotlin.jvm.internal.Ref.IntRef
