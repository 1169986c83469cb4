package navigation;

import androidx.fragment.app.Fragment;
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
}
