// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// ML Kit barcode-scanning protobuf messages (zzec/zzek/... of com.google.mlkit:barcode-scanning's bundled internals); ML Kit is not served here, so these cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

import formats.BarcodeFormat;

public final class BarcodeOptionMessage extends zzec implements zzfm {
    private static final BarcodeOptionMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int format_;
    private String label_ = "";
    private String value_ = "";
    private String hint_ = "";

    static {
        BarcodeOptionMessage barcodeOptionMessage = new BarcodeOptionMessage();
        DEFAULT_INSTANCE = barcodeOptionMessage;
        zzec.zzS(BarcodeOptionMessage.class, barcodeOptionMessage);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int method, Object arg0, Object arg1) {
        int i = method - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new PointMessage(2);
                }
                return new BarcodeOptionMessage();
            }
            Object[] objects = {"", "", BarcodeFormatValidator.INSTANCE, "", "", ""};
            return zzec.zzR(DEFAULT_INSTANCE, "", objects);
        }
        return (byte) 1;
    }

    public static BarcodeOptionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BarcodeOptionMessage getSharedInstance() {
        return DEFAULT_INSTANCE;
    }

    // Unknown formats fall back to 1.
    public final int getFormatOrDefault() {
        int format = BarcodeFormat.forNumber(this.format_);
        return format == 0 ? 1 : format;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final String getHint() {
        return this.hint_;
    }

    public final String getValue() {
        return this.value_;
    }
}
