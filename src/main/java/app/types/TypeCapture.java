/*
 * Captures a full generic type, canonicalized through Gson's internal type utilities, together
 * with its raw class, so parameterized types can be passed as values and compared. Instances come
 * either from a given Type or from an anonymous subclass such as new TypeCapture<List<String>>()
 * {}, whose type becomes List<String> and raw type List.
 */
package app.types;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeCapture<T> {
    public final Type type;
    public final Class<? super T> rawType;

    public final int hash;

    @SuppressWarnings("unchecked")
    public TypeCapture(final Type type) {
        Objects.requireNonNull(type);

        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    // Reads the type argument declared by an anonymous subclass
    @SuppressWarnings("unchecked")
    public TypeCapture() {
        var type = getClass().getGenericSuperclass();
        // A direct instance or a subclass without a type argument has a plain Class as its generic
        // superclass and is rejected here.
        if (type instanceof Class<?>)
            throw new RuntimeException("Missing type parameter.");
        this.type = $Gson$Types.canonicalize(((ParameterizedType) type)
                .getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        // Equality compares the canonical types structurally, so two separately built captures of
        // List<String> are equal.
        return o instanceof TypeCapture &&
                $Gson$Types.equals(type, ((TypeCapture<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
