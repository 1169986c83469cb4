// Stand-in for the DorroMex app's backend server (NOT the real backend): the catalogue data (billers and their
// categories, receiving partners, cash-in/cash-out channels, banks, load providers and promos, merchants, ads,
// FAQs, provinces/municipalities/barangays, lists for KYC...). It is read once at start from one JSON file,
// stubs/backend/catalog.json unless Config.catalogFile / --catalog names another. "{base}" in the file stands for
// the stand-in's own base URL (http://127.0.0.1:<port>/), so image URLs point at the stand-in, never elsewhere.
package standin.backend;

import static standin.backend.Http.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Catalog {
    final JsonObject data;
    final String baseUrl;

    private Catalog(JsonObject data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
    }

    static Catalog load(String file, String baseUrl) {
        Path path = file != null ? Path.of(file) : find();
        if (path == null) { // area A works without it; every list is then empty
            System.err.println("Stand-in backend: stubs/backend/catalog.json not found (pass --catalog FILE); the catalogue is empty.");
            return new Catalog(new JsonObject(), baseUrl);
        }
        try {
            String text = Files.readString(path, StandardCharsets.UTF_8).replace("{base}", baseUrl);
            return new Catalog(JsonParser.parseString(text).getAsJsonObject(), baseUrl);
        } catch (IOException e) {
            throw new UncheckedIOException("catalogue " + path, e);
        }
    }

    /** stubs/backend/catalog.json under the working directory or one of its parents. */
    private static Path find() {
        for (Path d = Path.of("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/backend/catalog.json");
            if (Files.isRegularFile(p)) return p;
            p = d.resolve("main/stubs/backend/catalog.json");
            if (Files.isRegularFile(p)) return p;
        }
        return null;
    }

    JsonArray list(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    JsonObject object(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The objects of a list that pass the filter (copies, so callers may add per-user fields). */
    List<JsonObject> select(String name, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (e.isJsonObject() && filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject().deepCopy());
        }
        return out;
    }

    /** The first object of a list whose member key equals value (as text), or null. */
    JsonObject find(String name, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : list(name)) {
            if (e.isJsonObject() && value.equalsIgnoreCase(String.valueOf(Http.str(e.getAsJsonObject(), key)))) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** By numeric id or by code. */
    JsonObject byIdOrCode(String name, String idOrCode) {
        JsonObject o = find(name, "id", idOrCode);
        return o != null ? o : find(name, "code", idOrCode);
    }

    static boolean matches(JsonObject o, String keyword, String... keys) {
        if (keyword == null || keyword.isBlank()) return true;
        String k = keyword.trim().toLowerCase();
        for (String key : keys) {
            String v = Http.str(o, key);
            if (v != null && v.toLowerCase().contains(k)) return true;
        }
        return false;
    }

    static double num(JsonObject o, String key, double def) {
        try {
            String v = Http.str(o, key);
            return v == null || v.isBlank() ? def : Double.parseDouble(v.replace(",", ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** One page of items as the app's BasePaginationData: {items, meta:{totalItems, itemCount, itemsPerPage, currentPage, totalPages}}. */
    static Map<String, Object> page(List<?> all, Http.Request r) {
        int size = Math.max(1, r.qInt("pageSize", r.qInt("limit", 20)));
        int page = Math.max(1, r.qInt("page", 1));
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        List<?> items = all.subList(from, to);
        int pages = (all.size() + size - 1) / size;
        return obj("items", new ArrayList<>(items), "meta", obj("totalItems", all.size(), "itemCount", items.size(),
                "itemsPerPage", size, "currentPage", page, "totalPages", pages));
    }
}
