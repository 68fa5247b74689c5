/*
 * PIS parameters; CalcularPIS chooses its Calculos routine by cst.
 */
package br.com.midalix.jsmart.classes;

public class NFeCalcPIS {

    public int cst=0;
    public double aliquota=0;
    public double valor=0;

    public NFeCalcPIS(){
    }

}
