/*
 * Builds one <detPag> element with payment type and amount, plus an optional <card> block. The
 * constructor sets defaults that produce the minimal form.
 */
package br.com.midalix.jautoa.classes;

import br.com.midalix.jautoa.pub;

public class NFDetPagto {
    public int tpag;
    public double vpag;
    public int tpintegra;
    public String cnpj;
    public int tband;
    public String caut;

    public NFDetPagto(){
        tpag = 1; // Dinheiro
        vpag = 0.00;
        tpintegra = 0;
        cnpj = "";
        tband = 0;
        caut = "";
    }

    public String xmlout(){
        String result;
        result = "<detPag><tPag>"+pub.format(tpag, "00")+"</tPag>";

        result += "<vPag>"+pub.FormataSQL(vpag, "0.00")+"</vPag>";

        // Only tpintegra equal to 1 writes <card>, and any other value, including the default 0,
        // leaves it out. Inside it, tBand appears only when positive and cAut only when non-empty.
        if(tpintegra == 1) {
            result += "<card>";
            result += "<tpIntegra>"+String.valueOf(tpintegra)+"</tpIntegra>";
            result += "<CNPJ>"+cnpj+"</CNPJ>";
            if(tband > 0)
                result += "<tBand>"+pub.format(tband, "00")+"</tBand>";
            if(!caut.isEmpty())
                result += "<cAut>"+caut+"</cAut>";
            result += "</card>";
        }

        result += "</detPag>";

        return result;
    }
}
