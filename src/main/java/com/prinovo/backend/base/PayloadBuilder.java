package com.prinovo.backend.base;

import com.prinovo.backend.PersonalDetails;
import com.prinovo.sdk.core.CaptureMetadata;

import org.json.JSONObject;

import java.io.IOException;

public abstract class PayloadBuilder {

    /**
     * The three personal fields and the metadata string are escaped. The metadata string is
     * inserted between double quotes.
     */
    public String buildPayload(PersonalDetails details) {
        String address = escapeJson(details.getAddress());
        String firstName = escapeJson(details.getFirstName());
        String lastName = escapeJson(details.getLastName());
        String metaData = escapeJson(CaptureMetadata.buildMetadataJson());

        return "{\"personalDataForDataVerification\":{\"address\":{\"address\":{\"value\":\"" + address + "\"}},\"firstName\":{\"value\":\"" + firstName + "\"},\"lastName\":{\"value\":\"" + lastName + "\"}},\"supplementaryDocuments\":[{\"documentPages\":[{\"imageUri\":\"supplementaryDocument0_Page0\"}],\"supplementaryDocumentPurposes\":1}],\"tag\": \"" + metaData + "\"}";
    }

    // Escapes a value for use inside a JSON string literal
    private static String escapeJson(String value) {
        // String.valueOf turns null into the text null. quote adds surrounding quotes, which are
        // cut off here, so a"b becomes a\"b.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    public abstract void writeRequest(BaseRequestFactory requestFactory, Object transport) throws IOException;
}
