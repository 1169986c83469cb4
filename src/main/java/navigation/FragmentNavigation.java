package navigation;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import routing.Router;

/**
 * The router of the navigation host a fragment sits in.
 */
public final class FragmentNavigation {
    private FragmentNavigation() {
    }

    public static Router findRouter(Fragment fragment) {
        return new Router(NavHostFragment.findNavController(fragment));
    }

    /** Navigates the fragment's NavController along the directions. */
    public static void navigate(Fragment fragment, NavDirections directions) {
        NavHostFragment.findNavController(fragment).navigate(directions);
    }
}
