package navigation;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/** The NavController of the navigation host a fragment sits in (NavHostFragment.findNavController). */
public final class NavControllerFinder {
    private NavControllerFinder() {
    }

    public static NavController findNavController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }
}
