package routing;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

/**
 * Navigates within one navigation host: a thin holder of its {@link NavController}.
 */
public final class Router {
    public final NavController navController;

    public Router(NavController navController) {
        this.navController = navController;
    }

    public void navigate(int resId, Bundle args, NavOptions navOptions) {
        navController.navigate(resId, args, navOptions);
    }
}
