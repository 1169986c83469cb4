// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// ML Kit barcode-scanning protobuf messages (zzec/zzek/... of com.google.mlkit:barcode-scanning's bundled internals); ML Kit is not served here, so these cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

import formats.BarcodeFormat;

public final class BarcodeFormatValidator implements zzeg {
    public static final zzeg INSTANCE = new BarcodeFormatValidator();

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg
    public final boolean zza(int i) {
        return BarcodeFormat.forNumber(i) != 0;
    }
}
