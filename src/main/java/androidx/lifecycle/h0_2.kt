package androidx.lifecycle

/** The R8 name under which the decompiled Kotlin view models extend ViewModel. */
typealias h0_2 = ViewModel
