package app.util;

import com.google.android.gms.internal.mlkit_vision_barcode.zzdf;
import com.google.firebase.encoders.FieldDescriptor;

public final class ProtoFields {

    /**
     * Attaches the integer property to the builder and returns the built descriptor.
     */
    public static FieldDescriptor intProperty(int property, FieldDescriptor.Builder builder) {
        zzdf builder2 = new zzdf();
        builder2.zza(property);
        return builder.withProperty(builder2.zzb()).build();
    }

    public static String concatWithInt(String string, int integer) {
        return string + integer;
    }

}
