/*
 * Immutable pair of an asset type and its MIME type. AssetUploader keys its tasks by the type and
 * sends toJson as an element of the token request body.
 */
package com.prinovo.backend.upload;

import org.json.JSONException;
import org.json.JSONObject;

import com.prinovo.sdk.analytics.Logger2;

public class UploadItem {
    private final String type;

    private final String mimeType;

    public UploadItem(String type, String mimeType) {
        this.type = type;
        this.mimeType = mimeType;
    }

    public String getType() {
        return type;
    }

    public String getMimeType() {
        return mimeType;
    }


    /**
     * On a JSONException the error is logged and an empty object is returned instead.
     */
    public JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("type", getType())
                    .put("mimeType", getMimeType());
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return new JSONObject();
    }
}
