/*
 * Loads a card's bill over HTTP. carregar finds the card by UID, then by number, and reads its
 * Ativo flag and table tag. If the card is open, it lists and sums the card's rows from mesas.
 * Each query is sent through ler, which posts base64 SQL as JSON to servidor plus "/api/mysql.php"
 * and decodes a base64 JSON array from the reply. moeda and quantidade format values in Brazilian
 * style.
 */
package br.com.midalix.jsmart;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

final class ContaConsulta {
    /**
     * The defaults describe a card that was not found. itens and total are filled only when aberta
     * is true.
     */
    static final class Conta {
        boolean encontrada;
        boolean aberta;
        String codigo = "";
        String mesa = "";
        final List<Item> itens = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
    }

    static final class Item {
        final String descricao;
        final String observacao;
        final BigDecimal quantidade;
        final BigDecimal unitario;
        final BigDecimal total;

        /**
         * decimal fields throw NumberFormatException if a column is null or missing, because text
         * yields "" and new BigDecimal("") fails.
         */
        Item(JSONObject row) {
            descricao = text(row, "Descricao");
            observacao = PedidoCustomization.displayLines(
                    text(row, "Obs")
            );
            quantidade = decimal(row, "Qtde");
            unitario = decimal(row, "Unitario");
            total = decimal(row, "Total");
        }
    }

    static Conta carregar(String servidor, String qr) throws Exception {
        Conta conta = new Conta();
        JSONArray cards = ler(servidor, "SELECT Codigo, Ativo, Obs FROM atendimento WHERE "
                + ComandaLookup.porUid(qr) + ";");
        if (cards.length() == 0
                && !ComandaMesa.normalizeNumber(qr).isEmpty()) {
            cards = ler(servidor,
                    "SELECT Codigo, Ativo, Obs FROM atendimento WHERE "
                            + ComandaLookup.porNumero(qr) + ";"
            );
        }
        if (cards.length() == 0) {
            return conta;
        }
        // Several rows can come from the numeric fallback. The method throws instead of picking
        // one.
        if (cards.length() > 1) {
            throw new IllegalStateException("Ambiguous card number");
        }
        JSONObject card = cards.getJSONObject(0);
        conta.encontrada = true;
        conta.codigo = text(card, "Codigo");
        conta.mesa = ComandaMesa.fromObservation(text(card, "Obs"));
        // Any nonzero Ativo, such as "1" or "1.00", marks the card open. A null Ativo throws.
        conta.aberta = decimal(card, "Ativo").signum() != 0;
        if (!conta.aberta) {
            return conta;
        }
        // Items are the mesas rows whose Mesa equals the card's Codigo, ordered by ID.
        JSONArray rows = ler(servidor,
                "SELECT ID, Produto, Descricao, Qtde, Unitario, Total, Obs FROM mesas WHERE Mesa = "
                        + PedidoCustomization.sqlText(conta.codigo)
                        + " ORDER BY ID;"
        );
        for (int i = 0; i < rows.length(); i++) {
            Item item = new Item(rows.getJSONObject(i));
            conta.itens.add(item);
            // The total sums each row's stored Total, not Qtde × Unitario.
            conta.total = conta.total.add(item.total);
        }
        return conta;
    }

    /**
     * Uses pt-BR currency style, so 1234.5 becomes R$ 1.234,50, apart from how the platform spaces
     * the symbol.
     */
    static String moeda(BigDecimal value) {
        return NumberFormat.getCurrencyInstance(
                new Locale("pt", "BR")
        ).format(value);
    }

    /**
     * Gives 2.500 as "2,5" and 10.00 as "10", because toPlainString avoids the "1E+1" form that
     * stripTrailingZeros produces.
     */
    static String quantidade(BigDecimal value) {
        return value.stripTrailingZeros()
                .toPlainString()
                .replace('.', ',');
    }

    private static String text(JSONObject row, String field) {
        // isNull is true for JSON null and for an absent key, so both give "".
        return row.isNull(field) ? "" : row.optString(field, "");
    }

    private static BigDecimal decimal(JSONObject row, String field) {
        return new BigDecimal(text(row, field));
    }

    private static JSONArray ler(String servidor, String sql) throws Exception {
        String base = servidor == null
                ? ""
                : servidor.trim().replaceAll("/+$", "");
        HttpURLConnection connection =
                (HttpURLConnection) new URL(base + "/api/mysql.php").openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty(
                "Content-Type",
                "application/json; charset=utf-8"
        );
        try {
            JSONObject request = new JSONObject();
            request.put("funcao", "ler");
            // NO_WRAP keeps the encoded SQL on one line inside the JSON string.
            request.put("comando", Base64.encodeToString(
                    sql.getBytes(StandardCharsets.UTF_8),
                    Base64.NO_WRAP
            ));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            // A non-200 reply throws before the body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("Account lookup failed");
            }
            try (InputStream in = connection.getInputStream();
                 ByteArrayOutputStream bytes = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, count);
                }
                JSONObject response = new JSONObject(bytes.toString("UTF-8"));
                if (response.getInt("status") != 0) {
                    throw new IllegalStateException("Account lookup rejected");
                }
                // When linhas is 0 the method returns at once, so "dados" need not be present.
                if (response.getInt("linhas") == 0) {
                    return new JSONArray();
                }
                return new JSONArray(new String(
                        Base64.decode(response.getString("dados"), Base64.DEFAULT),
                        StandardCharsets.UTF_8
                ));
            }
        } finally {
            // Runs on every path, including thrown errors, so the connection is always released.
            connection.disconnect();
        }
    }
}
