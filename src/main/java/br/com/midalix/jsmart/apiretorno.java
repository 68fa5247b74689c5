/*
 * Plain holder with two public strings and two ints, no behavior.
 */
package br.com.midalix.jsmart;

public class apiretorno {
    public String erro;
    public String dados;
    public int linhas;
    public int status;
}
