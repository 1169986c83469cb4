// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// A copy of Gson's TypeAdapterFactory under R8 names (JsonParser = Gson, ValueAdapter = TypeAdapter); the app uses Gson's own, nothing implements this one.
// Kept verbatim from the first commit; nothing in the app references it.
package mapping;

import app.types.TypeCapture;

/**
 * Turns a parser and a captured generic type into an adapter for that type.
 */
public interface Mapper {
    <T> ValueAdapter<T> map(JsonParser jsonParser, TypeCapture<T> typeCapture);
}
