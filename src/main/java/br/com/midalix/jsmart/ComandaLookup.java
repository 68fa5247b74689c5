/*
 * Builds SQL conditions and queries that find a card in atendimento by its UID text or by its
 * numeric Codigo. localizar tries the UID first and falls back to the number only when that finds
 * nothing.
 */
package br.com.midalix.jsmart;

final class ComandaLookup {
    private ComandaLookup() {
    }

    static String porUid(String qr) {
        return "UID = " + PedidoCustomization.sqlText(qr);
    }

    /**
     * The REGEXP guard stops CAST from matching codes such as "7A", which MySQL would cast to 7.
     * Input " 007" normalizes to 7 and matches Codigo "007" or "7".
     */
    static String porNumero(String value) {
        String number = ComandaMesa.normalizeNumber(value);
        if (number.isEmpty()) {
            throw new IllegalArgumentException("Número de comanda inválido.");
        }
        return "Codigo REGEXP '^[0-9]{1,6}$' AND CAST(Codigo AS UNSIGNED) = "
                + number;
    }

    static Sql localizar(String qr) {
        Sql card = new Sql(
                "SELECT * FROM atendimento WHERE " + porUid(qr) + ";");
        // The fallback runs only when card.OK() and card.Vazio() both hold and the input is a
        // valid number. Otherwise the first result is returned unchanged, even when it is an
        // error.
        if (card.OK() && card.Vazio()
                && !ComandaMesa.normalizeNumber(qr).isEmpty()) {
            return new Sql("SELECT * FROM atendimento WHERE "
                    + porNumero(qr) + ";");
        }
        return card;
    }

    /**
     * LIMIT 1 returns at most one mesas ID for the code, not the whole item list.
     */
    static Sql itensDaComanda(String codigo) {
        return new Sql(
                "SELECT ID FROM mesas WHERE Mesa = "
                        + PedidoCustomization.sqlText(codigo)
                        + " LIMIT 1;"
        );
    }
}
