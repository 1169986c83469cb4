// Stand-in for Huawei AppGallery Connect's core (not served by any registry here): the app calls it
// only on the APP_GALLERY flavour; it records that it was initialised.
package com.huawei.agconnect;

import android.content.Context;

public final class AGConnectInstance {
    private static Context context;

    private AGConnectInstance() {}

    public static void initialize(Context context) {
        AGConnectInstance.context = context.getApplicationContext();
    }
}
