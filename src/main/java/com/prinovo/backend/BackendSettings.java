package com.prinovo.backend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How the verification backend's answers are read.
 */
public class BackendSettings {
    /**
     * The id of the verification request the backend opened: "requestId" (or "RequestId", "id")
     * of the JSON body. A body that is not JSON, or has none of these, is passed on as it is.
     */
    public String parseResponse(String body) {
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            for (String key : new String[] {"requestId", "RequestId", "id"}) {
                if (json.has(key) && !json.isNull(key)) {
                    return json.get(key).toString();
                }
            }
        } catch (JSONException e) {
            // Not a JSON object: the body itself is the answer.
        }
        return body;
    }
}
