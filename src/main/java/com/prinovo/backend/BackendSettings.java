package com.prinovo.backend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How the verification backend's answers are read.
 */
public class BackendSettings {
    /**
     * The id of the verification request the backend opened: "requestId" (or "RequestId", "id")
     * of the JSON body; a JSON body with none of these is passed on as it is. A body that is not a
     * JSON object throws JSONException, which the caller reports as a parse failure.
     */
    public String parseResponse(String body) throws JSONException {
        if (body == null) {
            return null;
        }
        JSONObject json = new JSONObject(body);
        for (String key : new String[] {"requestId", "RequestId", "id"}) {
            if (json.has(key) && !json.isNull(key)) {
                return json.get(key).toString();
            }
        }
        return body;
    }
}
