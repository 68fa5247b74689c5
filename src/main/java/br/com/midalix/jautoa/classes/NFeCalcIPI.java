/*
 * Holds an IPI tax code and rate, both starting at zero.
 */
package br.com.midalix.jautoa.classes;

public class NFeCalcIPI
{
        public int cst = 0;
        public double aliquota = 0;
}
