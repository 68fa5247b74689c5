/*
 * Plain holder of public mutable fields with no constructor, defaults or methods: identification,
 * address and contact strings, numeric codes, certificate and token settings, and the juros and
 * crt values.
 */
package br.com.midalix.jautoa.classes;

public class Empresa {
    public long id;
    public String nome;
    public String fantasia;
    public String cnpj;
    public String ie;
    public String logradouro;
    public String numero;
    public String complemento;
    public String bairro;
    public String cidade;
    public String uf;
    public String cep;
    public long codibge;
    public String fones;
    public String logo;
    public String certificado;
    public int idtoken;
    public String token;
    public String senhacert;
    public double juros;
    public int crt;
}
