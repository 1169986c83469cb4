package com.prinovo.smartDocument.model;

/**
 * Only AVAILABLE_0 and AVAILABLE_1 report isAvailable as true; in every other state the session
 * closes incoming frames without evaluating them.
 */
public enum SessionState {
    /**
     * Disables processing since device is not ready
     */
    NOT_READY {
        @Override
        public boolean isAvailable() {
            return false;
        }
    },
    AVAILABLE_0 {
        @Override
        public boolean isAvailable() {
            return true;
        }
    },
    /**
     * On this state the session keeps the frame as its last frame and starts the frame timer.
     */
    AVAILABLE_1 {
        @Override
        public boolean isAvailable() {
            return true;
        }
    },
    /**
     * Disables processing since capture executing
     */
    CAPTURING {
        @Override
        public boolean isAvailable() {
            return false;
        }
    },
    /**
     * Disables processing until evaluation finished
     */
    PROCESSING {
        @Override
        public boolean isAvailable() {
            return false;
        }
    },
    /**
     * Disables processing after the session expired
     */
    SESSION_TIMEOUT {
        @Override
        public boolean isAvailable() {
            return false;
        }
    },
    /**
     * Disables processing after frame timeout reached
     */
    FRAME_TIMEOUT {
        @Override
        public boolean isAvailable() {
            return false;
        }
    },
    /**
     * State indicates that the session ended
     */
    FINISH {
        @Override
        public boolean isAvailable() {
            return false;
        }
    };

    /**
     * Abstract, so every constant must supply its own answer.
     */
    public abstract boolean isAvailable();
}
