package app.typehierarchy;

import java.io.IOException;

import mapping.u_2;
import mapping.x_2;
import mapping.y_2;

/**
 * Adapts values whose type extends or implements a given base type. Values read
 * through the delegate adapter must be instances of the requested type, otherwise
 * reading fails.
 */
public class TypeHierarchyAdapterFactory implements y_2 {

  /**
   * Stores the base type that each type must either extend or implement
   */
  public final Class baseType;
  public final x_2 delegate;

  public TypeHierarchyAdapterFactory(Class baseType, x_2 delegate) {
    this.baseType = baseType;
    this.delegate = delegate;
  }

  /**
   * The cast is unchecked, so read values are only checked against rawType at runtime.
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T2> x_2<T2> b(final l5.h_2 context, final r5.a_2<T2> type) {
    final Class<? super T2> rawType = type.a;
    // Returning null means this factory does not handle the requested type, because it neither
    // extends nor implements baseType.
    if (!baseType.isAssignableFrom(rawType)) {
      return null;
    }

    return (x_2<T2>) new x_2<Object>() {
      @Override
      public Object a(s5.a_2 in) throws IOException {
        Object result = delegate.a(in);
        // Null passes through. A non-null value of another class fails even when it fits baseType,
        // because the check is against the requested type.
        if (result != null && !rawType.isInstance(result)) {
          throw new u_2("Expected a " + rawType.getName() + " but was "
                  + result.getClass().getName());
        }
        return result;
      }

      @Override
      public void b(s5.c_2 out, Object value) throws IOException {
        // Writes are not checked and go straight to the delegate.
        delegate.b(out, value);
      }
    };
  }

  @Override
  public String toString() {
    return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + delegate + "]";
  }

}
