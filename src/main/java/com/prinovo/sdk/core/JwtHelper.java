/*
 * Decodes the payload of a dot-separated token and turns payload JSON into a JwtClaimsObj. decoded
 * base64url-decodes the first two segments, logs both and returns the second; createJwtClaimsObj
 * parses such JSON text. Both return null instead of throwing on malformed input.
 */
package com.prinovo.sdk.core;

import android.util.Base64;

import com.prinovo.sdk.analytics.Logger2;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class JwtHelper {

    private static String decodeBase64(String str) throws UnsupportedEncodingException{
        // URL_SAFE expects the '-' and '_' alphabet; input that is not valid base64 throws
        // IllegalArgumentException, which decoded catches.
        byte[] data = Base64.decode(str, Base64.URL_SAFE);
        return new String(data, StandardCharsets.UTF_8);
    }

    public static JwtClaimsObj createJwtClaimsObj(String payload) {
        if (payload == null) {
            return null;
        }
        JwtClaimsObj jwtClaimsObj = new JwtClaimsObj();
        JSONObject payloadJson;
        try {
            // Every getString and getJSONArray key is required: a missing one throws
            // JSONException, which is logged and yields null.
            payloadJson = new JSONObject(payload);
            jwtClaimsObj.setExp(payloadJson.getString("exp"));
            jwtClaimsObj.setBosUrl(payloadJson.getString("bosUrl"));
            jwtClaimsObj.setApiUrl(payloadJson.getString("apiUrl"));
            jwtClaimsObj.setClientOrganizationId(payloadJson.getString("clientOrganizationId"));
            jwtClaimsObj.setClientOrganizationName(payloadJson.getString("clientOrganizationName"));
            jwtClaimsObj.setScopes(payloadJson.getJSONArray("scp"));

            // Falls back to apiUrl, which is required above, so a returned object always has
            // globalApiUrl set.
            jwtClaimsObj.setGlobalApiUrl(payloadJson.optString("globalApiUrl", payloadJson.getString("apiUrl")));

            return jwtClaimsObj;
        } catch (JSONException e) {
            Logger2.logException(e);
            return null;
        }
    }

    public static String decoded(String jwt) {
        String[] parts = new String[0];
        try {
            // A token with fewer than two segments makes parts[1] throw
            // ArrayIndexOutOfBoundsException, caught below; the header is decoded only for
            // logging.
            parts = jwt.split("\\.");
            Logger2.logText("JWT_DECODED Header: " + decodeBase64(parts[0]));
            Logger2.logText("JWT_DECODED Body: " + decodeBase64(parts[1]));
            return decodeBase64(parts[1]);
        } catch (UnsupportedEncodingException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {

            return null;
        }
    }
}
