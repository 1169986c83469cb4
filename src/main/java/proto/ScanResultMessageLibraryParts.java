// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// ML Kit barcode-scanning protobuf messages (zzec/zzek/... of com.google.mlkit:barcode-scanning's bundled internals); ML Kit is not served here, so these cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

/**
 * Holds a scan result with optional source and target InfoMessage parts and five text fields, and
 * answers numbered requests through zzg. A static block creates DEFAULT_INSTANCE once and passes
 * it with the class to zzec.zzS, and getDefaultInstance and getSharedInstance both return that
 * object. The two InfoMessage getters put InfoMessage.getDefaultInstance() in place of a null
 * field, so callers never get the raw null back.
 */
public final class ScanResultMessage extends zzec implements zzfm {
    private static final ScanResultMessage DEFAULT_INSTANCE;
    private int bitField0_;
    /**
     * Null until set. It is read only through getSourceInfo, which does not pass the null on.
     */
    private InfoMessage sourceInfo_;
    private InfoMessage targetInfo_;
    /**
     * All five text fields start as empty strings, so their getters return empty text rather than
     * null until a value is set.
     */
    private String title_ = "";
    private String subtitle_ = "";
    private String imageUrl_ = "";
    private String message_ = "";
    private String code_ = "";

    public final InfoMessage getSourceInfo() {
        InfoMessage infoMessage = this.sourceInfo_;
        // Example: for a result that has only a target set, this returns
        // InfoMessage.getDefaultInstance(), while getTargetInfo returns that result's own
        // targetInfo_.
        return infoMessage == null ? InfoMessage.getDefaultInstance() : infoMessage;
    }

    public final InfoMessage getTargetInfo() {
        InfoMessage infoMessage = this.targetInfo_;
        return infoMessage == null ? InfoMessage.getDefaultInstance() : infoMessage;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int method, Object arg0, Object arg1) {
        // method is shifted by one. Then 1 returns a fixed 1, 3 returns the zzR result, 4 a new
        // message, 5 a ScanResultBuilder built with 1, and 6 DEFAULT_INSTANCE; any other value, 2
        // included, returns null.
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
                    return new ScanResultBuilder(1);
                }
                return new ScanResultMessage();
            }
            // Eight entries go with DEFAULT_INSTANCE to zzec.zzR, and none of them is a class
            // object.
            Object[] objects = {"", "", "", "", "", "", "", ""};
            return zzec.zzR(DEFAULT_INSTANCE, "", objects);
        }
        // A fixed 1 for method 1, since this class keeps no flag that changes.
        return (byte) 1;
    }

    static {
        ScanResultMessage scanResultMessage = new ScanResultMessage();
        DEFAULT_INSTANCE = scanResultMessage;
        zzec.zzS(ScanResultMessage.class, scanResultMessage);
    }

    public static ScanResultMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ScanResultMessage getSharedInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getTitle() {
        return this.title_;
    }

    public final String getSubtitle() {
        return this.subtitle_;
    }

    public final String getImageUrl() {
        return this.imageUrl_;
    }

    public final String getMessage() {
        return this.message_;
    }

    public final String getCode() {
        return this.code_;
    }
}
