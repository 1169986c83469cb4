// Stand-in for the DorroMex app's backend server (NOT the real backend): request parsing and JSON replies.
// Success: HTTP 200 {"status":200,"message":...,"data":...} (the app's BaseResponse).
// Refusal: HTTP 4xx {"statusCode":4xx,"status":4xx,"message":...,"errors":[{"code":...,"message":...}]}.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);

    private Http() {}

    /** One incoming call: path without the leading '/', decoded query, JSON body (empty object when none). */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        /** Every value of each query key, in order (Retrofit sends a List as repeated keys: ids=1&ids=2). */
        final Map<String, List<String>> queryAll = new LinkedHashMap<>();
        /** Values of the {name} segments of a patterned route, e.g. "id" of biller-v2/reminders/{id}. */
        final Map<String, String> pathParams = new LinkedHashMap<>();
        final JsonObject body;
        /** The raw body bytes (multipart uploads) and its content type. */
        final byte[] rawBody;
        final String contentType;
        final List<String> authorization;
        /** The X-DEVICE-ID header ("" when absent), the app's push token. */
        final String deviceId;

        Request(HttpExchange ex) throws IOException, ApiError {
            method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getRawPath();
            while (p.startsWith("/")) p = p.substring(1);
            path = URLDecoder.decode(p, StandardCharsets.UTF_8);
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    String key = URLDecoder.decode(k, StandardCharsets.UTF_8), value = URLDecoder.decode(v, StandardCharsets.UTF_8);
                    query.put(key, value);
                    queryAll.computeIfAbsent(key, x -> new ArrayList<>()).add(value);
                }
            }
            rawBody = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            contentType = ct == null ? "" : ct;
            String text = new String(rawBody, StandardCharsets.UTF_8).trim();
            if (text.isEmpty() || contentType.startsWith("multipart/")) {
                body = new JsonObject();
            } else {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (!e.isJsonObject() && !e.isJsonArray()) throw new IllegalArgumentException();
                    body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); // an array stays in rawBody
                } catch (RuntimeException e) {
                    throw new ApiError(400, "INVALID_JSON", "The request body is not a JSON object.");
                }
            }
            List<String> auth = ex.getRequestHeaders().get("Authorization");
            authorization = auth == null ? List.of() : auth;
            String dev = ex.getRequestHeaders().getFirst("X-DEVICE-ID");
            deviceId = dev == null ? "" : dev;
        }

        /** A query value, or def when absent or empty. */
        String q(String name, String def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int qInt(String name, int def) {
            try {
                return Integer.parseInt(q(name, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String path(String name) {
            return pathParams.get(name);
        }

        String field(String name) {
            return str(body, name);
        }

        /** The tokens of every "Bearer <token>" Authorization header (OkHttp's addHeader may send two). */
        List<String> bearerTokens() {
            List<String> out = new ArrayList<>();
            for (String h : authorization) {
                String v = h.trim();
                if (v.regionMatches(true, 0, "Bearer ", 0, 7) && v.length() > 7) out.add(v.substring(7).trim());
            }
            return out;
        }
    }

    /** A string member of a JSON object, or null when it is absent or JSON null. */
    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * A timestamp as the app parses it: UTC, SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"). The six-digit
     * fraction holds the milliseconds zero-padded (SimpleDateFormat reads "SSSSSS" as a count of milliseconds).
     */
    static String ts(TemporalAccessor t) {
        Instant i = Instant.from(t);
        return SECONDS.format(i) + String.format(".%06dZ", i.toEpochMilli() % 1000);
    }

    /** An insertion-ordered map from alternating keys and values, for building reply objects. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static void sendData(HttpExchange ex, String message, Object data) throws IOException {
        Map<String, Object> body = obj("status", 200, "message", message, "data", data);
        // The app's token refresh (AuthInterceptor) reads the new tokens at the top of the reply.
        if (data instanceof Map && ((Map<?, ?>) data).containsKey("accessToken")) {
            body.put("accessToken", ((Map<?, ?>) data).get("accessToken"));
            body.put("refreshToken", ((Map<?, ?>) data).get("refreshToken"));
        }
        send(ex, 200, body);
    }

    /** A reply that is not a JSON envelope: an HTML page, an image, or plain JSON text (gateway result pages). */
    record Raw(int status, String contentType, byte[] body) {
        static Raw html(String html) {
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Raw json(Object o) {
            return new Raw(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void sendRaw(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.contentType());
        ex.sendResponseHeaders(raw.status(), raw.body().length == 0 ? -1 : raw.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body());
        }
    }

    static void sendError(HttpExchange ex, ApiError e) throws IOException {
        send(ex, e.status, obj("statusCode", e.status, "status", e.status, "message", e.getMessage(),
                "errors", List.of(obj("code", e.code, "message", e.getMessage()))));
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
