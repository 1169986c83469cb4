package app.nav

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/** The navigation calls the click dispatchers make, on a fragment's NavController. */
class Navigator(private val controller: NavController) {

    fun navigate(resId: Int, args: Bundle?, navOptions: NavOptions?) = controller.navigate(resId, args, navOptions)

    fun navigateUp(): Boolean = controller.navigateUp()
}
