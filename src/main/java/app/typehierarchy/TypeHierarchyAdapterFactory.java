package app.typehierarchy;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Adapts values whose type extends or implements a given base type. Values read
 * through the delegate adapter must be instances of the requested type, otherwise
 * reading fails.
 */
public class TypeHierarchyAdapterFactory implements TypeAdapterFactory {

  /**
   * Stores the base type that each type must either extend or implement
   */
  public final Class baseType;
  public final TypeAdapter delegate;

  public TypeHierarchyAdapterFactory(Class baseType, TypeAdapter delegate) {
    this.baseType = baseType;
    this.delegate = delegate;
  }

  /**
   * The cast is unchecked, so read values are only checked against rawType at runtime.
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T2> TypeAdapter<T2> create(final Gson context, final TypeToken<T2> type) {
    final Class<? super T2> rawType = type.getRawType();
    // Returning null means this factory does not handle the requested type, because it neither
    // extends nor implements baseType.
    if (!baseType.isAssignableFrom(rawType)) {
      return null;
    }

    return (TypeAdapter<T2>) new TypeAdapter<Object>() {
      @Override
      public Object read(JsonReader in) throws IOException {
        Object result = delegate.read(in);
        // Null passes through. A non-null value of another class fails even when it fits baseType,
        // because the check is against the requested type.
        if (result != null && !rawType.isInstance(result)) {
          throw new JsonSyntaxException("Expected a " + rawType.getName() + " but was "
                  + result.getClass().getName());
        }
        return result;
      }

      @Override
      public void write(JsonWriter out, Object value) throws IOException {
        // Writes are not checked and go straight to the delegate.
        delegate.write(out, value);
      }
    };
  }

  @Override
  public String toString() {
    return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + delegate + "]";
  }

}
