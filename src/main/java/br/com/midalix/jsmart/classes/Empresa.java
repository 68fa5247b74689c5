/*
 * Plain data holder for a company's registration, address, contact, tax regime, token and
 * certificate fields. It has no methods, so callers fill and read the public fields directly.
 */
package br.com.midalix.jsmart.classes;

public class Empresa
{
    public long id;
    public String cnpj;
    public String ie;
    public String nome;
    public String fantasia;
    public String logradouro;
    public String numero;
    public String complemento;
    public String bairro;
    public String cidade;
    public long codibge;
    public String uf;
    public String fones;
    public String cep;
    public double juros;
    public String logo;
    public int crt;
    public String token;
    public int idtoken;
    public String certificado;
    public String senhacert;
}
