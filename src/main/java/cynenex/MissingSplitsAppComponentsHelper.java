/*
 * Reads the app's own content providers, broadcast receivers and services from the PackageManager,
 * and switches a list of components to a given enabled state. getOwnComponents gathers the list,
 * and setComponentsEnabled applies a state to it.
 */
package cynenex;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MissingSplitsAppComponentsHelper {

    public static final Logger2 LOGGER = new Logger2("MissingSplitsAppComponentsHelper");

    public final Context context;
    public final PackageManager packageManager;

    public MissingSplitsAppComponentsHelper(Context context, PackageManager packageManager) {
        this.context = context;
        this.packageManager = packageManager;
    }

    public final List<ComponentInfo> getOwnComponents() {
        try {
            List<ComponentInfo> infoList = new ArrayList<ComponentInfo>();
            // MATCH_DISABLED_COMPONENTS also returns components that are currently disabled, so a
            // list taken after disabling can still be used to re-enable them; activities are not
            // requested.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS
                            | PackageManager.GET_SERVICES);
            ProviderInfo[] providers = packageInfo.providers;
            // Each array is null when the package declares none of that kind, which is why each
            // one is checked.
            if (providers != null) {
                Collections.addAll(infoList, providers);
            }
            ActivityInfo[] receivers = packageInfo.receivers;
            if (receivers != null) {
                Collections.addAll(infoList, receivers);
            }
            ServiceInfo[] services = packageInfo.services;
            if (services != null) {
                Collections.addAll(infoList, services);
            }

            return infoList;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package yields an empty list, so a later setComponentsEnabled call
            // changes nothing.
            LOGGER.e("Failed to resolve own package : %s", e);
            return Collections.emptyList();
        }
    }

    public final void setComponentsEnabled(List<ComponentInfo> componentInfos, int state) {
        for (ComponentInfo info : componentInfos) {
            // DONT_KILL_APP keeps the running process alive while states change; components are
            // set one at a time, so a failure partway leaves the earlier changes in place.
            packageManager.setComponentEnabledSetting(new ComponentName(info.packageName, info.name), state,
                    PackageManager.DONT_KILL_APP);
        }
    }

}
