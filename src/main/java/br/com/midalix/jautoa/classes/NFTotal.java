/*
 * Accumulates an invoice's money totals from its item list and writes them as a total/ICMSTot XML
 * fragment. Somar zeroes every field, adds each item's values into the matching totals and then
 * derives vNF. xmlout only reads the fields, so when totals come from items Somar has to run
 * first. Somar never throws; it stores the error message in pub.merro instead.
 */
package br.com.midalix.jautoa.classes;

import br.com.midalix.jautoa.pub;

import java.util.ArrayList;

public class NFTotal
{
    public double vBC = 0;
    public double vICMS = 0;
    public double vICMSDeson = 0;
    public double vFCP = 0;
    public double vBCST = 0;
    public double vST = 0;
    public double vFCPST = 0;
    public double vFCPSTRet = 0;
    public double vProd = 0;
    public double vFrete = 0;
    public double vSeg = 0;
    public double vDesc = 0;
    public double vII = 0;
    public double vIPI = 0;
    public double vIPIDevol = 0;
    public double vPIS = 0;
    public double vCOFINS = 0;
    public double vOutro = 0;
    public double vNF = 0;
    public double vICMSRecup = 0;
    public String xmlout()
    {
        // Elements are appended in a fixed sequence from vBC to vNF, each value passed through
        // pub.FormataSQL with pattern 0.00, so moving a line moves its element in the output.
        String xml = "<total><ICMSTot>";
        xml += "<vBC>"+pub.FormataSQL(vBC, "0.00")+"</vBC>";
        xml += "<vICMS>"+pub.FormataSQL(vICMS, "0.00")+"</vICMS>";
        xml += "<vICMSDeson>"+pub.FormataSQL(vICMSDeson, "0.00")+"</vICMSDeson>";
        xml += "<vFCP>"+pub.FormataSQL(vFCP, "0.00")+"</vFCP>";
        xml += "<vBCST>"+pub.FormataSQL(vBCST, "0.00")+"</vBCST>";
        xml += "<vST>"+pub.FormataSQL(vST, "0.00")+"</vST>";
        xml += "<vFCPST>"+pub.FormataSQL(vFCPST, "0.00")+"</vFCPST>";
        xml += "<vFCPSTRet>"+pub.FormataSQL(vFCPSTRet, "0.00")+"</vFCPSTRet>";
        xml += "<vProd>"+pub.FormataSQL(vProd, "0.00")+"</vProd>";
        xml += "<vFrete>"+pub.FormataSQL(vFrete, "0.00")+"</vFrete>";
        xml += "<vSeg>"+pub.FormataSQL(vSeg, "0.00")+"</vSeg>";
        xml += "<vDesc>"+pub.FormataSQL(vDesc, "0.00")+"</vDesc>";
        xml += "<vII>"+pub.FormataSQL(vII, "0.00")+"</vII>";
        xml += "<vIPI>"+pub.FormataSQL(vIPI, "0.00")+"</vIPI>";
        xml += "<vIPIDevol>"+pub.FormataSQL(vIPIDevol, "0.00")+"</vIPIDevol>";
        xml += "<vPIS>"+pub.FormataSQL(vPIS, "0.00")+"</vPIS>";
        xml += "<vCOFINS>"+pub.FormataSQL(vCOFINS, "0.00")+"</vCOFINS>";
        xml += "<vOutro>"+pub.FormataSQL(vOutro, "0.00")+"</vOutro>";
        xml += "<vNF>"+pub.FormataSQL(vNF, "0.00")+"</vNF>";
        xml += "</ICMSTot></total>";
        return xml;
    }

    /**
     * Recomputes every total from fitens. The fields are zeroed first, so calling it again does
     * not add onto earlier sums, and an empty list leaves all totals at zero.
     */
    public void Somar(ArrayList<NFProdutos> fitens)
    {
        try {
            vBC     = 0;
            vICMS = 0;
            vICMSDeson = 0;
            vFCP = 0;
            vBCST = 0;
            vST = 0;
            vFCPST = 0;
            vFCPSTRet = 0;
            vProd = 0;
            vFrete = 0;
            vSeg = 0;
            vDesc = 0;
            vII = 0;
            vIPI = 0;
            vIPIDevol = 0;
            vPIS = 0;
            vCOFINS = 0;
            vOutro = 0;
            vNF = 0;
            vICMSRecup = 0;
            // The zeroing has already run at this point. A null list therefore fails on size() and
            // leaves zero totals, while a failure partway through the loop keeps the partial sums
            // of the earlier items.
            for (int x=0; x<fitens.size(); x++)
            {
                NFProdutos p = fitens.get(x);
                vBC += p.vbaseicms;
                vICMS +=p.vicms;
                vICMSDeson += p.vicmsdeson;
                this.vICMSRecup += p.vicmsrecup;
                vBCST += p.vbasest;
                vST += p.vst;
                vProd +=p.vprod;
                vFrete += p.vfrete;
                vSeg +=p.vseg;
                vDesc +=p.vdesc;
                vIPI += p.vipi;
                vPIS +=p.vpis;
                vCOFINS +=p.vcofins;
                vOutro  +=p.voutro;
            }
            // vNF adds products, ST, IPI, freight, insurance and other charges, then subtracts the
            // discount; for example 100 + 10 + 5 + 8 + 2 + 1 - 6 gives 120.
            vNF = vProd + vST + vIPI + this.vFrete + this.vSeg + this.vOutro - this.vDesc;
        } catch (Exception e)
        {
            // The exception is not rethrown; callers see only pub.merro, which may be null because
            // getMessage can return null.
            pub.merro = e.getMessage();
        }
    }

}
