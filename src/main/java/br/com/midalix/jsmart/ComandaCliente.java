/*
 * Normalises customer names and phone digits and packs them into one comanda text, name then " |
 * Tel.: " then phone, which ler splits back apart.
 */
package br.com.midalix.jsmart;

/** Representações canônicas de cliente usadas em comandas. */
final class ComandaCliente {
    private static final String PHONE_MARKER = " | Tel.: ";

    private ComandaCliente() { }

    static String nome(String valor) {
        // Collapses any run of whitespace into one space, so "  Ana \t Maria " becomes "Ana
        // Maria".
        return valor == null ? "" : valor.trim().replaceAll("\\s+", " ");
    }

    static String telefone(String valor) {
        String informado = valor == null ? "" : valor.trim();
        // Only digits, whitespace, parentheses, dots, dashes and plus signs are allowed; anything
        // else, or fewer than 10 or more than 15 digits, gives "".
        if (!informado.matches("[+0-9\\s().-]+"))
            return "";
        String digitos = informado.replaceAll("[^0-9]", "");
        return digitos.length() >= 10 && digitos.length() <= 15
                ? digitos : "";
    }

    static String identificar(String nome, String telefone) {
        return nome(nome) + PHONE_MARKER + telefone(telefone);
    }

    /**
     * Splits at the last marker, so "Ana | Tel.: (11) 98765-4321" reads as ["Ana", "11987654321"];
     * null or the text "null" gives two empty strings.
     */
    static String[] ler(String texto) {
        if (texto == null || texto.equals("null"))
            return new String[]{"", ""};
        int marcador = texto.lastIndexOf(PHONE_MARKER);
        if (marcador < 0)
            return new String[]{nome(texto), ""};
        return new String[]{nome(texto.substring(0, marcador)),
                telefone(texto.substring(
                        marcador + PHONE_MARKER.length()))};
    }
}
