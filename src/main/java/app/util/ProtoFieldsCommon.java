/*
 * Holds two small helpers: one builds a Firebase field descriptor carrying a protobuf tag, and the
 * other joins two strings around a fragment's toString text.
 */
package app.util;

import androidx.fragment.app.Fragment;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;

public final class ProtoFieldsCommon {

    /**
     * Same as ProtoFields.intProperty: the integer tag as a protobuf property.
     */
    public static FieldDescriptor adIntProperty(int property, FieldDescriptor.Builder builder) {
        AtProtobuf builder2 = new AtProtobuf();
        builder2.tag(property);
        return builder.withProperty(builder2.build()).build();
    }

    /**
     * The fragment goes through string concatenation, so a null fragment appears as the text null.
     */
    public static String concatWithFragment(String string1, Fragment fragment, String string2) {
        return string1 + fragment + string2;
    }

}
