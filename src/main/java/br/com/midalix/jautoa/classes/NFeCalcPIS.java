/*
 * Holds a PIS tax code, rate and value, all starting at zero.
 */
package br.com.midalix.jautoa.classes;

public class NFeCalcPIS
{
    public int cst = 0;
    public double aliquota = 0.00;
    public double valor = 0.00;
}
