/*
 * ICMS parameters that CalcularICMS hands to the Calculos routines chosen by cst. For CST 90 and
 * 900, the bicms900, vicms900, bst900 and vst900 values are copied directly into the item's totals
 * rather than computed.
 */
package br.com.midalix.jsmart.classes;

public class NFeCalcICMS {

    public int cst=0;
    public double redbase=0;
    public double aliquota=0;
    public double mvast=0;
    public double redbasest=0;
    public double aliquotast=0;
    public boolean pauta=false;
    public double valorpauta=0;
    public double fcp=0;
    public double fcpst=0;
    public String cfopi="";
    public String cfope="";
    public String beneficio="";
    public String motivodes="";
    public String msgpadrao="";
    public double bicms900=0;
    public double picms900=0;
    public double vicms900=0;
    public double bst900=0;
    public double vst900=0;
    public double fcp900=0;
    public double fcpst900=0;

    public NFeCalcICMS(){
    }

}
