/*
 * Runs one read query against the server's /api/mysql.php endpoint and blocks until the rows
 * arrive; CardapioController calls it on its background executor. The SQL is sent Base64-encoded
 * in a JSON envelope with funcao "ler". The reply carries a status, a row count and the rows as
 * Base64-encoded JSON.
 */
package br.com.midalix.jsmart;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/** Cliente mínimo e síncrono do endpoint MySQL JSON. */
final class JanusConsulta {
    private JanusConsulta() { }

    static JSONArray ler(String servidor, String sql) throws Exception {
        String base = servidor == null ? "" : servidor.trim()
                .replaceAll("/+$", "");
        HttpURLConnection conexao =
                (HttpURLConnection) new URL(base + "/api/mysql.php")
                        .openConnection();
        // Connecting and each read wait at most 15 seconds before throwing.
        conexao.setConnectTimeout(15_000);
        conexao.setReadTimeout(15_000);
        conexao.setRequestMethod("POST");
        conexao.setDoOutput(true);
        conexao.setRequestProperty("Content-Type",
                "application/json; charset=utf-8");
        try {
            JSONObject envelope = new JSONObject();
            envelope.put("funcao", "ler");
            envelope.put("comando", Base64.encodeToString(sql.getBytes(
                    StandardCharsets.UTF_8), Base64.NO_WRAP));
            try (OutputStream saida =
                    conexao.getOutputStream()) {
                saida.write(envelope.toString()
                        .getBytes(StandardCharsets.UTF_8));
            }
            // Any response other than HTTP 200 throws before the body is read, and a nonzero
            // status in the body throws as well.
            if (conexao.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IllegalStateException("Account lookup failed");
            try (InputStream entrada = conexao.getInputStream();
                 ByteArrayOutputStream bruto =
                         new ByteArrayOutputStream()) {
                byte[] dados = new byte[4096];
                int lidos;
                while ((lidos = entrada.read(dados)) != -1)
                    bruto.write(dados, 0, lidos);
                JSONObject retorno = new JSONObject(bruto.toString("UTF-8"));
                if (retorno.getInt("status") != 0)
                    throw new IllegalStateException(
                            "Account lookup rejected");
                // A zero row count returns an empty array without reading dados; otherwise dados
                // is decoded from Base64 and parsed as a JSON array.
                if (retorno.getInt("linhas") == 0)
                    return new JSONArray();
                return new JSONArray(new String(Base64.decode(
                        retorno.getString("dados"), Base64.DEFAULT),
                        StandardCharsets.UTF_8));
            }
        } finally {
            // The connection is released on success and on every exception path.
            conexao.disconnect();
        }
    }
}
