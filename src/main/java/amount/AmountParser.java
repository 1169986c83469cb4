package amount;

import splitinstall.CurrencyFormatter;

/**
 * Reads an amount with the formatter's rules ({@link CurrencyFormatter#parse}).
 */
public final class AmountParser {
    private AmountParser() {
    }

    public static Number parse(CurrencyFormatter formatter, String amount) {
        return formatter.parse(amount);
    }
}
