/*
 * Writes the cobr group: one fat element with the invoice number and amounts, followed by a dup
 * element for each entry in dup when that list is set.
 */
package br.com.midalix.jsmart.classes;

import br.com.midalix.jsmart.pub;

import java.util.ArrayList;

public class NFCobranca
{
    public String nfat = "";
    public double vorig = 0;
    public double vdesc = 0;
    public double vliq = 0;

    public ArrayList<NFDuplicata> dup = null;

    public String xmlout()
    {
        String saida = "<cobr>";
        saida += "<fat>";
        saida += "<nFat>" + escapeXml(nfat) + "</nFat>";
        saida += "<vOrig>" + pub.FormataSQL(vorig, "0.00") + "</vOrig>";
        // vOrig is always written, while vDesc and vLiq appear only when positive, so zero or
        // negative values leave those tags out.
        if(vdesc > 0) 
        {
            saida += "<vDesc>" + pub.FormataSQL(vdesc, "0.00") + "</vDesc>";
        }
        if(vliq > 0) 
        {
            saida += "<vLiq>" + pub.FormataSQL(vliq, "0.00") + "</vLiq>";
        }
        saida += "</fat>";
        if(dup!= null) 
        {
            for(int i = 0; i < dup.size(); i++)
            {
                saida += dup.get(i).xmlout();
            }
        }
        saida += "</cobr>";
        return saida;
    }

    /**
     * The ampersand is replaced first, so the entities added by the later replacements are not
     * escaped a second time; a null input returns null.
     */
    private static String escapeXml(String s)
    {
        if(s == null)
        {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
