/*
 * Holds homologacao, producao and operacao strings keyed by uf and modelo.
 */
package br.com.midalix.jsmart.classes;

public class EnderecosWS
{
    public int id;
    public String uf;
    public int modelo;
    public String homologacao;
    public String producao;
    public String operacao;
}
