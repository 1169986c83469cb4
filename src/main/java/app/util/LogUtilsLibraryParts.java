// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// LogUtils.logDiagnostic, a copy of Google Analytics for Firebase (gms measurement) internals: zzfr and
// its zzay/zzj/zza logger chain are private to play-services-measurement, so this cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package app.util;

import com.google.android.gms.measurement.internal.zzfr;

final class LogUtilsLibraryParts {
    public static void logDiagnostic(zzfr zzfr, String string) {
        zzfr.zzay().zzj().zza(string);
    }
}
