/*
 * Writes one detPag entry: the payment type padded with the pattern 00 and the amount, plus a card
 * group only when tpintegra is 1.
 */
package br.com.midalix.jsmart.classes;

import br.com.midalix.jsmart.pub;

public class NFDetPagto
{
    /**
     * The defaults are type 1 with no card integration, so a bare instance produces only tPag and
     * vPag.
     */
    public int tpag = 1;
    public double vpag = 0;
    public int tpintegra = 0;
    public String cnpj = "";
    public int tband = 0;
    public String caut = "";

    public String xmlout()
    {
        String saida = "<detPag>";
        saida += "<tPag>" + pub.format(tpag, "00") + "</tPag>";
        saida += "<vPag>" + pub.FormataSQL(vpag, "0.00") + "</vPag>";
        // Inside the card group, CNPJ is always written, tBand only when it is above zero and cAut
        // only when it is non-empty. Any tpintegra other than 1 omits the whole group.
        if(tpintegra == 1)
        {
            saida += "<card>";
            saida += "<tpIntegra>" +  String.valueOf(tpintegra) + "</tpIntegra>";
            saida += "<CNPJ>" + escapeXml(cnpj) + "</CNPJ>";
            if(tband > 0)
            {
                saida += "<tBand>" + pub.format(tband, "00") + "</tBand>";
            }
            if(!caut.isEmpty())
            {
                saida += "<cAut>" + escapeXml(caut) + "</cAut>";
            }
            saida += "</card>";
        }
        saida += "</detPag>";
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
