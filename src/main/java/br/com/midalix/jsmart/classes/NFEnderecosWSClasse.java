package br.com.midalix.jsmart.classes;

/**
 * Same shape as EnderecosWS, but with a long id.
 */
public class NFEnderecosWSClasse
{
    public long id;
    public String uf;
    public int modelo;
    public String homologacao;
    public String producao;
    public String operacao;
}
