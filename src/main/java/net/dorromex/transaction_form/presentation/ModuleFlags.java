package net.dorromex.transaction_form.presentation;

import org.koin.core.module.Module;

/** Reads a Koin module's created-at-start flag, which Kotlin code outside Koin cannot see. */
final class ModuleFlags {
    private ModuleFlags() {
    }

    static boolean createdAtStart(Module module) {
        return module.get_createdAtStart();
    }
}
