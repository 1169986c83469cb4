// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// ML Kit barcode-scanning protobuf messages (zzec/zzek/... of com.google.mlkit:barcode-scanning's bundled internals); ML Kit is not served here, so these cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcd;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

import java.util.List;

/**
 * Holds one response message with a header, a name, a description, a version and four lists, and
 * answers numbered requests through zzg. A static block builds DEFAULT_INSTANCE once and passes it
 * with the class to zzec.zzS, so getDefaultInstance and getSharedInstance return the same object.
 * The list getters hand out the zzek fields themselves, each starting as the value zzec.zzO()
 * gave. getHeader puts zzcd.zzb() in place of an unset header.
 */
public final class BarcodeResponseMessage extends zzec implements zzfm {
    private static final BarcodeResponseMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private zzcd header_;
    /**
     * Starts at 2, a value that zzg's fallthrough branch never writes, since that branch stores
     * only 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    private String name_ = "";
    private String description_ = "";
    private zzek actions_ = zzec.zzO();
    private zzek points_ = zzec.zzO();
    private zzek locations_ = zzec.zzO();
    private zzek metadata_ = zzec.zzO();
    private String version_ = "";

    public final zzcd getHeader() {
        // An unset header_ yields zzcd.zzb() instead of null.
        zzcd header = this.header_;
        return header == null ? zzcd.zzb() : header;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int method, Object arg0, Object arg1) {
        // Shifts method down by one, so method 1 takes the i == 0 branch, 3 the zzR branch, 4 a
        // new message, 5 a new builder and 6 the shared instance.
        int i = method - 1;
        if (i != 0) {
            int initialized = 1;
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            // Reached for method 2 and for any value other than 1 and 3 to 6: a
                            // null arg0 stores 0 and any other arg0 stores 1. For example, zzg(2,
                            // obj, null) sets the flag to 1 and returns null.
                            memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) initialized;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new BarcodeResponseBuilder(2);
                }
                return new BarcodeResponseMessage();
            }
            // The array goes with DEFAULT_INSTANCE to zzec.zzR, and its class entries are zzci,
            // BarcodeOptionMessage and zzcb, in that order.
            Object[] objects = {"", "", "", "", "", zzci.class, "", BarcodeOptionMessage.class, "", "", zzcb.class,
                    ""};
            return zzec.zzR(DEFAULT_INSTANCE, "", objects);
        }
        // Method 1 returns the stored flag, which stays 2 until the fallthrough branch writes it,
        // rather than a fixed 1.
        return memoizedIsInitialized;
    }

    public static BarcodeResponseMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BarcodeResponseMessage getSharedInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Built once when the class loads, and both static getters return this object.
        BarcodeResponseMessage barcodeResponseMessage = new BarcodeResponseMessage();
        DEFAULT_INSTANCE = barcodeResponseMessage;
        zzec.zzS(BarcodeResponseMessage.class, barcodeResponseMessage);
    }

    /**
     * Returns the field itself typed as a raw List, not a copy, so changes made through it reach
     * this message.
     */
    public final List getMetadataList() {
        return this.metadata_;
    }

    public final List getPointsList() {
        return this.points_;
    }

    public final List getActionsList() {
        return this.actions_;
    }

    public final List getLocationsList() {
        return this.locations_;
    }

    public final String getName() {
        return this.name_;
    }

    public final String getDescription() {
        return this.description_;
    }
}
