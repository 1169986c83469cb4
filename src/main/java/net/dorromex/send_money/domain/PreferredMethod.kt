/*
 * Payment option whose equality depends only on its name, logo and type.
 */
package net.dorromex.send_money.domain

data class PreferredMethod(
    val name : String,
    val logo : Int,
    val type : String
) {
    /**
     * Declared in the class body, so equals, hashCode and copy ignore it.
     */
    var selectionMode:Boolean = false
}
