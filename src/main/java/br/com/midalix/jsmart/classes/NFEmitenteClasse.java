/*
 * Serializes the issuer as an emit element with its identifier, names, enderemit as enderEmit, IE,
 * optional IEST and CRT. Every string field and enderemit are dereferenced, so all must be set.
 */
package br.com.midalix.jsmart.classes;

public class NFEmitenteClasse
{
    public String cnpj;
    public String xnome;
    public String xfant;
    public NFEnderecoClasse enderemit;
    public String ie;
    public String iest;
    public int crt;

    public String xmlout()
    {
        String saida = "<emit>";
        // Uses the same rule as the recipient: under 12 trimmed characters means CPF, otherwise
        // CNPJ.
        if(cnpj.trim().length() < 12)
        {
            saida += "<CPF>" + escapeXml(cnpj.trim()) + "</CPF>";
        }
        else
        {
            saida += "<CNPJ>" + escapeXml(cnpj.trim()) + "</CNPJ>";
        }
        saida += "<xNome>" + escapeXml(xnome.trim()) + "</xNome>";
        saida += "<xFant>" + escapeXml(xfant.trim()) + "</xFant>";
        saida += enderemit.xmlout("E");
        saida += "<IE>" + escapeXml(ie.trim()) + "</IE>";
        // IEST is tested before trimming, so spaces alone still produce an empty IEST tag.
        if(!iest.isEmpty())
        {
            saida += "<IEST>" + escapeXml(iest.trim()) + "</IEST>";
        }
        saida += "<CRT>" + String.valueOf(crt) + "</CRT>";
        saida += "</emit>";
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
