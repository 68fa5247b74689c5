/*
 * Renders one <dup> element from the number, the due date formatted with the yyyy-MM-dd pattern,
 * and the amount. ndup and dvenc get no defaults.
 */
package br.com.midalix.jautoa.classes;

import br.com.midalix.jautoa.pub;

import java.util.Date;

public class NFDuplicata {
    public String ndup;
    public Date dvenc;
    public double vdup;

    public NFDuplicata() {
        vdup = 0.00;
    }

    public String xmlout(){
        String result;
        result = "<dup><nDup>"+ndup+"</nDup><dVenc>"+pub.FormataData(dvenc, "yyyy-MM-dd")+"</dVenc>";
        result += "<vDup>"+pub.FormataSQL(vdup, "0.00")+"</vDup></dup>";

        return result;
    }
}
