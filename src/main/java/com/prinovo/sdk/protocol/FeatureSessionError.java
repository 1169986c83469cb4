/*
 * Describes a session failure with a numeric code, title, message, description, failure reason,
 * severity and domain type, and serialises them to JSON. Constructors fill different subsets of
 * these fields, and setters adjust them afterwards. toJson emits whatever is non-null at the time
 * it is called.
 */
package com.prinovo.sdk.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureSessionError
{
    public final static String SEVERITY_ERROR = "Error";
    public final static String SEVERITY_WARNING = "Warning";

    private int
        errorCode;
    /**
     * The title starts empty and severity starts as Error, matching SEVERITY_ERROR; the other
     * strings start null.
     */
    private String
        message,
        errorTitle = "",
        failureReason,
        description,
        severity = "Error",
        type;

    public FeatureSessionError (int errorCode, String errorMessage)
    {
        this.errorCode = errorCode;
        this.message = errorMessage;
    }

    public FeatureSessionError (int errorCode, String errorTitle, String errorMessage)
    {
        this.errorCode = errorCode;
        this.errorTitle = errorTitle;
        this.message = errorMessage;
    }

    /**
     * The single text fills both message and description, and the error code stays 0.
     */
    public FeatureSessionError (String errorMessage)
    {
        this.description = errorMessage;
        this.message = errorMessage;
    }

    /**
     * Copies every field except type, so the copy's domain starts null; a null argument throws
     * NullPointerException.
     */
    public FeatureSessionError (FeatureSessionError error)
    {
        this.errorCode = error.errorCode;
        this.message = error.message;
        this.errorTitle = error.getErrorTitle();
        this.failureReason = error.failureReason;
        this.description = error.description;
        this.severity = error.severity;
    }

    public String getDescription ()
    {
        return description;
    }

    public int getErrorCode ()
    {
        return errorCode;
    }

    public String getErrorMessage ()
    {
        return message;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getFailureReason ()
    {
        return failureReason;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters.
     */
    public FeatureSessionError setDescription (String description)
    {
        this.description = description;
        return this;
    }

    public void setErrorCode (int errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setErrorMessage (String errorMessage)
    {
        this.message = errorMessage;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public void setFailureReason (String failureReason)
    {
        this.failureReason = failureReason;
    }

    public void setSeverity (String severity)
    {
        this.severity = severity;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    public JSONObject toJson () throws JSONException
    {
        JSONObject json = new JSONObject ();

        // putOpt drops null values. An error built from only a code and a message therefore yields
        // code, title, message and severity, and leaves out description, domain and failureReason.
        // The empty default title is still written.
        json.putOpt ("code", errorCode);
        json.putOpt ("title", errorTitle);
        json.putOpt ("message", message);
        json.putOpt ("description", description);
        json.putOpt ("severity", severity);
        json.putOpt ("domain", type);
        json.putOpt ("failureReason", failureReason);

        return json;
    }

    @Override
    public String toString ()
    {
        return super.toString ();
    }
}
