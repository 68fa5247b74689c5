/*
 * Builds the <cobr> XML fragment. It writes a <fat> block with the number and amounts, then one
 * <dup> element per list entry, each rendered by NFDuplicata.xmlout.
 */
package br.com.midalix.jautoa.classes;

import br.com.midalix.jautoa.pub;

import java.util.ArrayList;

public class NFCobranca {
    public String  nfat;
    public double  vorig;
    public double  vdesc;
    public double  vliq;
    public ArrayList<NFDuplicata> dup;

    public NFCobranca(){
        nfat = "";
        vorig = 0.00;
        vdesc = 0.00;
        vliq = 0.00;
        dup = null;
    }

    public String xmlout() {
        String result;
        result = "<cobr><fat><nFat>" + nfat + "</nFat>";
        result += "<vOrig>"+pub.FormataSQL(vorig, "0.00")+"</vOrig>";

        // vDesc and vLiq are optional, and zero or negative values leave the tag out entirely.
        if(vdesc > 0.00)
            result += "<vDesc>"+pub.FormataSQL(vdesc, "0.00")+"</vDesc>";

        if(vliq > 0.00)
            result += "<vLiq>"+pub.FormataSQL(Double.valueOf(vliq), "0.00")+"</vLiq>";

        result += "</fat>";

        // dup defaults to null, which writes no <dup> elements.
        if(dup != null){
            int i;
            for (i=0; i < dup.size(); i++) {
                result += dup.get(i).xmlout();
            }
        }

        result += "</cobr>";

        return result;
    }
}
