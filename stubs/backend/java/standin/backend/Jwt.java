// Stand-in for the DorroMex app's backend server (NOT the real backend): HS256 JSON Web Tokens.
// The payload carries the claims the app's JwtToken reads (sub, userId, externalId, iat, exp, iss) plus "sid",
// the server-side session the token belongs to.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Jwt {
    private static final Base64.Encoder ENC = Base64.getUrlEncoder().withoutPadding();
    private static final Base64.Decoder DEC = Base64.getUrlDecoder();
    private static final String HEADER = ENC.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));

    private final byte[] key;
    private final String issuer;

    Jwt(byte[] key, String issuer) {
        this.key = key.clone();
        this.issuer = issuer;
    }

    String sign(Map<String, Object> claims, long nowSeconds, long ttlSeconds) {
        Map<String, Object> payload = new LinkedHashMap<>(claims);
        payload.put("iat", nowSeconds);
        payload.put("exp", nowSeconds + ttlSeconds);
        payload.put("iss", issuer);
        String body = ENC.encodeToString(new Gson().toJson(payload).getBytes(StandardCharsets.UTF_8));
        String input = HEADER + "." + body;
        return input + "." + ENC.encodeToString(hmac(input));
    }

    /** The verified payload, or an ApiError 401 saying why the token is refused. */
    JsonObject verify(String token, long nowSeconds) throws ApiError {
        String[] parts = token.split("\\.", -1);
        if (parts.length != 3) throw invalid();
        byte[] given;
        JsonObject payload;
        try {
            given = DEC.decode(parts[2]);
            payload = JsonParser.parseString(new String(DEC.decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw invalid();
        }
        // Only the exact header string this class emits is accepted. A correctly signed HS256
        // token whose header differs in spacing, key order or extra members such as kid is
        // therefore refused as INVALID_TOKEN, whereas a general JWT library parses the header.
        if (!parts[0].equals(HEADER) || !MessageDigest.isEqual(given, hmac(parts[0] + "." + parts[1]))) throw invalid();
        if (!payload.has("exp") || !issuer.equals(Http.str(payload, "iss"))) throw invalid();
        if (payload.get("exp").getAsLong() <= nowSeconds) {
            throw new ApiError(401, "TOKEN_EXPIRED", "Your session has expired. Please log in again.");
        }
        return payload;
    }

    private static ApiError invalid() {
        return new ApiError(401, "INVALID_TOKEN", "Invalid access token.");
    }

    private byte[] hmac(String input) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(input.getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
