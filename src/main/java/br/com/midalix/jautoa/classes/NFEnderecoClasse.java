/*
 * Renders an address as child elements, wrapped in <enderDest> or <enderEmit> depending on the
 * local code. Both the destination and issuer classes call it.
 */
package br.com.midalix.jautoa.classes;

import br.com.midalix.jautoa.pub;

public class NFEnderecoClasse {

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

    public String xmlout(String local){
        String result = "";
        // Only "D" and "E" add a wrapper, and any other value returns the children unwrapped. A
        // null local throws a NullPointerException.
        if(local.equals("D"))
            result = "<enderDest>";

        if(local.equals("E"))
            result += "<enderEmit>";

        result += "<xLgr>"+xlgr.trim()+"</xLgr>";
        result += "<nro>"+nro.trim()+"</nro>";

        // xCpl and fone are optional and skipped when empty, but every string field must be
        // non-null.
        if(!xcpl.isEmpty())
            result += "<xCpl>"+xcpl.trim()+"</xCpl>";

        result += "<xBairro>"+xbairro.trim()+"</xBairro>";
        // The numeric codes are formatted with fixed patterns of 7, 8 and 4 zero digits.
        result += "<cMun>"+pub.format(cmun, "0000000")+"</cMun>";
        result += "<xMun>"+xmun.trim()+"</xMun>";
        result += "<UF>"+uf.trim()+"</UF>";
        result += "<CEP>"+pub.format(cep, "00000000")+"</CEP>";
        result += "<cPais>"+pub.format(cpais, "0000")+"</cPais>";
        result += "<xPais>"+xpais.trim()+"</xPais>";

        if(!fone.isEmpty())
            result += "<fone>"+fone.trim()+"</fone>";

        if(local.equals("D"))
            result += "</enderDest>";

        if(local.equals("E"))
            result += "</enderEmit>";

        return result;
    }
}
