/*
 * Holds the claims read from a token payload as plain strings plus a scope list, filled through
 * setters by JwtHelper.createJwtClaimsObj and checked with isValid.
 */
package com.prinovo.sdk.core;

import com.prinovo.sdk.analytics.Logger2;

import org.json.JSONArray;
import org.json.JSONException;

public class JwtClaimsObj {
    private String exp;
    private String bosUrl;
    private String clientOrganizationId;
    private String apiUrl;
    private String globalApiUrl;

    private String clientOrganizationName;
    /**
     * Filled from the payload's scope array by setScopes.
     */
    private String[] scopes;

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setBosUrl(String bosUrl) {
        this.bosUrl = bosUrl;
    }

    public void setClientOrganizationName(String clientOrganizationName) {
        this.clientOrganizationName = clientOrganizationName;
    }

    public void setClientOrganizationId(String clientOrganizationId) {
        this.clientOrganizationId = clientOrganizationId;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getBosUrl() {
        return bosUrl;
    }

    public String getClientOrganizationId() {
        return clientOrganizationId;
    }

    public String getClientOrganizationName() {
        return clientOrganizationName;
    }

    public String getExp() {
        return exp;
    }

    public String getGlobalApiUrl() {
        return globalApiUrl;
    }

    public String[] getScopes() {
        return scopes;
    }

    public void setGlobalApiUrl(String globalApiUrl) {
        this.globalApiUrl = globalApiUrl;
    }

    /**
     * Allocates one slot per array entry and copies each entry as a string; an entry that fails is
     * logged and left null, so the array length always equals the input length.
     */
    public void setScopes(JSONArray scopes) {
        this.scopes = new String[scopes.length()];
        for (int i = 0; i < scopes.length(); i++) {
            try {
                this.scopes[i] = scopes.getString(i);
            } catch (JSONException e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * bosUrl, apiUrl, the organization name and the scopes are not part of this check.
     */
    public boolean isValid() {
        // checking for null 'exp', 'globalApiUrl', clientOrganizationId
        return clientOrganizationId != null && globalApiUrl != null && exp != null;
    }
}
