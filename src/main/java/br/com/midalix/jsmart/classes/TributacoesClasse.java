/*
 * Plain data holder with public fields and no behaviour of its own. Unlike the NF classes here,
 * its String fields have no initializer, so they stay null until assigned; the numeric fields
 * start at zero.
 */
package br.com.midalix.jsmart.classes;

/**
 * Tax rule record, filled by Faturar.LerTributacao from a prod_trib or ncm_trib row.
 */
public class TributacoesClasse {
    public int operacao;
    public int idpt;
    public String mensagem;
    public int produto;
    public int modoST;
    public String ncmIni;
    public String ncmFim;
    public int filial;
    public String destino;
    public int icmsCST;
    public int ipiCST;
    public int pisCST;
    public int cofinsCST;
    public double aliquota;
    public double stMVA;
    public double stAliquota;
    public double reducaoBase;
    public double stReducaoBase;
    public double ipiAliquota;
    public double pisAliquota;
    public double pisUnid;
    public double cofinsAliq;
    public double cofinsUnit;
    public String cfop;
    public double fcp;
    public String beneficio;
    public String motDeson;
    public double fcpST;
    public double valorPauta;
}
