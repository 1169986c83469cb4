/*
 * Wraps one NavController and forwards each call to it unchanged, while getNavController still
 * exposes the controller itself.
 */
package app.nav;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

/** The NavController of a fragment's navigation host, as ReminderNavigation.navController gives it. */
public final class NavigationController {
    private final NavController navController;

    public NavigationController(NavController navController) {
        this.navController = navController;
    }

    public void navigate(int resId, Bundle args, NavOptions navOptions) {
        navController.navigate(resId, args, navOptions);
    }

    /**
     * Returns the controller's own answer; false means it could not go up.
     */
    public boolean navigateUp() {
        return navController.navigateUp();
    }

    public NavController getNavController() {
        return navController;
    }
}
