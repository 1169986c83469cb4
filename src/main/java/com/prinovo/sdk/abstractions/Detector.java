/*
 * Defines the contract for one detector: subclasses configure it from JSON, start it, report
 * whether it is active, and give its type, name and description.
 */
package com.prinovo.sdk.abstractions;

import org.json.JSONObject;

public abstract class Detector {

    public enum DetectorType{
        FACE,
        QUALITY,
        DOCUMENT,
        MRZ,
        BARCODE;

        /**
         * Matches the exact constant name only, so "face" throws IllegalArgumentException.
         */
        public static DetectorType fromName(String str){
            return DetectorType.valueOf(str);
        }
    }

    public abstract void start();
    public abstract boolean isActive();
    public abstract void configure(JSONObject config);
    public abstract DetectorType getType();
    public abstract String getName();
    public abstract String getDescription();
}
