/*
 * Represents one invoice item and renders it as a det element. It holds the item's product data,
 * its tax parameter objects, the values computed for it, and the tax XML fragments. Each Calcular
 * method returns at once if its parameter object is null. Otherwise it works out a base from the
 * item's amounts, calls a Calculos routine chosen by the CST, stores the returned fragment, and
 * copies the results from Calculos static fields into the item's v fields. CalcularIPI must run
 * before CalcularICMS, because the ICMS base includes vipi. CalcularPIS must run before
 * CalcularCOFINS, because COFINS reuses vbasepiscof. Failures are caught and their messages
 * written to pub.merro instead of being thrown.
 */
package br.com.midalix.jsmart.classes;

import br.com.midalix.jsmart.Calculos;
import br.com.midalix.jsmart.pub;

public class NFProdutos {

    /**
     * Written as the nItem attribute of the det element.
     */
    public int nitem;
    public String cprod="";
    public String cean="";
    public String xprod="";
    public String ncm="";
    public String cfop="";
    public String ucom="";
    public double qcom=0;
    public double vuncom=0;
    public double vprod=0;
    public String ceantrib="";
    public String utrib="";
    public double qtrib=0;
    public double vuntrib=0;
    public double vfrete=0;
    public double vseg=0;
    public double vdesc=0;
    public double voutro=0;
    public String indtot="";
    /**
     * Ready-made XML fragments that xmlout inserts unescaped inside imposto; CalcularICMS,
     * CalcularPIS and CalcularCOFINS overwrite icms, pis and cofins, while ipi is only read in
     * this class.
     */
    public String icms="";
    public String ipi="";
    public String pis="";
    public String cofins="";
    /**
     * Tax parameters. When one is null, its Calcular method returns at once and leaves that tax's
     * fragment and values unchanged.
     */
    public NFeCalcICMS calcicms=null;
    public NFeCalcIPI calcipi=null;
    public NFeCalcPIS calcpis=null;
    public NFeCalcCOFINS calccofins=null;

    /**
     * Computed per-item values, set by the Calcular methods and summed into the invoice totals by
     * NFTotal.Somar.
     */
    public double vbaseipi=0;
    public double vipi=0;
    public double vbaseicms=0;
    public double vicms=0;
    public double vicmsdeson=0;
    public double vicmsrecup=0;
    public double vbasest=0;
    public double vst=0;
    public double vbasepiscof=0;
    public double vpis=0;
    public double vcofins=0;

    public NFProdutos(){
    }

    /**
     * Builds the det element for this item. xProd is escaped; the other text fields are trimmed
     * but not escaped, so they must not contain XML markup characters.
     */
    public String xmlout(){
        String saida="<det nItem=\""+String.valueOf(nitem)+"\">";
        saida+="<prod>";
        saida+="<cProd>"+cprod.trim()+"</cProd>";
        saida+="<cEAN>"+cean.trim()+"</cEAN>";
        saida+="<xProd>"+escapeXml(xprod.trim())+"</xProd>";
        saida+="<NCM>"+ncm.trim()+"</NCM>";
        saida+="<CFOP>"+cfop.trim()+"</CFOP>";
        saida+="<uCom>"+ucom.trim()+"</uCom>";
        // Quantities are formatted with four decimals, unit prices with five and amounts with two,
        // all through pub.FormataSQL.
        saida+="<qCom>"+ pub.FormataSQL(qcom,"0.0000")+"</qCom>";
        saida+="<vUnCom>"+ pub.FormataSQL(vuncom,"0.00000")+"</vUnCom>";
        saida+="<vProd>"+ pub.FormataSQL(vprod,"0.00")+"</vProd>";
        saida+="<cEANTrib>"+ceantrib.trim()+"</cEANTrib>";
        saida+="<uTrib>"+utrib.trim()+"</uTrib>";
        saida+="<qTrib>"+ pub.FormataSQL(qtrib,"0.0000")+"</qTrib>";
        saida+="<vUnTrib>"+ pub.FormataSQL(vuntrib,"0.00000")+"</vUnTrib>";
        // These optional amounts are written only when strictly positive, so a zero or negative
        // value omits the element entirely.
        if(vfrete>0){
            saida+="<vFrete>"+ pub.FormataSQL(vfrete,"0.00")+"</vFrete>";
        }
        if (vseg>0){
            saida+="<vSeg>"+ pub.FormataSQL(vseg,"0.00")+"</vSeg>";
        }
        if (vdesc>0){
            saida+="<vDesc>"+ pub.FormataSQL(vdesc,"0.00")+"</vDesc>";
        }
        if (voutro>0){
            saida+="<vOutro>"+ pub.FormataSQL(voutro,"0.00")+"</vOutro>";
        }
        saida+="<indTot>"+indtot.trim()+"</indTot>";
        saida+="</prod>";
        saida+="<imposto>";
        // Only ipi is checked for emptiness; icms, pis and cofins are appended as they are, so an
        // empty one adds nothing to imposto.
        saida+=icms;
        if(!ipi.isEmpty()){
            saida+=ipi;
        }
        saida+=pis;
        saida+=cofins;
        saida+="</imposto>";
        saida+="</det>";
        return saida;
    }

    /**
     * Clears the computed values before a recalculation. Several CST branches assign only some
     * fields; CST 60, for example, sets only the icms fragment, so a value left from an earlier
     * run would otherwise reach NFTotal.Somar. The fragment strings are not cleared here.
     */
    public void ResetarValoresCalculados(){
        try{
            vbaseipi=0;
            vipi=0;
            vbaseicms=0;
            vicms=0;
            vicmsrecup=0;
            vicmsdeson=0;
            vbasest=0;
            vst=0;
            vbasepiscof=0;
            vpis=0;
            vcofins=0;
        }catch (Exception e){
            pub.merro="Resetar: "+e.getMessage();
        }
    }

    /**
     * The IPI base is vprod minus vdesc, so freight, insurance and other charges are left out; for
     * example 100 - 15 = 85. The IPI value is read from Calculos.vEIPI rather than from a return
     * value.
     */
    public void CalcularIPI(){
        try{
            if(calcipi==null){
                return;
            }
            double vbase=(vprod-vdesc);
            Calculos.calcIPI(vbase,calcipi.aliquota,0.0,calcipi.cst);
            vbaseipi=vbase;
            vipi=Calculos.vEIPI;
        }catch (Exception e){
            pub.merro="Calc.IPI: "+e.getMessage();
        }
    }

    /**
     * The ICMS base is the goods value plus freight, insurance, other charges and IPI, minus the
     * discount. For example, 100 + 10 + 0 + 5 - 15 + 5 = 105. The Calculos result fields are
     * static and shared by every item, so each branch copies them right after its call. A CST with
     * no matching case leaves the fragment and all values unchanged.
     */
    public void CalcularICMS(){
        try {
            if(calcicms==null){
                return;
            }
            double vbase=((vprod+vfrete+vseg+voutro) - vdesc + vipi);
            switch (calcicms.cst){
                case 0:
                    icms = Calculos.ICMS00(vbase,calcicms);
                    vbaseicms=vbase;
                    vicms=Calculos.vCICMS;
                    break;
                case 10:
                    icms = Calculos.ICMS10(vbase, calcicms);
                    vbaseicms=vbase;
                    vicms=Calculos.vCICMS;
                    vbasest=Calculos.vCBCST;
                    vst=Calculos.vCVST;
                    break;
                case 20:
                    icms = Calculos.ICMS20(vbase, calcicms);
                    vbaseicms=vbase;
                    vicms=Calculos.vCICMS;
                    vicmsdeson=Calculos.vCDeson;
                    break;
                case 30:
                    icms = Calculos.ICMS30(vbase,calcicms);
                    vbaseicms=vbase;
                    vicms=Calculos.vCICMS;
                    vbasest=Calculos.vCBCST;
                    vst=Calculos.vCVST;
                    vicmsdeson=Calculos.vCDeson;
                    break;
                // CSTs 40, 41 and 50 all use ICMS40. They set the base and the desoneration value
                // but leave vicms as it was, which is zero after a reset.
                case 40:
                    icms = Calculos.ICMS40(vbase,calcicms);
                    vbaseicms=vbase;
                    vicmsdeson=Calculos.vCDeson;
                    break;
                case 41:
                    icms = Calculos.ICMS40(vbase,calcicms);
                    vbaseicms=vbase;
                    vicmsdeson=Calculos.vCDeson;
                    break;
                case 50:
                    icms = Calculos.ICMS40(vbase,calcicms);
                    vbaseicms=vbase;
                    vicmsdeson=Calculos.vCDeson;
                    break;
                // CST 51 stores Calculos.vCDif in vicmsdeson, so NFTotal adds it to vICMSDeson.
                case 51:
                    icms = Calculos.ICMS51(vbase, calcicms);
                    vbaseicms=vbase;
                    vicms=Calculos.vCICMS;
                    vicmsdeson=Calculos.vCDif;
                    break;
                // CST 60, like CST 500 below, sets only the fragment; the base and tax values keep
                // their previous contents.
                case 60:
                    icms = Calculos.ICMS60(vbase, calcicms);
                    break;
                case 70:
                    icms = Calculos.ICMS70(vbase, calcicms);
                    vbaseicms=vbase;
                    vicms=Calculos.vCICMS;
                    vbasest=Calculos.vCBCST;
                    vst=Calculos.vCVST;
                    vicmsdeson=Calculos.vCDeson;
                    break;
                // CST 90 and CST 900 ignore vbase. Their base and values are copied straight from
                // the bicms900, vicms900, bst900 and vst900 fields, which the caller must fill
                // beforehand.
                case 90:
                    icms = Calculos.ICMS90(calcicms);
                    vbaseicms=calcicms.bicms900;
                    vicms=calcicms.vicms900;
                    vbasest=calcicms.bst900;
                    vst=calcicms.vst900;
                    break;
                //SIMPLES NACIONAL
                case 101:
                    icms = Calculos.ICMS101(vbase, calcicms);
                    vicmsrecup=Calculos.vCCre;
                    break;
                // CSTs 102, 103, 300 and 400 are all rendered by ICMS102 from the CST alone and
                // change no computed value.
                case 102:
                    icms = Calculos.ICMS102(calcicms.cst);
                    break;
                case 103:
                    icms = Calculos.ICMS102(calcicms.cst);
                    break;
                case 201:
                    icms = Calculos.ICMS201(vbase, calcicms);
                    vbasest=Calculos.vCBCST;
                    vst=Calculos.vCVST;
                    break;
                case 202:
                    icms = Calculos.ICMS202(vbase, calcicms);
                    vbasest=Calculos.vCBCST;
                    vst=Calculos.vCVST;
                    break;
                // CST 203 goes through the same ICMS202 routine as CST 202.
                case 203:
                    icms = Calculos.ICMS202(vbase, calcicms);
                    vbasest=Calculos.vCBCST;
                    vst=Calculos.vCVST;
                    break;
                case 300:
                    icms = Calculos.ICMS102(calcicms.cst);
                    break;
                case 400:
                    icms = Calculos.ICMS102(calcicms.cst);
                    break;
                case 500:
                    icms = Calculos.ICMS500(vbase, calcicms);
                    break;
                case 900:
                    icms = Calculos.ICMS900(calcicms);
                    vbaseicms=calcicms.bicms900;
                    vicms=calcicms.vicms900;
                    vbasest=calcicms.bst900;
                    vst=calcicms.vst900;
                    break;
            }
        }catch (Exception e){
            pub.merro="Calc.ICMS: "+e.getMessage();
        }
    }

    /**
     * The PIS base excludes IPI: (vprod+vfrete+vseg+voutro) - vdesc, for example 100 + 10 + 0 + 5
     * - 15 = 100. The vbasepiscof value set here is reused by CalcularCOFINS. A CST outside the
     * listed cases, such as 10, leaves pis, vbasepiscof and vpis unchanged.
     */
    public void CalcularPIS(){
        try{
            if(calcpis==null){
                return;
            }
            double vbase = (vprod+vfrete+vseg+voutro) - vdesc;
            switch (calcpis.cst){
                case 1:
                case 2:
                    pis = Calculos.pisAliq(vbase,calcpis);
                    vbasepiscof=vbase;
                    vpis=Calculos.vCPis;
                    break;
                case 3:
                    pis = Calculos.pisQuant(vbase,calcpis);
                    vbasepiscof=vbase;
                    vpis=Calculos.vCPis;
                    break;
                // Non-taxed CSTs set the base to zero, so a COFINS calculation that follows also
                // works on a zero base.
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    pis = Calculos.pisNT(calcpis.cst);
                    vbasepiscof=0;
                    vpis=0;
                    break;
                //OUTRAS OPERACOES
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 65:
                case 66:
                case 67:
                case 70:
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 98:
                case 99:
                    pis = Calculos.pisOutros(vbase,calcpis);
                    vbasepiscof=vbase;
                    vpis=Calculos.vCPis;
                    break;
            }
        }catch (Exception e){
            pub.merro="Calc.PIS: "+e.getMessage();
        }
    }

    /**
     * COFINS has no base of its own; it takes vbasepiscof, so CalcularPIS must run first. If
     * calcpis was null, vbasepiscof keeps its previous value, which is zero after a reset. A CST
     * outside the listed cases leaves cofins and vcofins unchanged.
     */
    public void CalcularCOFINS(){
        try {
            if(calccofins==null){
                return;
            }
            double vbase=vbasepiscof;
            switch (calccofins.cst){
                case 1:
                case 2:
                    cofins = Calculos.cofinsAliq(vbase,calccofins);
                    vcofins=Calculos.vCCof;
                    break;
                case 3:
                    cofins = Calculos.cofinsQuant(vbase,calccofins);
                    vcofins=Calculos.vCCof;
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    cofins = Calculos.cofinsNT(calccofins.cst);
                    vcofins=0;
                    break;
                // OUTRAS OPERACOES
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55:
                case 56:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 65:
                case 66:
                case 67:
                case 70:
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 98:
                case 99:
                    cofins = Calculos.cofinsOutros(vbase,calccofins);
                    vcofins=Calculos.vCCof;
                    break;
            }
        }catch (Exception e){
            pub.merro="Calc.COFINS: "+e.getMessage();
        }
    }

    /**
     * The ampersand is replaced first, so the entities produced by the later replacements are not
     * escaped again; for example, "A&B<C" becomes "A&amp;B&lt;C". A null input returns null, but
     * xmlout calls trim() before this, so a null xprod fails there.
     */
    private static String escapeXml(String s)
    {
        if(s == null)
        {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

}
