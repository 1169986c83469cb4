package app.nav

import androidx.annotation.IdRes

public class NavigationRequest {

    public var hasRoute = false
    public var routeName: String? = null
    public var launchSingleTop = false
    public var restoreState = false
    public val popUpOptions: NavigationOptions.PopUpState = NavigationOptions.PopUpState()
    public var destinationId: Int = -1

    public
    /**
     * Resets launchSingleTop before the block runs and then copies the builder's flags; the route
     * and pop-up fields are left unchanged.
     */
    fun navigate(@IdRes destinationId: Int, block: NavigateOptions.() -> Unit) {
        this.destinationId = destinationId
        launchSingleTop = false
        val builder = NavigateOptions()
        block.invoke(builder)
        launchSingleTop = builder.launchSingleTop
        restoreState = builder.restoreState
    }

}
