// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// ML Kit common's component initializer (MlKitContext i_2, zzlx internals); ML Kit is not served, so this cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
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
