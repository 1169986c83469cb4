package runtime

import reflection.DeclarationContainer

interface JvmClassHolder : DeclarationContainer {
    /**
     * Exposes the backing Java class of a declaration container.
     */
    fun javaClass(): Class<*>
}
