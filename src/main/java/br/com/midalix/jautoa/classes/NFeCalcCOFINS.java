/*
 * Holds a COFINS tax code, rate and value, all starting at zero.
 */
package br.com.midalix.jautoa.classes;

public class NFeCalcCOFINS
{
    public int cst = 0;
    public double aliquota = 0;
    public double valor = 0;
}
