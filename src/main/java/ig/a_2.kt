package ig

/** The R8 name under which the decompiled code writes Koin's Module type. */
typealias a_2 = org.koin.core.module.Module
