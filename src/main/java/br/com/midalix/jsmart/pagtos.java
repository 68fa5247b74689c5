/*
 * Holds a type and an amount, which default to empty and zero.
 */
package br.com.midalix.jsmart;

public class pagtos {
    public String tipo = "";
    public double valor = 0.00;
}
