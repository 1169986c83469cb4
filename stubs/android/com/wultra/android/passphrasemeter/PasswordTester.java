// Stand-in for the passphrase-meter library's PIN tester (not served by any registry here): a PIN
// counts as frequently used when its digits run in a straight sequence up or down (123456, 987654),
// when it repeats a pattern of one or two digits (111111, 121212), or when it is made of doubled
// digits in a sequence (112233).
package com.wultra.android.passphrasemeter;

import java.util.EnumSet;
import java.util.Set;

public final class PasswordTester {
    private static final PasswordTester INSTANCE = new PasswordTester();

    private PasswordTester() {}

    public static PasswordTester getInstance() {
        return INSTANCE;
    }

    public Set<PinTestResult> testPin(String pin) {
        Set<PinTestResult> result = EnumSet.noneOf(PinTestResult.class);
        if (pin != null && pin.matches("\\d{4,}")
                && (isSequence(pin, 1) || isSequence(pin, 2) || repeatsEvery(pin, 1) || repeatsEvery(pin, 2))) {
            result.add(PinTestResult.FREQUENTLY_USED);
        }
        return result;
    }

    /** Runs of `width` equal digits whose values step by +1 or -1 (wrapping 9 to 0). */
    private static boolean isSequence(String pin, int width) {
        if (pin.length() % width != 0 || pin.length() / width < 3) return false;
        for (int i = 0; i < pin.length(); i++) {
            if (i % width != 0 && pin.charAt(i) != pin.charAt(i - 1)) return false;
        }
        int step = Math.floorMod(pin.charAt(width) - pin.charAt(0), 10);
        if (step != 1 && step != 9) return false;
        for (int i = 2 * width; i < pin.length(); i += width) {
            if (Math.floorMod(pin.charAt(i) - pin.charAt(i - width), 10) != step) return false;
        }
        return true;
    }

    private static boolean repeatsEvery(String pin, int period) {
        for (int i = period; i < pin.length(); i++) {
            if (pin.charAt(i) != pin.charAt(i - period)) return false;
        }
        return true;
    }
}
