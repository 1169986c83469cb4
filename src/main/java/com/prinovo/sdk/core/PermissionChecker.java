/*
 * Checks permissions against both the manifest and what the app has been granted, and reports
 * missing location access to analytics. checkPermissionStatus first asks whether the manifest
 * requests the permission, then whether the process holds it. checkPermissions applies this check
 * to an array in order. hasLocationPermission combines the coarse and fine location results and
 * logs a permission event when neither is granted.
 */
package com.prinovo.sdk.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.prinovo.sdk.analytics.AnalyticsManager;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.logging.LogConfig;
import com.prinovo.sdk.logging.LogEntry;
import com.prinovo.sdk.errors.PermissionType;

public class PermissionChecker {

    /**
     * Returns only GRANTED, DENIED or REMOVED_FROM_MANIFEST; NOT_YET_GRANTED is never produced
     * here.
     */
    public static PermissionStatus checkPermissionStatus(final Context context, final String permission) {
        if (isPermissionDeclared(context, permission)) {
            return hasPermission(context.getApplicationContext(), permission) ? PermissionStatus.PERMISSION_GRANTED : PermissionStatus.PERMISSION_DENIED ;
        } else {
            return PermissionStatus.PERMISSION_REMOVED_FROM_MANIFEST;
        }
    }

    public static boolean hasPermission(final Context context, final String permission) {
        // Checks against this process's pid and uid, so the answer applies to the calling app.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPermissionDeclared(final Context context, final String permission) {
        final PackageManager pckManager = context.getPackageManager();
        boolean isDeclared = false;

        try {
            final PackageInfo pckInfo = pckManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);

            final String[] declaredPermissions = pckInfo != null ? pckInfo.requestedPermissions : null;

            if (declaredPermissions != null && declaredPermissions.length > 0) {
                for (String declaredPermission : declaredPermissions) {
                    // Matches by substring: a requested entry counts if it contains the given
                    // name, so a longer entry that contains it also matches.
                    if (declaredPermission.contains(permission)) {
                        isDeclared = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException exception) {
            Logger2.logException(exception);
        }

        return isDeclared;
    }

    public static PermissionStatus[] checkPermissions(final Context context, String[] permissions) {
        // One status per name, in input order; an empty input gives an empty array.
        final PermissionStatus[] permissionStatuses = new PermissionStatus[permissions.length];
        for (int index = 0; index < permissions.length; ++index) {
            permissionStatuses[index] = PermissionChecker.checkPermissionStatus(context, permissions[index]);
        }

        return permissionStatuses;
    }



    public static boolean hasLocationPermission(Context context) {
        final String[] locationPermissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};

        final PermissionStatus[] locationStatuses = checkPermissions(context, locationPermissions);
        boolean hasLocationPermission = false;
        StringBuilder notAvailable = null, removed = null;

        // Either permission being granted is enough, and the other one's missing state is then not
        // reported.
        for (int i = 0; i < locationStatuses.length; i++) {
            final PermissionStatus locationStatus = locationStatuses[i];
            switch (locationStatus) {
                case PERMISSION_GRANTED:
                    hasLocationPermission = true;
                    break;
                case PERMISSION_DENIED:
                case PERMISSION_NOT_YET_GRANTED:
                    if (notAvailable == null) {
                        notAvailable = new StringBuilder();
                        notAvailable.append("Missing permissions: \n");
                    }
                    notAvailable.append(locationPermissions[i]);
                    notAvailable.append("\n");
                    break;
                case PERMISSION_REMOVED_FROM_MANIFEST:
                    if (removed == null) {
                        removed = new StringBuilder();
                        removed.append("Removed permissions: \n");
                    }
                    removed.append(locationPermissions[i]);
                    removed.append("\n");
                    break;
            }
        }

        // Example: coarse denied and fine not in the manifest gives "Missing permissions:"
        // followed by the coarse name, then "Removed permissions:" followed by the fine name, each
        // on its own line.
        if (!hasLocationPermission) {
            String errorDescription = "";

            if (notAvailable != null) {
                errorDescription += notAvailable;
            }

            if (removed != null) {
                errorDescription += removed;
            }

            // The event always names prepare and setLocationIfAvailable as the methods involved
            // and carries the location error code.
            LogEntry event = AnalyticsManager.buildEvent("CoreManager", "Start", "",
                    LogConfig.LogCategory.PERMISSION, errorDescription, true);
            event.setCalledMethodName("prepare");
            event.setErrorOriginMethodName("setLocationIfAvailable");
            event.setErrorCode(PermissionType.LOCATION.getCode());

            AnalyticsManager.addEvent(event);
        }

        return hasLocationPermission;
    }
}
