/*
 * intProperty attaches a protobuf tag annotation to the given Firebase field descriptor builder
 * and returns the built descriptor; concatWithInt appends an int's decimal text to a string.
 */
package app.util;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.FieldDescriptor;

public final class ProtoFields {

    public static FieldDescriptor intProperty(int property, FieldDescriptor.Builder builder) {
        AtProtobuf builder2 = new AtProtobuf();
        builder2.tag(property);
        return builder.withProperty(builder2.build()).build();
    }

    public static String concatWithInt(String string, int integer) {
        return string + integer;
    }

}
