// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// ML Kit barcode-scanning protobuf messages (zzec/zzek/... of com.google.mlkit:barcode-scanning's bundled internals); ML Kit is not served here, so these cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class DeviceInfoMessage extends zzec implements zzfm {
    private static final DeviceInfoMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private String model = "";
    private zzek features = zzec.zzO();

    static {
        DeviceInfoMessage deviceInfoMessage = new DeviceInfoMessage();
        DEFAULT_INSTANCE = deviceInfoMessage;
        zzec.zzS(DeviceInfoMessage.class, deviceInfoMessage);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int method, Object arg0, Object arg1) {
        int i = method - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        return i != 5 ? null : DEFAULT_INSTANCE;
                    }
                    return new ConfigMessage(1);
                }
                return new DeviceInfoMessage();
            }
            Object[] objects = {"", "", "", ActionMessage.class};
            return zzec.zzR(DEFAULT_INSTANCE, "", objects);
        }
        return (byte) 1;
    }

    public static DeviceInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
