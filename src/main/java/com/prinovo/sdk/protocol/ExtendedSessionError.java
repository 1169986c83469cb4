/*
 * Extends FeatureSessionError with an origin, a timestamp and free-form details. When a
 * constructor does not set them, these default to an empty string, zero and an empty string.
 */
package com.prinovo.sdk.protocol;

public class ExtendedSessionError extends FeatureSessionError
{
    private String   origin  = "";
    private long     timestamp = 0L;
    private String details = "";

    public ExtendedSessionError (int errorCode, String errorMessage)
    {
        super (errorCode, errorMessage);
    }

    public ExtendedSessionError (int errorCode, String errorMessage, String errorDetails)
    {
        super (errorCode, errorMessage);
        setDetails (errorDetails);
    }

    /**
     * The error code stays 0, and the parent stores the text as both message and description.
     */
    public ExtendedSessionError (String errorMessage)
    {
        super (errorMessage);
    }

    /**
     * Only this constructor sets origin and timestamp; details remain empty.
     */
    public ExtendedSessionError (int errorCode, String errorMessage, String origin, long timestamp)
    {
        super (errorCode, errorMessage);
        this.origin    = origin;
        this.timestamp = timestamp;
    }

    public String getOrigin ()
    {
        return origin;
    }

    public long getTimestamp ()
    {
        return timestamp;
    }

    public String getDetails ()
    {
        return details;
    }

    public void setOrigin (String origin)
    {
        this.origin = origin;
    }

    public void setDetails (String details)
    {
        this.details = details;
    }

    public void setTimestamp (long timestamp)
    {
        this.timestamp = timestamp;
    }
}
