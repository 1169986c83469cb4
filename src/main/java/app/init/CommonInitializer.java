package app.init;

import com.google.android.gms.internal.mlkit_common.zzlx;

import x5.i_2;

public final class CommonInitializer {

    /**
     * Each construction repeats the zzlx.zzb call, and the instance keeps no state.
     */
    public CommonInitializer(i_2 context) {
        zzlx.zzb("common");
    }
}
