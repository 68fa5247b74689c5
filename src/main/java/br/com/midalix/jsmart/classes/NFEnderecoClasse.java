/*
 * Serializes an address, with tipo choosing the wrapper: D gives enderDest for the recipient and E
 * gives enderEmit for the issuer. Numeric codes are held as ints and passed through pub.format
 * patterns. Each string except the optional xcpl and fone is written trimmed and escaped, so none
 * may be null.
 */
package br.com.midalix.jsmart.classes;

import br.com.midalix.jsmart.pub;

public class NFEnderecoClasse
{
    public String xlgr;
    public String nro;
    public String xcpl;
    public String xbairro;
    public int cmun;
    public String xmun;
    public String uf;
    public int cep;
    public int cpais;
    public String xpais;
    public String fone;

    public String xmlout(String tipo)
    {
        String saida = "";
        // Any tipo other than D or E leaves saida empty here and adds no closing tag at the end,
        // returning the child tags with no wrapper.
        if(tipo.equals("D"))
            saida = "<enderDest>";
        if(tipo.equals("E"))
            saida = "<enderEmit>";
        saida += "<xLgr>" + escapeXml(xlgr.trim()) + "</xLgr>";
        saida += "<nro>" + escapeXml(nro.trim()) + "</nro>";
        if(!xcpl.isEmpty())
        {
            saida += "<xCpl>" + escapeXml(xcpl.trim()) + "</xCpl>";
        }
        saida += "<xBairro>" + escapeXml(xbairro.trim()) + "</xBairro>";
        // cMun, CEP and cPais use zero patterns of seven, eight and four digits, since the int
        // fields carry no leading zeros.
        saida += "<cMun>" + pub.format(cmun, "0000000") + "</cMun>";
        saida += "<xMun>" + escapeXml(xmun.trim()) + "</xMun>";
        saida += "<UF>" + escapeXml(uf.trim()) + "</UF>";
        saida += "<CEP>" + pub.format(cep, "00000000") + "</CEP>";
        saida += "<cPais>" + pub.format(cpais, "0000") + "</cPais>";
        saida += "<xPais>" + escapeXml(xpais.trim()) + "</xPais>";
        if(!fone.isEmpty())
        {
            saida += "<fone>" + escapeXml(fone.trim()) + "</fone>";
        }
        if(tipo.equals("D"))
            saida += "</enderDest>";
        if(tipo.equals("E"))
            saida += "</enderEmit>";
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
