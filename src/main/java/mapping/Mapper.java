package mapping;

import app.types.TypeCapture;

/**
 * Turns a parser and a captured generic type into an adapter for that type.
 */
public interface Mapper {
    <T> ValueAdapter<T> map(JsonParser jsonParser, TypeCapture<T> typeCapture);
}
