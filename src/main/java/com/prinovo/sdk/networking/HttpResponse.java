package com.prinovo.sdk.networking;

/**
 * A finished HTTP exchange: the response body (lines joined) and the status code.
 */
public class HttpResponse {
    private final String body;
    private final int status;

    public HttpResponse(String body, int status) {
        this.body = body != null ? body : "";
        this.status = status;
    }

    public String getBody() {
        return body;
    }

    /** The response body; the same as getBody. */
    public String getResponse() {
        return body;
    }

    public int getStatus() {
        return status;
    }
}
