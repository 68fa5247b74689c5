/*
 * Writes the transp XML fragment from public fields. modFrete is always written, a transporta
 * block only when xnome is set, and a vol block only when the quantity or either weight is
 * non-zero.
 */
package br.com.midalix.jautoa.classes;

import br.com.midalix.jautoa.pub;

public class NFTransporte
{
    public int modfrete = 9;
    public String cnpj="";
    public String xnome="";
    public String ie="";
    public String xender="";
    public String xmun="";
    public String uf="";
    public int qvol = 0;
    public String esp="";
    public String marca="";
    public String nvol="";
    public double pesol=0;
    public double pesob = 0;


    public String xmlout()
    {
        String xml = "<transp><modFrete>" + String.valueOf(modfrete)+"</modFrete>";
        // With xnome empty, the document, IE, address, city and UF are all left out even if they
        // are filled.
        if (!xnome.isEmpty())
        {
            xml += "<transporta>";
            // A trimmed document under 12 characters is written as CPF, otherwise as CNPJ; an
            // 11-digit number gives CPF and a 14-digit one gives CNPJ.
            if (!cnpj.isEmpty())
                if (cnpj.trim().length()<12)
                    xml += "<CPF>" + cnpj + "</CPF>";
                else
                    xml +="<CNPJ>"+cnpj+"</CNPJ>";
            xml += "<xNome>"+xnome+"</xNome>";
            if (!ie.isEmpty())
                xml += "<IE>" + ie + "</IE>";
            if (!xender.isEmpty())
                xml +="<xEnder>"+xender+"</xEnder>";
            if (!xmun.isEmpty())
                xml +="<xMun>"+xmun+"</xMun>";
            if (!uf.isEmpty())
                xml +="<UF>"+uf+"</UF>";
            xml +="</transporta>";
        }
        // The block opens on any non-zero value, but each inner element needs a positive one.
        // Species, brand and numbering appear only when qvol is above zero, and weights use
        // pattern 0.000.
        if (qvol!=0 || pesol!=0 || pesob!= 0)
        {
            xml +="<vol>";
            if (qvol > 0) {
                xml += "<qVol>" + String.valueOf(qvol) + "</qVol>";
                if (!esp.isEmpty())
                    xml += "<esp>" + esp + "</esp>";
                if (!marca.isEmpty())
                    xml += "<marca>" + marca + "</marca>";
                if (!nvol.isEmpty())
                    xml += "<nVol>" + nvol + "</nVol>";
            }
            if (pesol>0)
                xml += "<pesoL>"+ pub.FormataSQL(pesol, "0.000")+"</pesoL>";
            if (pesob>0)
                xml += "<pesoB>"+pub.FormataSQL(Double.valueOf(pesob), "0.000")+"</pesoB>";
            xml += "</vol>";
        }
        xml +="</transp>";
        return xml;
    }
}
