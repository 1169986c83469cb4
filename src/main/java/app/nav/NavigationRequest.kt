/*
 * Records a navigation request: navigate stores the destination id, runs the caller's block on a
 * fresh NavOptionsBuilder, then copies its single-top and restore-state flags into this object's
 * fields.
 */
package app.nav

import androidx.annotation.IdRes
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

public class NavigationRequest {

    public var hasRoute = false
    public var routeName: String? = null
    public var launchSingleTop = false
    public var restoreState = false
    public val popUpOptions: PopUpToBuilder = PopUpToBuilder()
    /**
     * Stays -1 until navigate sets it.
     */
    public var destinationId: Int = -1

    public
    fun navigate(@IdRes destinationId: Int, block: NavOptionsBuilder.() -> Unit) {
        this.destinationId = destinationId
        launchSingleTop = false
        val builder = NavOptionsBuilder()
        block.invoke(builder)
        launchSingleTop = builder.launchSingleTop
        restoreState = builder.restoreState
    }

}
