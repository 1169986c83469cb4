/*
 * Builds the JSON metadata string for a capture from fixed platform fields, the core's custom tag
 * and a static upload tag.
 */
package com.prinovo.sdk.core;

import com.prinovo.sdk.analytics.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptureMetadata {

    /**
     * Starts empty and is shared process-wide; setUploadTag replaces it for all later calls.
     */
    private static String uploadTag = "";

    public static String buildMetadataJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("capturedBy", "MobileSDK");
            jsonObject.put("platform", "Android");
            String customTag = Au10xCore.getInstance(null).getCustomTag();

            // The custom tag is added only when it is non-null and non-empty.
            if ((customTag != null) && !customTag.isEmpty()) {
                jsonObject.put("customTag", Au10xCore.getInstance(null).getCustomTag());
            }

            // The upload tag is checked only by its hash against a fixed value. A match adds
            // uploadBy as MobileDemo; anything else leaves the key out.
            String uploadedBy = getUploadTag().hashCode() == -2103495075 ?  "MobileDemo" : "";
            if (uploadedBy != null && !uploadedBy.isEmpty()) {
                jsonObject.put("uploadBy", uploadedBy);
            }

            return jsonObject.toString();
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        // Reached only when a put throws; this fallback keeps the two fixed fields and drops both
        // tags.
        return "{\"capturedBy\":\"MobileSDK\",\"platform\":\"Android\"}";
    }

    public static String getUploadTag() {
        return uploadTag;
    }

    public static void setUploadTag(String tag) {
        uploadTag = tag;
    }
}
