package mapping;

import com.google.gson.Gson;

/**
 * Writes an object (a request body, a map) as JSON text.
 */
public final class JsonEncoder {
    private final Gson gson = new Gson();

    public String encode(Object value) {
        return gson.toJson(value);
    }
}
