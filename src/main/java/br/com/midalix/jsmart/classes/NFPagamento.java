/*
 * Wraps the detPag output of every detpagto entry in pag, then adds vTroco only when change is
 * positive. detpagto must be set before xmlout runs.
 */
package br.com.midalix.jsmart.classes;

import br.com.midalix.jsmart.pub;

import java.util.ArrayList;

public class NFPagamento
{
    public ArrayList<NFDetPagto> detpagto = null;
    public double vtroco = 0;

    public String xmlout()
    {
        String saida = "<pag>";
        for(int i = 0; i < detpagto.size(); i++)
        {
            saida += detpagto.get(i).xmlout();
        }
        if(vtroco > 0)
        {
            saida += "<vTroco>" + pub.FormataSQL(vtroco, "0.00") + "</vTroco>";
        }
        saida += "</pag>";
        return saida;
    }
}
