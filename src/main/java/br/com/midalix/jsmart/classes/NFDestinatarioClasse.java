/*
 * Serializes the recipient as a dest element. The fields cnpj, xnome, indiedest, ie and email are
 * all dereferenced, so none may be null, while enderdest is optional.
 */
package br.com.midalix.jsmart.classes;

public class NFDestinatarioClasse
{
    public String cnpj;
    public String xnome;
    public NFEnderecoClasse enderdest;
    public String indiedest;
    public String ie;
    public String email;

    public String xmlout()
    {
        String saida = "<dest>";
        // A trimmed identifier under 12 characters is written as a CPF, otherwise as a CNPJ; for
        // example, 11 digits gives CPF and 14 digits gives CNPJ.
        if(cnpj.trim().length() < 12)
        {
            saida += "<CPF>" + escapeXml(cnpj.trim()) + "</CPF>";
        }
        else
        {
            saida += "<CNPJ>" + escapeXml(cnpj.trim()) + "</CNPJ>";
        }
        // The address sits inside the name check, so an empty xnome also drops enderdest.
        if(!xnome.isEmpty())
        {
        saida += "<xNome>" + escapeXml(xnome.trim()) + "</xNome>";
            if(enderdest != null)
            {
                saida += enderdest.xmlout("D");
            }
        }
        saida += "<indIEDest>" + escapeXml(indiedest.trim()) + "</indIEDest>";
        // Emptiness is tested before trimming, so a value of only spaces still emits an empty tag.
        if(!ie.isEmpty())
        {
            saida += "<IE>" + escapeXml(ie.trim()) + "</IE>";
        }
        if(!email.isEmpty())
        {
            saida += "<email>" + escapeXml(email.trim()) + "</email>";
        }
        saida += "</dest>";
        return saida;
    }

    private static String escapeXml(String s)
    {
        if(s == null)
        {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
