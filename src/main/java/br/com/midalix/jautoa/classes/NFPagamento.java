/*
 * Wraps the NFDetPagto entries in a <pag> element, followed by <vTroco> only when vtroco is
 * positive.
 */
package br.com.midalix.jautoa.classes;

import br.com.midalix.jautoa.pub;

import java.util.ArrayList;

public class NFPagamento {
    public ArrayList<NFDetPagto> detpagto;
    public double vtroco;

    public NFPagamento(){
        detpagto = null;
        vtroco = 0.00;
    }

    public String xmlout() {
        String result;

        result = "<pag>";

        int i;
        // detpagto defaults to null, so it must be set before xmlout is called or this loop
        // throws.
        for (i=0; i < detpagto.size(); i++) {
            result += detpagto.get(i).xmlout();
        }

        if(vtroco > 0.00)
            result += "<vTroco>"+pub.FormataSQL(Double.valueOf(vtroco), "0.00")+"</vTroco>";

        result += "</pag>";

        return result;
    }
}
