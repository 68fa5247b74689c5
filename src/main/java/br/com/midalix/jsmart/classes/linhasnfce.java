/*
 * Plain holder pairing a linha string with its int tamanho.
 */
package br.com.midalix.jsmart.classes;

public class linhasnfce {
    public String linha;
    public int tamanho;
    public linhasnfce(){}
}
