/*
 * IPI parameters; CalcularIPI passes aliquota and cst to Calculos.calcIPI.
 */
package br.com.midalix.jsmart.classes;

public class NFeCalcIPI {

    public int cst=0;
    public double aliquota=0;

    public NFeCalcIPI(){
    }

}
