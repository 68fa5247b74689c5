/*
 * Builds the <dest> XML fragment from public fields, escaping each text value and embedding the
 * address from NFEnderecoClasse.xmlout("D").
 */
package br.com.midalix.jautoa.classes;

public class NFDestinatarioClasse {
    public String cnpj;
    public String xnome;
    public String indiedest;
    public String ie;
    public String email;
    public NFEnderecoClasse enderdest;

    public String xmlout(){
        String result = "";
        // Fewer than 12 trimmed characters selects CPF, otherwise CNPJ: an 11-digit value gives
        // <CPF> and a 14-digit one gives <CNPJ>. cnpj, xnome, indiedest, ie and email must be
        // non-null.
        if(cnpj.trim().length() < 12)
            result = "<dest><CPF>"+escapeXml(cnpj.trim())+"</CPF>";
        else
            result = "<dest><CNPJ>"+escapeXml(cnpj.trim())+"</CNPJ>";

        // The address is written only when a name is present.
        if(!xnome.isEmpty()) {
            result += "<xNome>" + escapeXml(xnome.trim()) + "</xNome>";
            if( enderdest != null )
                result += enderdest.xmlout("D");
        }

        result += "<indIEDest>"+escapeXml(indiedest.trim())+"</indIEDest>";

        if(!ie.isEmpty())
            result += "<IE>"+escapeXml(ie.trim())+"</IE>";

        if(!email.isEmpty())
            result += "<email>"+escapeXml(email.trim())+"</email>";

        result += "</dest>";

        return result;
    }

    /**
     * Ampersand is replaced first so the entities added by later replacements are not escaped
     * again.
     */
    private static String escapeXml(String s) {
        if (s == null)
            return null;
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
