package navigation;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Follows a navigation action from a fragment, through the navigation host it sits in.
 */
public final class DirectionsNavigation {
    private DirectionsNavigation() {
    }

    public static void navigate(Fragment fragment, NavDirections directions) {
        NavHostFragment.findNavController(fragment).navigate(directions);
    }
}
