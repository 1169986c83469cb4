package com.google.android.play.core.assetpacks

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The R8 name under which the decompiled code calls two top-level helpers; each method forwards to
 * the function it stands for, so the calls stay as written.
 */
object x_2 {
    /** formatMobileNumber: the number in the 09XXXXXXXXX form the backend takes, or null. */
    @JvmStatic
    fun d(number: String?): String? = app.form.formatMobileNumber(number)

    /**
     * Koin's module(createdAtStart, moduleDeclaration) as called with its default-argument mask:
     * a module whose definitions moduleDeclaration adds.
     */
    @JvmStatic
    fun e(createdAtStart: Boolean, moduleDeclaration: (Module) -> Unit, mask: Int): Module =
        module(createdAtStart) { moduleDeclaration(this) }
}
