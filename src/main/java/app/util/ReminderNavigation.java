package app.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Static navigation helpers the Java callbacks call: the fragment's NavController, and a
 * fragment result set on its parent fragment manager.
 */
public final class ReminderNavigation {
    private ReminderNavigation() {
    }

    public static NavController findNavController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    public static void setFragmentResult(Fragment fragment, String requestKey, Bundle result) {
        FragmentKt.setFragmentResult(fragment, requestKey, result);
    }

    /** Listens for the fragment result with this key on the parent fragment manager. */
    public static void setFragmentResultListener(Fragment fragment, String requestKey,
            kotlin.jvm.functions.Function2<? super String, ? super Bundle, kotlin.Unit> listener) {
        FragmentKt.setFragmentResultListener(fragment, requestKey, listener);
    }

    /** The fragment's NavController wrapped as app.nav.NavigationController. */
    public static app.nav.NavigationController navController(Fragment fragment) {
        return new app.nav.NavigationController(findNavController(fragment));
    }
}
