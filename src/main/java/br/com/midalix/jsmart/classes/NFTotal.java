/*
 * Holds the invoice's ICMSTot totals and renders them as the total element, always writing every
 * amount with two decimals. Somar rebuilds the totals from a list of NFProdutos, using the
 * computed values that each item's Calcular methods left behind.
 */
package br.com.midalix.jsmart.classes;

import br.com.midalix.jsmart.pub;

import java.util.ArrayList;

public class NFTotal {

    public double vBC=0;
    public double vICMS=0;
    public double vICMSDeson=0;
    public double vFCP=0;
    public double vBCST=0;
    public double vST=0;
    public double vFCPST=0;
    public double vFCPSTRet=0;
    public double vProd=0;
    public double vFrete=0;
    public double vSeg=0;
    public double vDesc=0;
    public double vII=0;
    public double vIPI=0;
    public double vIPIDevol=0;
    public double vPIS=0;
    public double vCOFINS=0;
    public double vOutro=0;
    public double vNF=0;
    public double vICMSRecup=0;

    public NFTotal(){
    }

    public String xmlout(){
        String saida="<total>";
        saida+="<ICMSTot>";
        saida+="<vBC>"+ pub.FormataSQL(vBC,"0.00")+"</vBC>";
        saida+="<vICMS>"+ pub.FormataSQL(vICMS,"0.00")+"</vICMS>";
        saida+="<vICMSDeson>"+ pub.FormataSQL(vICMSDeson,"0.00")+"</vICMSDeson>";
        saida+="<vFCP>"+ pub.FormataSQL(vFCP,"0.00")+"</vFCP>";
        saida+="<vBCST>"+ pub.FormataSQL(vBCST,"0.00")+"</vBCST>";
        saida+="<vST>"+ pub.FormataSQL(vST,"0.00")+"</vST>";
        saida+="<vFCPST>"+pub.FormataSQL(vFCPST,"0.00")+"</vFCPST>";
        saida+="<vFCPSTRet>"+pub.FormataSQL(vFCPSTRet,"0.00")+"</vFCPSTRet>";
        saida+="<vProd>"+ pub.FormataSQL(vProd,"0.00")+"</vProd>";
        saida+="<vFrete>"+ pub.FormataSQL(vFrete,"0.00")+"</vFrete>";
        saida+="<vSeg>"+ pub.FormataSQL(vSeg,"0.00")+"</vSeg>";
        saida+="<vDesc>"+ pub.FormataSQL(vDesc,"0.00")+"</vDesc>";
        saida+="<vII>"+ pub.FormataSQL(vII,"0.00")+"</vII>";
        saida+="<vIPI>"+ pub.FormataSQL(vIPI,"0.00")+"</vIPI>";
        saida+="<vIPIDevol>"+ pub.FormataSQL(vIPIDevol,"0.00")+"</vIPIDevol>";
        saida+="<vPIS>"+ pub.FormataSQL(vPIS,"0.00")+"</vPIS>";
        saida+="<vCOFINS>"+ pub.FormataSQL(vCOFINS,"0.00")+"</vCOFINS>";
        saida+="<vOutro>"+ pub.FormataSQL(vOutro,"0.00")+"</vOutro>";
        saida+="<vNF>"+ pub.FormataSQL(vNF,"0.00")+"</vNF>";
        saida+="</ICMSTot>";
        saida+="</total>";
        return saida;
    }

    /**
     * Zeroes every total, then adds up each item's computed and entered values. vFCP, vFCPST,
     * vFCPSTRet, vII and vIPIDevol are reset here but never summed, so they leave as zero.
     * vICMSRecup is summed but is not written by xmlout. A null list throws, and its message goes
     * to pub.merro without a prefix; an exception partway through the loop leaves partial sums.
     */
    public void Somar(ArrayList<NFProdutos> detalhes){
        try{
            vBC=0;
            vICMS=0;
            vICMSDeson=0;
            vFCP=0;
            vBCST=0;
            vST=0;
            vFCPST=0;
            vFCPSTRet=0;
            vProd=0;
            vFrete=0;
            vSeg=0;
            vDesc=0;
            vII=0;
            vIPI=0;
            vIPIDevol=0;
            vPIS=0;
            vCOFINS=0;
            vOutro=0;
            vNF=0;
            vICMSRecup=0;
            for(int i=0; i<detalhes.size(); i++){
                NFProdutos item=detalhes.get(i);
                vBC+=item.vbaseicms;
                vICMS+=item.vicms;
                vICMSDeson+=item.vicmsdeson;
                vICMSRecup+=item.vicmsrecup;
                vBCST+=item.vbasest;
                vST+=item.vst;
                vProd+=item.vprod;
                vFrete+=item.vfrete;
                vSeg+=item.vseg;
                vDesc+=item.vdesc;
                vIPI+=item.vipi;
                vPIS+=item.vpis;
                vCOFINS+=item.vcofins;
                vOutro+=item.voutro;
            }
            // For example, with vProd 100, vST 10, vIPI 5, vFrete 10, vSeg 0, vOutro 5 and vDesc
            // 15, vNF is 100 + 10 + 5 + 10 + 0 + 5 - 15 = 115.
            vNF=vProd+vST+vIPI+vFrete+vSeg+vOutro-vDesc;
        }catch (Exception e){
            pub.merro=e.getMessage();
        }
    }

}
