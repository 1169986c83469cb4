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
