package com.prinovo.sdk.camera;

import com.prinovo.sdk.commons.Au10Error;

/**
 * Error record for camera failures. CameraSource.onError2 copies its code, message, origin method
 * and time into a ResultInfo.
 */
public class CameraError extends Au10Error {

    /**
     * Default error code
     */
    public static final int DEFAULT_CODE = 0x0001;

    /**
     * Constructor
     *
     * @param inInitialCode the initial error result code
     */
    public CameraError(int inInitialCode) {
        this.resultCode = inInitialCode;
        // The time is stamped at construction, so it marks when the failure was seen. Message and
        // origin stay unset until their setters run.
        this.resultTime = System.currentTimeMillis();
    }

    /**
     * Getter for the error code
     *
     * @return the result code
     */
    public int getResultCode() {
        return this.resultCode;
    }

    /**
     * Getter for the error message
     *
     * @return the result message
     */
    public String getResultMessage() {
        return this.resultMessage;
    }

    /**
     * Getter for the error creation time
     *
     * @return the time the error was created, in milliseconds
     */
    public long getResultTime() {
        return this.resultTime;
    }

    /**
     * Getter for information source
     *
     * @return String name of the source method
     */
    public String getOriginMethodName() {
        return this.originMethodName;
    }

    /**
     * Setter for the error message
     * @param inResultMessage the error message (human readable)
     */
    public void setResultMessage(String inResultMessage) {
        this.resultMessage = inResultMessage;
    }

    /**
     * Setter for the error associated-method
     * @param inOriginMethodName the name of the method which uses result or throws the error
     */
    public void setOriginMethodName(String inOriginMethodName) {
        this.originMethodName = inOriginMethodName;
    }

}
