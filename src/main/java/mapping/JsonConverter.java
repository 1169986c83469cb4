package mapping;

import com.google.gson.Gson;

/**
 * Converts an object to its JSON text.
 */
public final class JsonConverter {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
