/*
 * Normalizes table numbers and converts between a number and the "(Mesa N)" tag kept in a card's
 * observation text.
 */
package br.com.midalix.jsmart;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ComandaMesa {
    private static final Pattern TABLE = Pattern.compile(
            "\\(Mesa\\s+([0-9]{1,6})\\)",
            Pattern.CASE_INSENSITIVE
    );

    private ComandaMesa() {
    }

    /**
     * Accepts only 1 to 6 ASCII digits after trimming, so parseInt cannot overflow. " 0042 " gives
     * "42", while "0", "-3" and "1234567" give "".
     */
    static String normalizeNumber(String value) {
        String number = value == null ? "" : value.trim();
        if (!number.matches("[0-9]{1,6}")) {
            return "";
        }
        int parsed = Integer.parseInt(number);
        return parsed <= 0 ? "" : Integer.toString(parsed);
    }

    static String observation(String number) {
        String normalized = normalizeNumber(number);
        if (normalized.isEmpty()) {
            throw new IllegalArgumentException("Table number required");
        }
        return "(Mesa " + normalized + ")";
    }

    static String fromObservation(String value) {
        // find() takes the first tag anywhere in the text, in any letter case. "obs (MESA 05) x"
        // gives "5".
        Matcher match = TABLE.matcher(value == null ? "" : value);
        return match.find() ? normalizeNumber(match.group(1)) : "";
    }
}
