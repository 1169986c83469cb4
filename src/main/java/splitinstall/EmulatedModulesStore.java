/*
 * Reads the module names stored for uninstall when emulated from the
 * "playcore_split_install_internal" preferences, with each read serialized on the class object.
 */
package splitinstall;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class EmulatedModulesStore {
    public final Context context;

    public EmulatedModulesStore(Context context) {
        this.context = context;
    }

    public final Set<String> getModulesToUninstallIfEmulated() {
        synchronized (EmulatedModulesStore.class) {
            try {
                SharedPreferences preferences =
                        context.getSharedPreferences("playcore_split_install_internal", 0);
                Set<String> result = preferences.getStringSet("modules_to_uninstall_if_emulated", new HashSet<>());
                // A missing set or any exception yields a new empty set, so callers never get
                // null.
                return result != null ? result : new HashSet<>();
            } catch (Exception e) {
                return new HashSet<>();
            }
        }
    }
}
