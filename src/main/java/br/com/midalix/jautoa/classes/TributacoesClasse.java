/*
 * Plain record of tax settings: ICMS, ST, IPI, PIS and COFINS codes and rates, plus filial,
 * operacao, produto, an NCM range, CFOP and texts. No field has an initializer, so numbers start
 * at zero and Strings start at null.
 */
package br.com.midalix.jautoa.classes;

public class TributacoesClasse
{
    public double ipiAliquota;
    public int icmsCST;
    public double aliquota;
    public double reducaoBase;
    public int cofinsCST;
    public double cofinsAliq;
    public double cofinsUnit;
    public int pisCST;
    public double pisAliquota;
    public double pisUnid;
    public int idpt;
    public int filial;
    public int operacao;
    public double valorPauta;
    public String beneficio;
    public int produto;
    public int modoST;
    public double stMVA;
    public double stAliquota;
    public double fcp;
    public String ncmIni;
    public String ncmFim;
    public String motDeson;
    public String mensagem;
    public int ipiCST;
    public String destino;
    public String cfop;
    public double stReducaoBase;
    public double fcpST;
}
