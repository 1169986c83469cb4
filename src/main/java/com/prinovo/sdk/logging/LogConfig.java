/*
 * Shared logging constants: three environment names and the set of log categories.
 */
package com.prinovo.sdk.logging;

public class LogConfig {
    public static final String ENVIRONMENT_DEVELOPMENT = "Development";
    public static final String ENVIRONMENT_PRODUCTION = "Production";
    public static final String ENVIRONMENT_TEST = "Test";

    public enum LogCategory {
        SESSION,
        INIT,
        PERMISSION,
        NETWORKING,
        BACKEND,
        LICENSING,

        REQUEST_GENERATOR,
        CUSTOM_PARAMETERS,
        IMAGE_PROCESSING,
        PASSPORT,
        DOCUMENT,
        FACE,
        POA,
        SECURE_ME,
        GESTURE,
        EMV;

        /**
         * Needs the exact, case-sensitive constant name, so "FACE" works, "face" throws
         * IllegalArgumentException and null throws NullPointerException.
         */
        public static LogCategory fromName(String name) {
            return LogCategory.valueOf(name);
        }
    }
}
