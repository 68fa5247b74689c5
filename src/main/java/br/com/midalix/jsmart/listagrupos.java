/*
 * Plain holder pairing a long code with a description, no behavior.
 */
package br.com.midalix.jsmart;

public class listagrupos {
    public long codgrupo;
    public String  descricao;
}
