/*
 * Turns amount text and numbers into display strings: grouped two-decimal amounts with an optional
 * "₱ " prefix, ungrouped decimals, fee and percentage text, compact K/M/B-style counts, and two
 * rounding helpers. Most text paths run parse, which drops non-numeric characters and reads the
 * rest with a US NumberFormat, then appendFormatted, which renders the number with
 * formatAmount(Double). The OrDefault and fee variants fall back to a formatted "0.00" when that
 * chain yields null. The static overloads take an int mask whose bits replace arguments with fixed
 * values, and they work through the shared instance.
 */
package splitinstall;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import app.checks.NullChecks;
import kotlin.text.StringsKt;

import amount.AmountParser;

import text.NumberParser;
import text.StringExtensions;
import text.StringUtils;

public class CurrencyFormatter implements Lifecycle {

    /**
     * Shared instance; the static helpers and formatDecimal call through it rather than through
     * the object they were given, so formatCashOutAmount never uses this_.
     */
    public static final CurrencyFormatter instance = new CurrencyFormatter();

    // The same shared instance under the name Kotlin objects expose it by.
    public static final CurrencyFormatter INSTANCE = instance;

    public static final ExecutorService executor = Executors.newFixedThreadPool(2);
    public CurrencyFormatter() {
    }

    /**
     * A listener is started as soon as it is added, is never stored or stopped, and removal does
     * nothing.
     */
    @Override
    public void addListener(LifecycleListener connection) {
        connection.onStart();
    }

    @Override
    public void removeListener(LifecycleListener connection) {
    }

    /**
     * US symbols fix the separators whatever the device locale: 1234.5 gives "1,234.50" and -3
     * gives "-3.00".
     */
    public String formatAmount(Double amount) {
        return amount == null ? null : new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.US)).format(amount.doubleValue());
    }

    /**
     * Bit 1 of mask forces appendCurrencySymbol to true; other bits are ignored.
     */
    public static String formatAmountOrDefault(CurrencyFormatter this_, String numericStringAmount, boolean appendCurrencySymbol, int mask) {
        return this_.formatAmountOrDefault(numericStringAmount, (mask & 1) != 0 ? true : appendCurrencySymbol);
    }

    /**
     * Null or unparsable text falls back to a formatted zero, "₱ 0.00" or "0.00", so the result is
     * never null.
     */
    public String formatAmountOrDefault(String amount, boolean appendCurrencySymbol) {
        String formatted = amount == null ? null : formatAmount(amount, appendCurrencySymbol);
        return formatted == null ? formatWithSign("0.00", appendCurrencySymbol) : formatted;
    }

    /**
     * Bit 1 of mask forces the symbol on and bit 2 sets service to "Cash out". Text holding the
     * service name followed by " fee may apply" is returned as is; other text with "%" becomes a
     * trimmed number plus "%", anything else a formatted amount, and null gives the formatted
     * zero.
     */
    public static String formatFeeAmount(CurrencyFormatter this_, String feeStringAmount, boolean appendCurrencySymbol, String service, int mask) {
        if ((mask & 1) != 0) {
            appendCurrencySymbol = true;
        }
        if ((mask & 2) != 0) {
            service = "Cash out";
        }
        NullChecks.checkNotNullParameter(service, "service");
        String formatted = feeStringAmount;
        if (feeStringAmount != null) {
            if ((!StringExtensions.contains(feeStringAmount, service + " fee may apply", true))) {
                if (StringExtensions.containsWithDefaults(feeStringAmount, "%", false, 2)) {
                    // keepNumericSigns inside formatCashOutAmount strips the "%", so it is added
                    // back here; a value of 2.50 prints as "2.5%".
                    formatted = formatCashOutAmount(instance, feeStringAmount, null, 1) + "%";
                } else {
                    formatted = instance.formatAmountOrDefault(feeStringAmount, appendCurrencySymbol);
                }
            }
        }
        return formatted == null ? this_.formatAmountOrDefault("0.00", appendCurrencySymbol) : formatted;
    }

    /**
     * Null gives "0.00"; text AmountParser can read is written with two decimals and no grouping
     * (1234.5 → "1234.50"); otherwise the text comes back with only its leading zeros removed.
     */
    public String formatDecimal(String amount) {
        if (amount != null) {
            String formatted = null;
            Number parsed = AmountParser.parse(instance, amount);
            if (parsed != null) {
                double d = parsed.doubleValue();
                formatted = new DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US)).format(d);
            }
            if (formatted == null) {
                formatted = instance.stripLeadingZeros(amount);
            }
            return formatted;
        } else {
            return "0.00";
        }
    }

    /**
     * Null counts as 0 and negatives are formatted as their absolute value behind "-". The suffix
     * map is rebuilt on every call, including the recursive ones.
     */
    public String formatCompact(Long amount) {
        long value = amount != null ? amount.longValue() : 0L;
        // Long.MIN_VALUE cannot be negated, so format the next value instead
        if (value == Long.MIN_VALUE) return formatCompact(Long.MIN_VALUE + 1);

        // Use a TreeMap to store the suffixes and their corresponding values
        TreeMap<Long, String> suffixes = new TreeMap<>();
        suffixes.put(1_000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "B");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");

        // If the value is negative, return the formatted negative counterpart
        if (value < 0) return "-" + formatCompact(-value);

        // If the value is less than 1000, return the value as a string
        if (value < 1_000) return String.valueOf(value);

        // Find the greatest suffix threshold that is less than or equal to the value
        Map.Entry<Long, String> entry = suffixes.floorEntry(value);
        Long divideBy = null;
        String suffix = null;
        if (entry != null) {
            divideBy = entry.getKey();
            suffix = entry.getValue();
        }
        // floorEntry always finds a key here, since values under 1000 returned earlier and 1000 is
        // the smallest key.
        NullChecks.checkNotNull(divideBy);

        // Divide by a tenth of the threshold to keep one extra digit
        long truncated = value / (divideBy / 10);

        // Check if the value should be shown with a decimal
        boolean hasDecimal = truncated < 100 && (truncated / 10d != truncated / 10);

        // truncated holds tenths of the suffix unit: 1500 → 15 → "1.5K"; 1000 → 10 → "1K"; 12345 →
        // 123, not under 100, → "12K". A decimal appears only below ten units and only when it is
        // non-zero.
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Null or unparsable amount yields the same prefix followed by "0.00".
     */
    public String formatWithSign(String amount, boolean appendCurrencySymbol) {
        StringBuilder b = new StringBuilder(appendCurrencySymbol ? "₱ " : "");
        String formatted = amount == null ? null : appendFormatted(b, amount);
        return formatted == null ? (appendCurrencySymbol ? "₱ " : "") + "0.00" : formatted;
    }

    /**
     * The amount text as sent when it cannot be parsed: only its leading zeros are removed.
     */
    public String normalize(String amount) {
        return stripLeadingZeros(amount);
    }

    public String stripLeadingZeros(String amount) {
        // Removes leading zeros while the lookahead keeps a final character: "0012" → "12", "000"
        // → "0", and "0.50" → ".50". amount must not be null, since Pattern.matcher rejects null.
        Pattern pattern = Pattern.compile("^0+(?!$)");
        NullChecks.checkNotNullExpressionValue(pattern, "compile(pattern)");
        String replaced = pattern.matcher(amount).replaceAll("");
        NullChecks.checkNotNullExpressionValue(replaced, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        return replaced;
    }

    /**
     * Bit 1 of mask sets service to "Cash out"; a null service fails the parameter check. Null
     * amount gives "0", and text that StringUtils.matchesText pairs with the service's "fee may
     * apply" phrase is returned unchanged.
     */
    public static String formatCashOutAmount(CurrencyFormatter this_, String amount, String service, int mask) {
        if ((mask & 1) != 0) {
            service = "Cash out";
        }

        NullChecks.checkNotNullParameter(service, "service");
        String formatted = "0";
        if (amount != null) {
            if (!StringUtils.matchesText(amount, service + " fee may apply", true)) {
                Number number = NumberParser.parseOrNull(instance.keepNumericSigns(instance.stripLeadingZeros(amount)));
                if (number != null) {
                    double d = number.doubleValue();
                    // "###.##" drops grouping and trailing zeros: a parsed 1.5 prints "1.5" and
                    // 3.0 prints "3"; text that does not parse becomes "0".
                    amount = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US)).format(d);
                } else {
                    amount = null;
                }
                if (amount == null) {
                    amount = "0";
                }
            }
            formatted = amount;
        }
        return formatted;
    }

    /**
     * Keeps only digits and '.', then trims: "₱ 1,234.50" → "1234.50". A minus sign is lost too,
     * so "-5" → "5".
     */
    public String keepDigitsAndDot(String amount) {
        NullChecks.checkNotNullParameter(amount, "<this>");
        Pattern pattern = Pattern.compile("[^0-9.]");
        NullChecks.checkNotNullExpressionValue(pattern, "compile(pattern)");
        String replaced = pattern.matcher(amount).replaceAll("");
        NullChecks.checkNotNullExpressionValue(replaced, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        return StringExtensions.trim(replaced).toString();
    }

    public String removeCommas(String amount) {
        NullChecks.checkNotNullParameter(amount, "<this>");
        return StringExtensions.trim(StringUtils.replace(amount, ",", "", false, 4)).toString();
    }

    /**
     * Digits, '-', '.' and ',' survive, so "₱ -1,234.50" → "-1,234.50"; amount must not be null.
     */
    public String keepNumericSigns(String amount) {
        Pattern pattern = Pattern.compile("[^0-9-.,]");
        NullChecks.checkNotNullExpressionValue(pattern, "compile(pattern)");
        String replaced = pattern.matcher(amount).replaceAll("");
        NullChecks.checkNotNullExpressionValue(replaced, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        return StringExtensions.trim(replaced).toString();
    }

    /**
     * Reads a number from amount text such as "1,234.50" (US grouping and decimal point); other
     * characters than digits, '-', '.' and ',' are dropped first. Null when nothing parses.
     */
    public Number parse(String amount) {
        if (amount == null) return null;
        try {
            // NumberFormat.parse reads the longest leading number and ignores the rest, so "12-3"
            // gives 12; text left empty after filtering throws ParseException and yields null.
            return NumberFormat.getNumberInstance(Locale.US).parse(keepNumericSigns(amount));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "#,##0.00" with US symbols, after "₱ " when appendCurrencySymbol is set. Null for null or
     * unparsable text.
     */
    public String formatAmount(String amount, boolean appendCurrencySymbol) {
        if (amount == null) return null;
        return appendFormatted(new StringBuilder(appendCurrencySymbol ? "₱ " : ""), amount);
    }

    public String formatAmount(String amount) {
        return formatAmount(amount, false);
    }

    /**
     * Appends the "#,##0.00" form of amount to prefix; null when amount does not parse.
     */
    public String appendFormatted(StringBuilder prefix, String amount) {
        Number number = parse(amount);
        // On failure the builder is left untouched, and callers supply their own fallback.
        if (number == null) return null;
        prefix.append(formatAmount(number.doubleValue()));
        return prefix.toString();
    }

    /**
     * Fee text for display: text already saying "fee may apply" is kept, a percentage is shown as
     * a plain number with "%", anything else as an amount ("0.00" when it does not parse).
     */
    public String formatFeeAmount(String fee, boolean appendCurrencySymbol) {
        String formatted = fee;
        // StringsKt.contains with ignoreCase true, so any capitalization of "fee may apply" keeps
        // the text; unlike the static overload, no service name is checked.
        if (fee != null && !StringsKt.contains(fee, "fee may apply", true)) {
            if (StringsKt.contains(fee, "%", false)) {
                formatted = formatCashOutAmount(instance, fee, null, 1) + "%";
            } else {
                formatted = formatAmountOrDefault(fee, appendCurrencySymbol);
            }
        }
        return formatted == null ? formatAmountOrDefault("0.00", appendCurrencySymbol) : formatted;
    }

    /**
     * Rounds to two decimals, halves away from zero: 1.005 gives 1.01.
     */
    public double twoDecimalPlace(double value) {
        // Going through Double.toString rounds the short decimal text rather than the binary
        // double, which for 1.005 lies just below it.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public double roundUpTwoDecimals(double amount) {
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        // CEILING rounds toward positive infinity: 1.231 → 1.24 and -1.239 → -1.23. US symbols
        // keep '.' as the separator, so parseDouble can read the text back.
        df.setRoundingMode(RoundingMode.CEILING);
        String formatted = df.format(amount);
        NullChecks.checkNotNullExpressionValue(formatted, "DecimalFormat(\"#.##\").ap\u2026LING\n        }.format(it)");
        return Double.parseDouble(formatted);
    }
}
