/*
 * Keeps a registry of SessionPayload objects keyed by their getKind value, while subclasses supply
 * an endpoint path and a readiness check. Adding a second payload of the same kind replaces the
 * first.
 */
package com.prinovo.backend.base;

import com.prinovo.backend.SessionPayload;

import java.util.HashMap;

public abstract class BaseRequestFactory {
    private final HashMap<Integer, SessionPayload> requestTypes = new HashMap<>();

    public void addRequestType(SessionPayload type) {
        requestTypes.put(type.getKind(), type);
    }

    public SessionPayload getRequestType(int kind) {
        return requestTypes.get(kind);
    }

    public abstract String getPath();

    public boolean hasRequestType(int kind) {
        return requestTypes.containsKey(kind);
    }

    public abstract boolean hasMinimumRequirement();
}
