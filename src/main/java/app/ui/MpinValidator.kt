package app.ui

import com.wultra.android.passphrasemeter.PasswordTester
import com.wultra.android.passphrasemeter.PinTestResult
import kotlin.math.min

object MpinValidator {

    /**
     * Returns true only when the PIN is not one repeated digit, not repeating 3-character blocks,
     * and not flagged as frequently used.
     */
    fun isStrongPin(enteredMpin: String): Boolean {
        // The shared tester holds the dictionary of frequently used PINs.
        val tester = PasswordTester.getInstance()
        val result =
            tester.testPin(enteredMpin)
        // Matches strings made of one digit repeated, such as "1111".
        val containsSameDigits = enteredMpin.matches("^(\\d)\\1+$".toRegex())
        val hasDuplicateBlocks = hasRepeatingBlocks(3, enteredMpin)
        val isWeakPassword =
            result.contains(PinTestResult.FREQUENTLY_USED)

        return !containsSameDigits && !hasDuplicateBlocks && !isWeakPassword
    }

    /**
     * Checks if the string contains repeating blocks starting from the beginning of the string.
     *
     * @param step length of the blocks which should repeat
     * @param s text to test
     */
    fun hasRepeatingBlocks(
        step: Int,
        s: String,
    ): Boolean {
        // At least two full blocks are needed; "12312" with step 3 returns false.
        if (step > s.length / 2) return false
        val firstPassword = s.substring(0, step)
        // Each later block of step characters, and any shorter last block, is compared with the
        // first.
        for (i in step..s.length step step) {
            val ap = s.substring(i, min(i + step, s.length))
            if (!ap.isBlank() && ap != firstPassword) return false
        }
        return true
    }
}
