// Stand-in for the passphrase-meter library's PIN verdicts (the library is not served by any
// registry here): only the verdict the app reads.
package com.wultra.android.passphrasemeter;

public enum PinTestResult {
    FREQUENTLY_USED
}
