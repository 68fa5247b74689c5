/*
 * Plain holder of public fields, with no defaults or behavior.
 */
package br.com.midalix.jautoa.classes;

public class EnderecosWS {
    public int id;
    public String uf;
    public String homologacao;
    public String producao;
    public String operacao;
    public int modelo;
}
