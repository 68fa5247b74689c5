/*
 * Plain field holder matching EnderecosWS, except that id is a long.
 */
package br.com.midalix.jautoa.classes;

public class NFEnderecosWSClasse {
    public long id;
    public String uf;
    public String homologacao;
    public String producao;
    public String operacao;
    public int modelo;
}
