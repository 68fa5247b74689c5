/*
 * Builds and reads customer records by phone number through the JSON SQL endpoint. Names and
 * phones are first normalised by ComandaCliente. telefone then reduces a phone to an area code
 * plus local number, which buscarSql and inserirSql split into the DDD column and the local
 * digits. consultar sends the search through JanusConsulta.ler and turns each returned row into a
 * Cliente.
 */
package br.com.midalix.jsmart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Dados cadastrais de cliente em representação canônica. */
final class CadastroCliente {
    static final int LIMITE_NOME = 50;

    private CadastroCliente() { }

    /**
     * Accepts only 10 or 11 digits after dropping a leading 55 country code, and returns ""
     * otherwise; "+55 (11) 98765-4321" gives 5511987654321, which has 13 digits and starts with
     * 55, so the result is 11987654321.
     */
    static String telefone(String valor) {
        String digitos = ComandaCliente.telefone(valor);
        if ((digitos.length() == 12 || digitos.length() == 13)
                && digitos.startsWith("55"))
                digitos = digitos.substring(2);
        return digitos.length() == 10 || digitos.length() == 11
                ? digitos : "";
    }

    /**
     * Splits at the first space of the normalised name, so "  Ana  Maria Silva " gives ["Ana",
     * "Maria Silva"], and a single word gives an empty surname.
     */
    static String[] separarNome(String valor) {
        String inteiro = ComandaCliente.nome(valor);
        int espaco = inteiro.indexOf(' ');
        return espaco < 0
                ? new String[]{inteiro, ""}
                : new String[]{inteiro.substring(0, espaco),
                        inteiro.substring(espaco + 1)};
    }

    /**
     * The outer nome call trims the joining space again, so an empty surname yields just the first
     * name with no trailing blank.
     */
    static String nomeCompleto(String nome, String sobrenome) {
        return ComandaCliente.nome(ComandaCliente.nome(nome)
                + " " + ComandaCliente.nome(sobrenome));
    }

    /**
     * Matches a stored number with or without the 55 prefix in any of the three phone columns, or
     * the bare local number when the DDD column equals the area code; for 11987654321 that is
     * local 987654321, comDdi 5511987654321 and ddd 11.
     */
    static String buscarSql(String telefoneInformado) {
        String telefone = telefone(telefoneInformado);
        if (telefone.isEmpty())
            throw new IllegalArgumentException(
                    "Telefone com DDD obrigatório");
        String local = PedidoCustomization.sqlText(
                telefone.substring(2));
        String inteiro = PedidoCustomization.sqlText(telefone);
        String comDdi = PedidoCustomization.sqlText("55" + telefone);
        int ddd = Integer.parseInt(telefone.substring(0, 2));
        StringBuilder condicoes = new StringBuilder();
        String[] colunas = {"Telefone1", "Telefone2", "Telefone3"};
        for (String coluna : colunas) {
            // Strips spaces, dashes, parentheses, plus signs and dots from the column inside SQL,
            // so a stored "(11) 98765-4321" compares equal to 11987654321.
            String normalizada = "COALESCE(" + coluna + ", '')";
            for (String caractere : new String[]{
                    " ", "-", "(", ")", "+", "."})
                normalizada = "REPLACE(" + normalizada
                        + ", '" + caractere + "', '')";
            if (condicoes.length() > 0)
                condicoes.append(" OR ");
            condicoes.append("(").append(normalizada)
                    .append(" IN (").append(inteiro)
                    .append(", ").append(comDdi)
                    .append(") OR (DDD = ").append(ddd)
                    .append(" AND ").append(normalizada)
                    .append(" = ").append(local).append("))");
        }
        return "SELECT Cliente, Nome FROM clientes"
                + " WHERE Cliente > 1 AND (" + condicoes + ")"
                + " ORDER BY Nome, Cliente;";
    }

    /**
     * Any row with code 1 or less aborts the whole lookup instead of being skipped; a missing
     * Cliente counts here because optLong reads it as 0.
     */
    static List<Cliente> consultar(String servidor, String telefone)
            throws Exception {
        JSONArray linhas = JanusConsulta.ler(servidor,
                buscarSql(telefone));
        ArrayList<Cliente> encontrados = new ArrayList<>();
        for (int i = 0; i < linhas.length(); i++) {
            Cliente cliente = new Cliente(linhas.getJSONObject(i));
            if (cliente.codigo <= 1)
                throw new IllegalStateException(
                        "Código de cliente inválido");
            encontrados.add(cliente);
        }
        return encontrados;
    }

    /**
     * The phone must already pass telefone, since an empty result makes substring(0, 2) throw. On
     * an empty table MAX(Cliente) is NULL, so the new code is 2, which keeps codes above the 1
     * that buscarSql excludes; the aggregate SELECT still yields one row.
     */
    static String inserirSql(String nomeCompleto, String telefoneInformado) {
        String telefone = telefone(telefoneInformado);
        // LAST_INSERT_ID(expr) guarda o código gerado para a conexão.
        return "INSERT INTO clientes (Cliente, Nome, Tipo, DDD,"
                + " Telefone1, CEP)"
                + " SELECT LAST_INSERT_ID(GREATEST(COALESCE(MAX(Cliente), 1), 1) + 1),"
                + " " + PedidoCustomization.sqlText(nomeCompleto) + ", 'F', "
                + Integer.parseInt(telefone.substring(0, 2)) + ", "
                + PedidoCustomization.sqlText(telefone.substring(2))
                + ", 0 FROM clientes;";
    }

    static final class Cliente {
        final long codigo;
        final String nome;

        Cliente(JSONObject linha) {
            codigo = linha.optLong("Cliente");
            nome = linha.isNull("Nome") ? "" : ComandaCliente.nome(
                    linha.optString("Nome"));
        }
    }
}
