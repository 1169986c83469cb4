/*
 * Extends Au10Update with a numeric status code and a description, and maps known update codes to
 * readable names.
 */
package com.prinovo.faceliveness;

import com.prinovo.sdk.protocol.Au10Update;

public class FaceLivenessUpdate extends Au10Update {

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    /**
     * Set only by the status constructor or by the setters.
     */
    private int statusCode;
    private String statusDescription;

    /**
     * Takes only the superclass state from the given update; this class sets neither status field
     * here, so they stay at 0 and null.
     */
    public FaceLivenessUpdate(Au10Update update) {
        super(update);
    }

    public FaceLivenessUpdate(int statusCode, String statusDescription) {
        // The Object cast decides which superclass constructor the null argument selects.
        super((Object)null);
        this.statusCode = statusCode;
        this.statusDescription = statusDescription;
    }

    /**
     * Codes 9, 12, 13 and 200 have names in the success group. Codes 300 to 315 have error names,
     * except 308, which has no case. For example, 307 gives ERROR_FAILED_ALL_RETRIES, the code
     * that validateLiveness puts in its error when retries run out.
     */
    public static String getUpdateName(int updateCode) {
        String returnValue;
        switch (updateCode) {
            /////////*------- Success updates -------*/////////
            case 9:
                returnValue = "RECORDING_STARTED";
                break;
            case 200:
                returnValue = "HOLD_STEADY";
                break;
            case 12:
                returnValue = "USER_INTERRUPTED";
                break;
            case 13:
                returnValue = "RECORDING_ENDED";
                break;

            /////////*------- Error updates -------*/////////
            case 301:
                returnValue = "ERROR_HOLD_DEVICE_STRAIGHT";
                break;
            case 306:
                returnValue = "ERROR_HOLD_DEVICE_STEADY";
                break;
            case 302:
                returnValue = "ERROR_NO_FACE_DETECTED";
                break;
            case 305:
                returnValue = "ERROR_FACE_TOO_CLOSE";
                break;
            case 304:
                returnValue = "ERROR_FACE_TOO_FAR";
                break;
            case 303:
                returnValue = "ERROR_MULTIPLE_FACES_DETECTED";
                break;
            case 300:
                returnValue = "ERROR_INTERNAL";
                break;
            case 314:
                returnValue = "ERROR_FACE_CROPPED";
                break;
            case 307:
                returnValue = "ERROR_FAILED_ALL_RETRIES";
                break;
            case 315:
                returnValue = "ERROR_FACE_ANGLE_TOO_LARGE";
                break;
            case 309:
                returnValue = "ERROR_FACE_TOO_CLOSE_TO_BORDER";
                break;
            case 312:
                returnValue = "ERROR_FACE_TOO_CLOSE_TO_TOP";
                break;
            case 310:
                returnValue = "ERROR_FACE_TOO_CLOSE_TO_RIGHT";
                break;
            case 311:
                returnValue = "ERROR_FACE_TOO_CLOSE_TO_LEFT";
                break;
            case 313:
                returnValue = "ERROR_FACE_TOO_CLOSE_TO_BOTTOM";
                break;
            default:
                // Any code without a case, including 308 and negative values, returns this
                // fallback name instead of throwing.
                returnValue = "BAD STATE";
        }

        return returnValue;
    }
}
