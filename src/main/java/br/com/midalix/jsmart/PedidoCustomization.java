/*
 * Prices and describes optional extras on an order item and encodes text for the server, SQL and
 * XML. Extra holds a fixed name, a price rounded to two decimals, a limit and a mode; quantity is
 * its only changeable field, set by callers or selectSingle. unitPrice and observation read those
 * quantities to build the item price and a '#'-separated description; serverLines and displayLines
 * swap newlines and '#'.
 */
package br.com.midalix.jsmart;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

public final class PedidoCustomization {
    private PedidoCustomization() {}

    public static final class Extra {
        public final String name;
        public final BigDecimal price;
        public final int limit;
        public final String mode;
        public int quantity;

        /**
         * price must be a decimal string BigDecimal can parse; "2.345" becomes 2.35. mode is
         * trimmed and upper-cased with null as "", so " s " counts as single choice. limit is
         * stored but not checked here.
         */
        public Extra(String name, String price, int limit, String mode) {
            this.name = name;
            this.price = new BigDecimal(price).setScale(2, RoundingMode.HALF_UP);
            this.limit = limit;
            this.mode = mode == null ? "" : mode.trim().toUpperCase(Locale.ROOT);
        }

        public boolean isSingleChoice() {
            return "S".equals(mode);
        }
    }

    /**
     * Works like radio buttons: the selected extra gets 1, each other single-choice extra 0, and
     * other extras are untouched. contains uses equals, which Extra does not override, so the same
     * instance must be passed.
     */
    public static void selectSingle(List<Extra> extras, Extra selected) {
        if(!selected.isSingleChoice() || !extras.contains(selected)) {
            throw new IllegalArgumentException("Single choice required");
        }
        for(Extra extra : extras) {
            if(extra.isSingleChoice()) {
                extra.quantity = extra == selected ? 1 : 0;
            }
        }
    }

    public static BigDecimal unitPrice(double basePrice, List<Extra> extras) {
        // valueOf uses the double's shortest decimal form, so 10.1 stays 10.1. Example: base 10.00
        // plus one extra at 2.50 with quantity 2 gives 15.00.
        BigDecimal total = BigDecimal.valueOf(basePrice);
        for(Extra extra : extras) {
            total = total.add(extra.price.multiply(BigDecimal.valueOf(extra.quantity)));
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    public static String observation(List<Extra> extras, String note) {
        StringBuilder result = new StringBuilder();
        for(Extra extra : extras) {
            if(extra.quantity <= 0) continue;
            // With quantities 2 and 1 and note " sem gelo " this yields "Opcionais: 2x Bacon#1x
            // Queijo#Observação: sem gelo"; a note alone gets no prefix. A null note throws.
            result.append(result.length() == 0 ? "Opcionais: " : "#")
                .append(extra.quantity).append("x ").append(extra.name);
        }
        String trimmed = note.trim();
        if(!trimmed.isEmpty()) {
            if(result.length() > 0) result.append("#Observação: ");
            result.append(trimmed);
        }
        return serverLines(result.toString());
    }

    public static String serverLines(String value) {
        // CRLF is replaced first so it becomes one '#' rather than two.
        return (value == null ? "" : value)
            .replace("\r\n", "\n")
            .replace('\r', '\n')
            .replace('\n', '#');
    }

    public static String displayLines(String value) {
        // Not an exact inverse of serverLines, since a '#' typed by the user also turns into a
        // line break.
        return (value == null ? "" : value).replace('#', '\n');
    }

    // Embeds the text as a UTF-8 hex literal so it needs no SQL escaping.
    public static String sqlText(String value) {
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        char[] digits = "0123456789ABCDEF".toCharArray();
        StringBuilder hex = new StringBuilder();
        for(byte octet : bytes) {
            // Masking turns the signed byte into 0 to 255, so "é", UTF-8 bytes C3 A9, becomes
            // "C3A9".
            int unsigned = octet & 0xff;
            hex.append(digits[unsigned >>> 4]).append(digits[unsigned & 0x0f]);
        }
        // MySQL reads the hex literal as raw bytes and CONVERT decodes them as utf8mb4 text.
        return "CONVERT(X'" + hex + "' USING utf8mb4)";
    }

    public static String xmlText(String value) {
        // '&' is replaced first so the entities added by later replacements are not escaped again.
        return (value == null ? "" : value)
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;");
    }
}
