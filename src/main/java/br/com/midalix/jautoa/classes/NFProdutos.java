/*
 * Holds one invoice item and renders it as a <det> element. The Calcular methods read the calc
 * parameter objects and call static methods of Calculos. They store the XML fragments those return
 * in icms, pis and cofins, and the totals Calculos leaves in its static fields in the v fields.
 * xmlout later embeds the fragments verbatim inside <imposto>. Order matters: the ICMS base adds
 * vipi, so CalcularIPI must run first, and COFINS reuses vbasepiscof set by CalcularPIS. Any
 * exception in a calculation is caught and its message stored in the shared pub.merro instead of
 * being thrown.
 */
package br.com.midalix.jautoa.classes;

import br.com.midalix.jautoa.Calculos;
import br.com.midalix.jautoa.pub;

public class NFProdutos {
    public int nitem;
    public String cprod;
    public String cean;
    public String xprod;
    public String ncm;
    public String cfop;
    public String ucom;
    public double qcom;
    public double vuncom;
    public double vprod;
    public String ceantrib;
    public String utrib;
    public double qtrib;
    public double vuntrib;
    public double vfrete;
    public double vseg;
    public double vdesc;
    public double voutro;
    public String indtot;

    /**
     * Ready-made tax XML fragments, set by the Calcular methods and appended unescaped to
     * <imposto>. Empty strings add nothing.
     */
    public String icms;
    public String ipi;
    public String pis;
    public String cofins;

    /**
     * Tax parameters. When one is null, the matching Calcular method returns at once and leaves
     * its fragment and totals unchanged.
     */
    public NFeCalcICMS calcicms;
    public NFeCalcIPI calcipi;
    public NFeCalcPIS calcpis;
    public NFeCalcCOFINS calccofins;

    /**
     * Computed bases and amounts filled by the Calcular methods. Branches that do not set a field
     * keep its previous value, so ResetarValoresCalculados should run before recalculating.
     */
    public double vbaseipi;
    public double vipi;
    public double vbaseicms;
    public double vicms;
    public double vicmsdeson;
    public double vicmsrecup;
    public double vbasest;
    public double vst;
    public double vbasepiscof;
    public double vpis;
    public double vcofins;

    public NFProdutos(){
        cprod = "";
        cean = "";
        xprod = "";
        ncm = "";
        cfop = "";
        ucom = "";
        qcom = 0.00;
        vuncom = 0.00;
        vprod = 0.00;
        ceantrib = "";
        utrib = "";
        qtrib = 0.00;
        vuntrib = 0.00;
        vfrete = 0.00;
        vseg = 0.00;
        vdesc = 0.00;
        voutro = 0.00;
        indtot = "";

        icms = "";
        ipi = "";
        pis = "";
        cofins = "";

        calcicms = null;
        calcipi = null;
        calcpis = null;
        calccofins = null;

        vbaseipi = 0.00;
        vipi = 0.00;
        vbaseicms = 0.00;
        vicms = 0.00;
        vicmsdeson = 0.00;
        vicmsrecup = 0.00;
        vbasest = 0.00;
        vst = 0.00;
        vbasepiscof = 0.00;
        vpis = 0.00;
        vcofins = 0.00;
    }

    public String xmlout() {
        String result;

        // nitem becomes the nItem attribute as given, and the constructor leaves it at 0.
        result = "<det nItem=\""+String.valueOf(nitem)+"\">";

        // Dados do Produto Inicio
        result += "<prod>";

        // Text fields are trimmed and then escaped, so every String field must be non-null.
        result += "<cProd>"+escapeXml(cprod.trim())+"</cProd>";
        result += "<cEAN>"+escapeXml(cean.trim())+"</cEAN>";
        result += "<xProd>"+escapeXml(xprod.trim())+"</xProd>";
        result += "<NCM>"+escapeXml(ncm.trim())+"</NCM>";
        result += "<CFOP>"+escapeXml(cfop.trim())+"</CFOP>";
        result += "<uCom>"+escapeXml(ucom.trim())+"</uCom>";
        // Quantities use four decimals, unit values five and totals two, following the FormataSQL
        // patterns.
        result += "<qCom>"+pub.FormataSQL(qcom, "0.0000")+"</qCom>";
        result += "<vUnCom>"+pub.FormataSQL(vuncom, "0.00000")+"</vUnCom>";
        result += "<vProd>"+pub.FormataSQL(vprod, "0.00")+"</vProd>";
        result += "<cEANTrib>"+escapeXml(ceantrib.trim())+"</cEANTrib>";
        result += "<uTrib>"+escapeXml(utrib.trim())+"</uTrib>";
        result += "<qTrib>"+pub.FormataSQL(qtrib, "0.0000")+"</qTrib>";
        result += "<vUnTrib>"+pub.FormataSQL(vuntrib, "0.00000")+"</vUnTrib>";

        // Freight, insurance, discount and other amounts are written only when positive, and zero
        // or negative values leave the tag out.
        if(vfrete > 0.00)
            result += "<vFrete>"+pub.FormataSQL(vfrete, "0.00")+"</vFrete>"; // opcional

        if(vseg > 0.00)
            result += "<vSeg>"+pub.FormataSQL(vseg, "0.00")+"</vSeg>"; // opcional

        if(vdesc > 0.00)
            result += "<vDesc>"+pub.FormataSQL(vdesc, "0.00")+"</vDesc>"; // opcional

        if(voutro > 0.00)
            result += "<vOutro>"+pub.FormataSQL(Double.valueOf(voutro), "0.00")+"</vOutro>";

        // indtot is always written and must be non-null.
        result += "<indTot>"+indtot.trim()+"</indTot>";

        result += "</prod>";
        // Dados do Produto Fim

        // Imposto da Nota Inicio
        result += "<imposto>";

        // Fragments are appended in the fixed order ICMS, IPI, PIS, COFINS, each exactly as
        // produced by Calculos.
        result += icms;

        if(!ipi.isEmpty()) {
            result += ipi;
        }

        result += pis;
        result += cofins;

        result += "</imposto>";
        // Imposto da Nota Fim

        result += "</det>";

        return result;
    }

    /**
     * Zeroes only the numeric totals. The icms, ipi, pis and cofins fragments and the calc
     * parameter objects are left as they are.
     */
    public void ResetarValoresCalculados() {
        try {
            vbaseipi = 0.00;
            vipi = 0.00;
            vbaseicms = 0.00;
            vicms = 0.00;
            vicmsrecup = 0.00;
            vicmsdeson = 0.00;
            vbasest = 0.00;
            vst = 0.00;
            vbasepiscof = 0.00;
            vpis = 0.00;
            vcofins = 0.00;
        }
        catch (Exception err){
            pub.merro = "Resetar: "+ err.getMessage();
        }
    }

    /**
     * Computes IPI on the discounted product value only, so freight, insurance and other charges
     * are not part of this base.
     */
    public void CalcularIPI() {
        try {
            if(calcipi == null)
                return;

            double BasePIS;
            // Example: vprod 100.00 and vdesc 10.00 give a base of 90.00, which is stored in
            // vbaseipi whatever the cst.
            BasePIS = vprod-vdesc;

            // The third argument is passed as 0.00. The amount comes back through the static field
            // Calculos.vEIPI, so it is read right after the call.
            Calculos.calcIPI(BasePIS, calcipi.aliquota, 0.00, calcipi.cst);

            vbaseipi = BasePIS;
            vipi = Calculos.vEIPI;
        }
        catch (Exception err){
            // Failures do not propagate. Only the message is kept in pub.merro, overwriting any
            // earlier one.
            pub.merro = "Calc.IPI: "+ err.getMessage();
        }
    }

    public void CalcularICMS() {
        try {
            if(calcicms == null)
                return;

            double BaseICMS;

            // The base adds value, freight, insurance, other charges and vipi, minus discount, so
            // 100 + 10 + 5 + 2 - 7 + 9 gives 119. vipi is 0 unless CalcularIPI ran first.
            BaseICMS = vprod+vfrete+vseg+voutro-vdesc+vipi;

            // Each case stores the fragment and copies only the totals its Calculos method leaves
            // in static fields, and fields a case does not set keep their earlier values.
            switch (calcicms.cst) {
                case 0:
                    icms = Calculos.ICMS00(BaseICMS, calcicms);
                    vbaseicms = BaseICMS;
                    vicms = Calculos.vCICMS;
                    break;
                case 10:
                    icms = Calculos.ICMS10(BaseICMS, calcicms);
                    vbaseicms = BaseICMS;
                    vicms = Calculos.vCICMS;
                    vbasest = Calculos.vCBCST;
                    vst = Calculos.vCVST;
                    break;
                case 20:
                    icms = Calculos.ICMS20(BaseICMS, calcicms);
                    vbaseicms = BaseICMS;
                    vicms = Calculos.vCICMS;
                    vicmsdeson = Calculos.vCDeson;
                    break;
                case 30:
                    icms = Calculos.ICMS30(BaseICMS, calcicms);
                    vbaseicms = BaseICMS;
                    vicms = Calculos.vCICMS;
                    vbasest = Calculos.vCBCST;
                    vst = Calculos.vCVST;
                    vicmsdeson = Calculos.vCDeson;
                    break;
                // Codes 40, 41 and 50 share ICMS40 and record vbaseicms and vicmsdeson but not
                // vicms.
                case 40:
                    icms = Calculos.ICMS40(BaseICMS, calcicms);
                    vbaseicms = BaseICMS;
                    vicmsdeson = Calculos.vCDeson;
                    break;
                case 41:
                    icms = Calculos.ICMS40(BaseICMS, calcicms);
                    vbaseicms = BaseICMS;
                    vicmsdeson = Calculos.vCDeson;
                    break;
                case 50:
                    icms = Calculos.ICMS40(BaseICMS, calcicms);
                    vbaseicms = BaseICMS;
                    vicmsdeson = Calculos.vCDeson;
                    break;
                // For 51, the vCDif value is stored in vicmsdeson.
                case 51:
                    icms = Calculos.ICMS51(BaseICMS, calcicms);
                    vbaseicms = BaseICMS;
                    vicms = Calculos.vCICMS;
                    vicmsdeson = Calculos.vCDif;
                    break;
                // 60 only sets the fragment, and no totals change.
                case 60:
                    icms = Calculos.ICMS60(BaseICMS, calcicms);
                    break;
                case 70:
                    icms = Calculos.ICMS70(BaseICMS, calcicms);
                    vbaseicms = BaseICMS;
                    vicms = Calculos.vCICMS;
                    vbasest = Calculos.vCBCST;
                    vst = Calculos.vCVST;
                    vicmsdeson = Calculos.vCDeson;
                    break;
                // 90 and 900 ignore the computed base and copy vbaseicms, vicms, vbasest and vst
                // straight from the bicms900, vicms900, bst900 and vst900 fields of calcicms.
                case 90:
                    icms = Calculos.ICMS90(calcicms);
                    vbaseicms = calcicms.bicms900;
                    vicms = calcicms.vicms900;
                    vbasest = calcicms.bst900;
                    vst = calcicms.vst900;
                    break;
                // 101 records only vicmsrecup, taken from vCCre.
                case 101:
                    icms = Calculos.ICMS101(BaseICMS, calcicms);
                    vicmsrecup = Calculos.vCCre;
                    break;
                // These four codes share ICMS102, which receives only the cst, and they change no
                // totals.
                case 102:
                case 103:
                case 300:
                case 400:
                    icms = Calculos.ICMS102(calcicms.cst);
                    break;
                case 201:
                    icms = Calculos.ICMS201(BaseICMS, calcicms);
                    vbasest = Calculos.vCBCST;
                    vst = Calculos.vCVST;
                    break;
                // 202 and 203 both use ICMS202 and set vbasest and vst.
                case 202:
                    icms = Calculos.ICMS202(BaseICMS, calcicms);
                    vbasest = Calculos.vCBCST;
                    vst = Calculos.vCVST;
                    break;
                case 203:
                    icms = Calculos.ICMS202(BaseICMS, calcicms);
                    vbasest = Calculos.vCBCST;
                    vst = Calculos.vCVST;
                    break;
                // 500 sets only the fragment.
                case 500:
                    icms = Calculos.ICMS500(BaseICMS, calcicms);
                    break;
                case 900:
                    icms = Calculos.ICMS900(calcicms);
                    vbaseicms = calcicms.bicms900;
                    vicms = calcicms.vicms900;
                    vbasest = calcicms.bst900;
                    vst = calcicms.vst900;
                    break;
                // An unlisted cst leaves icms and every total unchanged.
                default:
                    break;
            }
        }
        catch (Exception err){
            pub.merro = "Calc.ICMS: "+ err.getMessage();
        }
    }

    public void CalcularPIS() {
        try {
            if(calcpis == null)
                return;

            double BasePIS;

            // The PIS base leaves out vipi, so 100 + 10 + 5 + 2 - 7 gives 110, which is stored in
            // vbasepiscof for CalcularCOFINS.
            BasePIS = vprod+vfrete+vseg+voutro-vdesc;

            // Groups: 1 and 2 use pisAliq, 3 uses pisQuant, and 4 to 9 use pisNT with both totals
            // zeroed. 49 to 56, 60 to 67, 70 to 75, 98 and 99 use pisOutros, and any other cst
            // changes nothing.
            switch (calcpis.cst) {
                case 1:
                case 2:
                    pis = Calculos.pisAliq(BasePIS, calcpis);
                    vbasepiscof = BasePIS;
                    vpis = Calculos.vCPis;
                    break;
                case 3:
                    pis = Calculos.pisQuant(BasePIS, calcpis);
                    vbasepiscof = BasePIS;
                    vpis = Calculos.vCPis;
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    pis = Calculos.pisNT(calcpis.cst);
                    vbasepiscof = 0.00;
                    vpis = 0.00;
                    break;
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
                    pis = Calculos.pisOutros(BasePIS, calcpis);
                    vbasepiscof = BasePIS;
                    vpis = Calculos.vCPis;
                    break;
                default:
                    break;
            }
        }
        catch (Exception err){
            pub.merro = "Calc.PIS: "+ err.getMessage();
        }
    }

    public void CalcularCOFINS() {
        try {
            if(calccofins == null)
                return;

            double BasePIS;

            // COFINS has no base of its own and reuses vbasepiscof from CalcularPIS. That value is
            // 0 after a PIS code in 4 to 9, and it keeps its prior value when calcpis is null.
            BasePIS = vbasepiscof;

            // Same cst groups as PIS, but only cofins and vcofins are updated, and vbasepiscof is
            // never written here.
            switch (calccofins.cst) {
                case 1:
                case 2:
                    cofins = Calculos.cofinsAliq(BasePIS, calccofins);
                    vcofins = Calculos.vCCof;
                    break;
                case 3:
                    cofins = Calculos.cofinsQuant(BasePIS, calccofins);
                    vcofins = Calculos.vCCof;
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    cofins = Calculos.cofinsNT(calccofins.cst);
                    vcofins = 0.00;
                    break;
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
                    cofins = Calculos.cofinsOutros(BasePIS, calccofins);
                    vcofins = Calculos.vCCof;
                    break;
                default:
                    break;
            }
        }
        catch (Exception err){
            pub.merro = "Calc.COFINS: "+ err.getMessage();
        }
    }

    /**
     * Ampersand goes first so the entities added by later replacements are not escaped again. A
     * null input is returned as null.
     */
    private static String escapeXml(String s) {
        if (s == null)
            return null;
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
