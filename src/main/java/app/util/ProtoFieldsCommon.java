package app.util;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.mlkit_vision_common.zzad;
import com.google.firebase.encoders.FieldDescriptor;

public final class ProtoFieldsCommon {

    /**
     * Same as ProtoFields.intProperty, but uses the zzad builder.
     */
    public static FieldDescriptor adIntProperty(int property, FieldDescriptor.Builder builder) {
        zzad builder2 = new zzad();
        builder2.zza(property);
        return builder.withProperty(builder2.zzb()).build();
    }

    /**
     * The fragment is rendered through its toString().
     */
    public static String concatWithFragment(String string1, Fragment fragment, String string2) {
        return string1 + fragment + string2;
    }

}
