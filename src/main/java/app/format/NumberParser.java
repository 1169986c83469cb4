package app.format;

import splitinstall.CurrencyFormatter;

/**
 * Reads an amount with the formatter's rules ({@link CurrencyFormatter#parse}); null when the text
 * is not a number.
 */
public final class NumberParser {
    private NumberParser() {
    }

    public static Number parse(CurrencyFormatter formatter, String amount) {
        return formatter.parse(amount);
    }
}
