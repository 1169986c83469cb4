/*
 * Base class for a feature's requirements: subclasses list the permissions and system features
 * needed, and the two checks query the PackageManager for each entry. Each check returns false at
 * the first entry that is not granted or not present.
 */
package com.prinovo.sdk.abstractions;

import android.content.Context;
import android.content.pm.PackageManager;

/***
 * Declares the permissions and system features a feature requires.
 */
public abstract class FeatureRequirements {

    /***
     * Kinds of requirements a feature may have.
     */

    public enum RequirementType{
      UNDEFINED, CAMERA, MIC, NFC;
      public static RequirementType fromName(String str){
          return RequirementType.valueOf(str);
      }
    };


    /**
     * Starts as null; no code here sets it.
     */
    public RequirementType requirement;

    public boolean hasPermissions(Context context) {
        String[] requiredPermissions = getPermissions();
        PackageManager packageManager = context.getPackageManager();
        for(String permission:requiredPermissions){
            // Checks the permissions granted to this app's own package; an empty permission array
            // passes.
            if(packageManager.checkPermission(permission,context.getPackageName())!= PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    };

    public abstract void requestPermissions();

    public abstract void onRequirementsMet();

    public abstract String[] getPermissions();

    public abstract String[] getSystemFeatures();

    public boolean hasSystemFeatures(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // An empty feature array returns true.
        for(String feature:getSystemFeatures()){
            if(!packageManager.hasSystemFeature(feature)){
                return false;
            }
        }
        return true;
    }
}
