/*
 * Writes one dup installment with its number, its due date through pub.FormataData as yyyy-MM-dd,
 * and its amount with the pattern 0.00. NFCobranca emits one of these per list entry.
 */
package br.com.midalix.jsmart.classes;

import br.com.midalix.jsmart.pub;

import java.util.Date;

public class NFDuplicata
{
    public String ndup;
    public Date dvenc;
    public double vdup = 0;

    public String xmlout()
    {
        String saida = "<dup>";
        // A null ndup passes through escapeXml as null and concatenates as the text null.
        saida += "<nDup>" + escapeXml(ndup) + "</nDup>";
        saida += "<dVenc>" + pub.FormataData(dvenc, "yyyy-MM-dd") + "</dVenc>";
        saida += "<vDup>" + pub.FormataSQL(vdup, "0.00") + "</vDup>";
        saida += "</dup>";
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
