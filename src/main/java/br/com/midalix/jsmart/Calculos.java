/*
 * Builds the per-item tax XML fragments for PIS, COFINS, IPI, IPI return and ICMS (by CST or
 * CSOSN), and keeps running totals for the whole document in static fields. Each builder works out
 * its amounts, formats each one with pub.FormataSQL "0.00" and parses it back, so the number added
 * to a total matches the text written. It then concatenates the fragment and checks it with
 * pub.loadXmlDocument. A rejection or exception puts a message tagged with the current item into
 * errom. All state is static and shared, so the calls for one item must run in sequence: Iniciar
 * first, then calcIPI before any ICMS builder that reads vEIPI.
 */
package br.com.midalix.jsmart;

import android.content.Context;
import android.util.Base64;

import br.com.midalix.jsmart.classes.NFeCalcCOFINS;
import br.com.midalix.jsmart.classes.NFeCalcICMS;
import br.com.midalix.jsmart.classes.NFeCalcPIS;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Calculos
{
    /**
     * Stored by Iniciar; no method shown here reads it.
     */
    public static Context contexto;

    /**
     * Fields whose names start with vC (vCPis, vCCof, vCICMS, vCBCST, vCVST, vCDeson, vCCre,
     * vCDif) hold the current item's amount, and their builder zeroes them first. The other
     * amounts are running totals that are only ever added to here.
     */
    public static double vCPis=0.0;
    public static double vPIS=0.0;
    public static double vCCof=0.0;
    public static double vCOFINS=0.0;

    /**
     * Holds the last error message only; each failure overwrites it, and a success does not clear
     * it.
     */
    public static String errom="";
    /**
     * Item number, used only to tag the messages written to errom.
     */
    public static int item=0;

    /**
     * vEIPI is the IPI of the current item as set by calcIPI. ICMS10, ICMS30 and ICMS70 add it to
     * the ST base, and it keeps its value until calcIPI runs again.
     */
    public static double vIPI=0.0;
    public static double vEIPI=0.0;
    public static double vIPIDevol=0.0;

    public static double vCICMS=0.0;
    public static double vFCP=0.0;
    public static double vFCPST=0.0;
    public static double vBC=0.0;
    public static double vICMS=0.0;
    public static double vBCST=0.0;
    public static double vST=0.0;
    public static double vDiferido=0.0;
    public static double vDifBase=0.0;
    public static double vCDeson=0.0;

    public static double vCBCST=0.0;
    public static double vCVST=0.0;
    public static double vCredSN=0.0;
    public static double vCCre=0.0;
    public static double vICMSDeson=0.0;

    public static double vCDif=0.0;

    /**
     * Sets the item tag and context for the calls that follow. It resets none of the totals, the
     * per-item fields or errom.
     */
    public static void Iniciar(Context context, int litem){

        item=litem;
        contexto=context;

    }

    /**
     * Percentage PIS: vPIS = valor × aliquota / 100, e.g. a base of 200.00 at 1.65 gives 3.30.
     * vCPis is zeroed first, so a rejected fragment or an exception leaves it at 0 and returns an
     * empty string. vPIS grows only when the fragment is accepted.
     */
    public static String pisAliq(Double valor, NFeCalcPIS xcal){
        String xml;

        try {
            vCPis=0.0;
            double vpis=valor*xcal.aliquota/100;
            vpis=Double.parseDouble(pub.FormataSQL(vpis,"0.00"));

            xml="<PIS><PISAliq>";
            xml+="<CST>"+pub.format(xcal.cst,"00")+"</CST>";
            xml+="<vBC>"+pub.FormataSQL(valor,"0.00")+"</vBC>";
            xml+="<pPIS>"+pub.FormataSQL(xcal.aliquota,"0.00")+"</pPIS>";
            xml+="<vPIS>"+pub.FormataSQL(vpis,"0.00")+"</vPIS>";
            xml+="</PISAliq></PIS>";

            if(pub.loadXmlDocument(xml)){
                vPIS+=vpis;
                vCPis=vpis;
            }else{
                xml="";
                errom="PIS Aliq.: Item "+item+" - "+pub.xmlerro;

            }

        }catch (Exception ex){
            xml="";
            errom="PIS Aliq.: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * Quantity-based PIS: valor is the quantity and xcal.valor the amount per unit, e.g. 10 units
     * × 0.50 gives 5.00. The quantity is written with two decimals in qBCProd.
     */
    public static String pisQuant(Double valor, NFeCalcPIS xcal){

        String xml;

        try {
            vCPis=0.0;
            double vpis=valor*xcal.valor;
            vpis=Double.parseDouble(pub.FormataSQL(vpis,"0.00"));

            xml="<PIS><PISQtde>";
            xml+="<CST>"+pub.format(xcal.cst,"00")+"</CST>";
            xml+="<qBCProd>"+pub.FormataSQL(valor,"0.00")+"</qBCProd>";
            xml+="<vAliqProd>"+pub.FormataSQL(xcal.valor,"0.00")+"</vAliqProd>";
            xml+="<vPIS>"+pub.FormataSQL(vpis,"0.00")+"</vPIS>";
            xml+="</PISQtde></PIS>";

            if(pub.loadXmlDocument(xml)){
                vPIS+=vpis;
                vCPis=vpis;
            }else{
                xml="";
                errom="PIS Qtde.: Item "+item+" - "+pub.xmlerro;

            }

        }catch (Exception ex){
            xml="";
            errom="PIS Quant.: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * Writes only the CST. No amount is computed and no total changes, but vCPis is still zeroed
     * so the item carries no PIS.
     */
    public static String pisNT(int xcst){
        String xml;

        try {
            vCPis=0.0;

            xml="<PIS><PISNT>";
            xml+="<CST>"+pub.format(xcst,"00")+"</CST>";
            xml+="</PISNT></PIS>";

            if(!pub.loadXmlDocument(xml)) {
                xml="";
                errom="PIS NT.: Item "+item+" - "+pub.xmlerro;

            }

        }catch (Exception ex){
            xml="";
            errom="PIS NT: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * Picks its method by xcal.valor.
     */
    public static String pisOutros(Double valor, NFeCalcPIS xcal){
        String xml;

        try {
            vCPis=0.0;
            double vpis=0.0;

            xml="<PIS><PISOutr>";
            xml+="<CST>"+pub.format(xcal.cst,"00")+"</CST>";
            xml+="<vBC>"+pub.FormataSQL(valor,"0.00")+"</vBC>";

            // A zero xcal.valor selects the percentage form, e.g. 200.00 at 1.65 gives 3.30.
            // Otherwise xcal.valor is used as the PIS amount itself and pPIS is written as 0.
            if (xcal.valor==0.0){
                vpis=valor*xcal.aliquota/100;
                vpis=Double.parseDouble(pub.FormataSQL(vpis,"0.00"));

                xml+="<pPIS>"+pub.FormataSQL(xcal.aliquota,"0.00")+"</pPIS>";

            }else{
                vpis=xcal.valor;
                vpis=Double.parseDouble(pub.FormataSQL(vpis,"0.00"));
                xml+="<pPIS>0</pPIS>";

            }

            xml+="<vPIS>"+pub.FormataSQL(vpis,"0.00")+"</vPIS>";
            xml+="</PISOutr></PIS>";


            if(pub.loadXmlDocument(xml)) {
                vPIS+=vpis;
                vCPis=vpis;
            }else{
                xml="";
                errom="PIS Outros.: Item "+item+" - "+pub.xmlerro;
            }

        }catch (Exception ex){
            xml="";
            errom="PIS Outros: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * COFINS counterpart of pisAliq, e.g. a base of 200.00 at 7.60 gives 15.20. vCCof is zeroed
     * first, and vCOFINS grows only when the fragment is accepted.
     */
    public static String cofinsAliq(Double valor, NFeCalcCOFINS xcal){
        String xml;

        try {
            vCCof=0.0;
            double vcof=valor*xcal.aliquota/100;
            vcof=Double.parseDouble(pub.FormataSQL(vcof,"0.00"));

            xml="<COFINS><COFINSAliq>";
            xml+="<CST>"+pub.format(xcal.cst,"00")+"</CST>";
            xml+="<vBC>"+pub.FormataSQL(valor,"0.00")+"</vBC>";
            xml+="<pCOFINS>"+pub.FormataSQL(xcal.aliquota,"0.00")+"</pCOFINS>";
            xml+="<vCOFINS>"+pub.FormataSQL(vcof,"0.00")+"</vCOFINS>";
            xml+="</COFINSAliq></COFINS>";

            if(pub.loadXmlDocument(xml)){
                vCOFINS+=vcof;
                vCCof=vcof;

            }else{
                xml="";
                errom="COFINS Aliq.: Item "+item+" - "+pub.xmlerro;

            }

        }catch (Exception ex){
            xml="";
            errom="COFINS Aliq.: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * Quantity-based COFINS: valor is the quantity and xcal.valor the amount per unit, e.g. 4
     * units × 1.25 gives 5.00.
     */
    public static String cofinsQuant(Double valor, NFeCalcCOFINS xcal){
        String xml;

        try {
            vCCof=0.0;
            double vcof=valor*xcal.valor;
            vcof=Double.parseDouble(pub.FormataSQL(vcof,"0.00"));

            xml="<COFINS><COFINSQtde>";
            xml+="<CST>"+pub.format(xcal.cst,"00")+"</CST>";
            xml+="<qBCProd>"+pub.FormataSQL(valor,"0.00")+"</qBCProd>";
            xml+="<vAliqProd>"+pub.FormataSQL(xcal.valor,"0.00")+"</vAliqProd>";
            xml+="<vCOFINS>"+pub.FormataSQL(vcof,"0.00")+"</vCOFINS>";
            xml+="</COFINSQtde></COFINS>";

            if(pub.loadXmlDocument(xml)){
                vCOFINS+=vcof;
                vCCof=vcof;

            }else{
                xml="";
                errom="COFINS Qtde.: Item "+item+" - "+pub.xmlerro;

            }

        }catch (Exception ex){
            xml="";
            errom="COFINS Quant.: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * Writes only the CST, zeroes vCCof and changes no total.
     */
    public static String cofinsNT(int xcst){
        String xml;

        try {
            vCCof=0.0;

            xml="<COFINS><COFINSNT>";
            xml+="<CST>"+pub.format(xcst,"00")+"</CST>";
            xml+="</COFINSNT></COFINS>";

            if(!pub.loadXmlDocument(xml)) {
                xml="";
                errom="COFINS NT.: Item "+item+" - "+pub.xmlerro;

            }

        }catch (Exception ex){
            xml="";
            errom="COFINS NT: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    public static String cofinsOutros(Double valor, NFeCalcCOFINS xcal){
        String xml;

        try {
            vCCof=0.0;
            double vcof=0.0;

            xml="<COFINS><COFINSOutr>";
            xml+="<CST>"+pub.format(xcal.cst,"00")+"</CST>";
            xml+="<vBC>"+pub.FormataSQL(valor,"0.00")+"</vBC>";

            // As in pisOutros, a zero xcal.valor means percentage of valor. A non-zero one is the
            // COFINS amount itself, with pCOFINS written as 0.
            if (xcal.valor==0.0){
                vcof=valor*xcal.aliquota/100;
                vcof=Double.parseDouble(pub.FormataSQL(vcof,"0.00"));

                xml+="<pCOFINS>"+pub.FormataSQL(xcal.aliquota,"0.00")+"</pCOFINS>";

            }else{
                vcof=xcal.valor;
                vcof=Double.parseDouble(pub.FormataSQL(vcof,"0.00"));

                xml+="<pCOFINS>0</pCOFINS>";

            }

            xml+="<vCOFINS>"+pub.FormataSQL(vcof,"0.00")+"</vCOFINS>";
            xml+="</COFINSOutr></COFINS>";

            if(pub.loadXmlDocument(xml)) {
                vCOFINS+=vcof;
                vCCof=vcof;
            }else{
                xml="";
                errom="COFINS OUTROS.: Item "+item+" - "+pub.xmlerro;

            }

        }catch (Exception ex){
            xml="";
            errom="COFINS Outros: Item "+item+" - "+ex.getMessage()+ System.lineSeparator();

        }

        return xml;

    }

    /**
     * IPI fragment with enquadramento code fixed at 999. Both arms of the CST test build the same
     * fragment. Within each arm, ialiq == 0 selects the per-unit form (ibase units × iunid, e.g.
     * 10 × 1.50 = 15.00, with qUnid written to three decimals); any other ialiq selects the
     * percentage form (e.g. 200.00 at 10 gives 20.00).
     */
    public static String calcIPI(Double ibase, Double ialiq, Double iunid, int icst){
        String xml;

        try {
            // Zeroed first so the ICMS ST builders see 0 for this item if an exception occurs
            // before the new value is set.
            vEIPI=0.0;
            double viunid=0.0;

            if (icst==0 || icst==49 || icst==50 || icst==99) {

                if (ialiq==0.0){
                    viunid=ibase*iunid;
                    viunid=Double.parseDouble(pub.FormataSQL(viunid,"0.00"));

                    xml="<IPI><cEnq>999</cEnq><IPITrib>";
                    xml+="<CST>"+pub.format(icst,"00")+"</CST>";
                    xml+="<qUnid>"+pub.FormataSQL(ibase,"0.000")+"</qUnid>";
                    xml+="<vUnid>"+pub.FormataSQL(iunid,"0.00")+"</vUnid>";

                }else{
                    viunid=ibase*ialiq/100;
                    viunid=Double.parseDouble(pub.FormataSQL(viunid,"0.00"));

                    xml="<IPI><cEnq>999</cEnq><IPITrib>";
                    xml+="<CST>" + pub.format(icst,"00") + "</CST>";
                    xml+="<vBC>"+pub.FormataSQL(ibase,"0.00")+"</vBC>";
                    xml+="<pIPI>"+pub.FormataSQL(ialiq,"0.00")+"</pIPI>";

                }

            }else{
                if (ialiq==0.0){
                    viunid=ibase*iunid;
                    viunid=Double.parseDouble(pub.FormataSQL(viunid,"0.00"));

                    xml="<IPI><cEnq>999</cEnq><IPITrib>";
                    xml+="<CST>"+pub.format(icst,"00")+"</CST>";
                    xml+="<qUnid>"+pub.FormataSQL(ibase,"0.000")+"</qUnid>";
                    xml+="<vUnid>"+pub.FormataSQL(iunid,"0.00")+"</vUnid>";

                }else{
                    viunid=ibase*ialiq/100;
                    viunid=Double.parseDouble(pub.FormataSQL(viunid,"0.00"));

                    xml="<IPI><cEnq>999</cEnq><IPITrib>";
                    xml+="<CST>"+pub.format(icst,"00")+"</CST>";
                    xml+="<vBC>"+pub.FormataSQL(ibase,"0.00")+"</vBC>";
                    xml+="<pIPI>"+pub.FormataSQL(ialiq,"0.00")+"</pIPI>";

                }

            }

            // vIPI and vEIPI are updated before the XML check, so they keep this item's IPI even
            // when the fragment is rejected and an empty string is returned.
            vIPI+=viunid;
            vEIPI=viunid;

            xml+="<vIPI>"+pub.FormataSQL(viunid,"0.00")+"</vIPI>";
            xml+="</IPITrib></IPI>";

            if(!pub.loadXmlDocument(xml)) {
                xml="";
                errom="IPI: Item "+item+" - "+pub.xmlerro;

            }

        }catch (Exception ex){
            xml="";
            errom="IPI: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * Writes a 100% return of IPI. idevol is added to the total as written, after the XML check.
     */
    public static String ipiDevol(Double idevol){
        String xml;

        try {

            xml="<impostoDevol><pDevol>100.00</pDevol>";
            xml+="<IPI><vIPIDevol>"+pub.FormataSQL(idevol,"0.00")+"</vIPIDevol></IPI>";
            xml+="</impostoDevol>";

            if(!pub.loadXmlDocument(xml)) {
                xml="";
                errom="IPI Devol.: Item "+item+" - "+pub.xmlerro;

            }else{
                vIPIDevol+=Double.parseDouble(pub.FormataSQL(idevol,"0.00"));
            }

        }catch (Exception ex){
            xml="";
            errom="IPI Devolv.: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * ICMS with CST 00, modBC 3, on the full valor, e.g. 100.00 at 18 gives 18.00. The optional
     * FCP uses the same base: fcp 2 gives 2.00, added to vFCP.
     */
    public static String ICMS00(Double valor, NFeCalcICMS xcal){
        String xml;

        try {
            vCICMS=0.0;
            double vicms=valor*xcal.aliquota/100;
            vicms=Double.parseDouble(pub.FormataSQL(vicms,"0.00"));

            xml="<ICMS><ICMS00><orig>0</orig><CST>00</CST><modBC>3</modBC>";
            xml+="<vBC>"+pub.FormataSQL(valor,"0.00")+"</vBC>";
            xml+="<pICMS>"+pub.FormataSQL(xcal.aliquota,"0.00")+"</pICMS>";
            xml+="<vICMS>"+pub.FormataSQL(vicms,"0.00")+"</vICMS>";

            if (xcal.fcp>0.0){
                double vfcp=valor*xcal.fcp/100;
                vfcp=Double.parseDouble(pub.FormataSQL(vfcp,"0.00"));
                xml+="<pFCP>"+pub.FormataSQL(xcal.fcp,"0.00")+"</pFCP>";
                xml+="<vFCP>"+pub.FormataSQL(vfcp,"0.00")+"</vFCP>";
                vFCP+=vfcp;

            }

            xml+="</ICMS00></ICMS>";

            // Unlike the PIS, COFINS and IPI builders, a rejected fragment is still returned, and
            // the totals below are still updated; only errom records it.
            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 00: Item "+item+" - "+pub.xmlerro;

            }

            vBC+=valor;
            vICMS+=vicms;
            vCICMS=vicms;

        }catch (Exception ex){
            xml="";
            errom="ICMS 00: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * ICMS with ST (CST 10). Own ICMS is taken on the base reduced by redbase, which is the
     * percentage kept (redbase 80 turns 100.00 into 80.00). The ST base is either the pauta value
     * or valor + vEIPI plus the MVA margin, optionally reduced by redbasest. ST due is ST tax
     * minus own ICMS. Example: valor 100, vEIPI 10, mvast 40, aliquota 12, aliquotast 18 gives an
     * ST base of 154.00, ST tax 27.72, own ICMS 12.00 and vICMSST 15.72.
     */
    public static String ICMS10(Double valor, NFeCalcICMS xcal){
        String xml;
        // Declared outside the try so the FCPST step can subtract the own FCP. It stays 0 when fcp
        // is not positive.
        double vfcp=0.0;

        try {
            vCICMS=0.0;
            vCBCST=0.0;
            vCVST=0.0;

            double vbase=valor;

            if (xcal.redbase>0.0){
                vbase=valor*xcal.redbase/100;
                vbase=Double.parseDouble(pub.FormataSQL(vbase,"0.00"));

            }

            double vicms=vbase*xcal.aliquota/100;
            vicms=Double.parseDouble(pub.FormataSQL(vicms,"0.00"));

            double vbcst=valor;
            // With pauta the MVA and vEIPI are ignored, and modBC 1 and modBCST 5 are written.
            // Otherwise modBC 0 and modBCST 4 are written, with pMVAST.
            if (xcal.pauta){
                vbcst=xcal.valorpauta;

            }else{
                vbcst=valor+vEIPI;
                double mva=vbcst*xcal.mvast/100;
                mva=Double.parseDouble(pub.FormataSQL(mva,"0.00"));
                vbcst+=mva;

            }

            if (xcal.redbasest>0.0){
                vbcst=vbcst*xcal.redbasest/100;
                vbcst=Double.parseDouble(pub.FormataSQL(vbcst,"0.00"));

            }

            double vicst=vbcst*xcal.aliquotast/100;
            vicst=Double.parseDouble(pub.FormataSQL(vicst,"0.00"));

            // Not rounded again here; both operands were already rounded to two decimals.
            double viunid=vicst-vicms;

            xml="<ICMS><ICMS10><orig>0</orig><CST>10</CST>";

            if (xcal.pauta){
                xml+="<modBC>1</modBC>";

            }else{
                xml+="<modBC>0</modBC>";

            }

            xml+="<vBC>"+pub.FormataSQL(vbase,"0.00")+"</vBC>";
            xml+="<pICMS>"+pub.FormataSQL(xcal.aliquota,"0.00")+"</pICMS>";
            xml+="<vICMS>"+pub.FormataSQL(vicms,"0.00")+"</vICMS>";

            if (xcal.fcp>0.0){
                vfcp=vbase*xcal.fcp/100;
                vfcp=Double.parseDouble(pub.FormataSQL(vfcp,"0.00"));
                xml+="<vBCFCP>"+pub.FormataSQL(vbase,"0.00")+"</vBCFCP>";
                xml+="<pFCP>"+pub.FormataSQL(xcal.fcp,"0.00")+"</pFCP>";
                xml+="<vFCP>"+pub.FormataSQL(vfcp,"0.00")+"</vFCP>";
                vFCP+=vfcp;

            }

            if (xcal.pauta){
                xml+="<modBCST>5</modBCST>";

            }else{
                xml+="<modBCST>4</modBCST><pMVAST>"+pub.FormataSQL(xcal.mvast,"0.00")+"</pMVAST>";
            }

            // pRedBCST is written as the percentage removed, 100 - redbasest, so redbasest 0 gives
            // 100.00 while the base stays unreduced.
            xml+="<pRedBCST>"+pub.FormataSQL(100-xcal.redbasest,"0.00")+"</pRedBCST>";
            xml+="<vBCST>"+pub.FormataSQL(vbcst,"0.00")+"</vBCST>";
            xml+="<pICMSST>"+pub.FormataSQL(xcal.aliquotast,"0.00")+"</pICMSST>";
            xml+="<vICMSST>"+pub.FormataSQL(viunid,"0.00")+"</vICMSST>";

            if (xcal.fcpst>0.0){
                double vfcpst=vbcst*xcal.fcpst/100;
                vfcpst=Double.parseDouble(pub.FormataSQL(vfcpst,"0.00"));
                // The FCP already charged on the own operation is subtracted. With the example
                // above, fcp 2 and fcpst 2 give 154 × 2% = 3.08 minus 2.00, so vFCPST is 1.08.
                vfcpst-=vfcp;

                xml+="<vBCFCPST>"+pub.FormataSQL(vbcst,"0.00")+"</vBCFCPST>";
                xml+="<pFCPST>"+pub.FormataSQL(xcal.fcpst,"0.00")+"</pFCPST>";
                xml+="<vFCPST>"+pub.FormataSQL(vfcpst,"0.00")+"</vFCPST>";
                vFCPST+=vfcpst;

            }

            xml+="</ICMS10></ICMS>";

            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 10: Item "+item+" - "+pub.xmlerro;

            }

            vBC+=(vbase);
            vICMS+=(vicms);

            vBCST+=(vbcst);
            vST+=(viunid);

            vCICMS=vicms;
            vCBCST=vbcst;
            vCVST=viunid;

        }catch (Exception ex){
            xml="";
            errom="ICMS 10: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * ICMS with reduced base (CST 20). The exempted amount is ICMS on the full valor minus ICMS on
     * the reduced base. Example: valor 100, aliquota 18, redbase 80 gives a full ICMS of 18.00,
     * vBC 80.00, vICMS 14.40 and vICMSDeson 3.60, with pRedBC 20.0000.
     */
    public static String ICMS20(Double valor, NFeCalcICMS xcal){
        String xml;

        try {
            vCICMS=0.0;
            vCDeson=0.0;

            double vdesc=valor*xcal.aliquota/100;
            vdesc=Double.parseDouble(pub.FormataSQL(vdesc,"0.00"));

            double vbase=valor;

            if (xcal.redbase>0.0){
                vbase=valor*xcal.redbase/100;
                vbase=Double.parseDouble(pub.FormataSQL(vbase,"0.00"));

            }

            double vicms=vbase*xcal.aliquota/100;
            vicms=Double.parseDouble(pub.FormataSQL(vicms,"0.00"));

            xml = "<ICMS><ICMS20><orig>0</orig><CST>20</CST><modBC>0</modBC>";
            xml+="<pRedBC>"+pub.FormataSQL(100-xcal.redbase,"0.0000")+"</pRedBC>";
            xml+="<vBC>"+pub.FormataSQL(vbase,"0.00")+"</vBC>";
            xml+="<pICMS>"+pub.FormataSQL(xcal.aliquota,"0.00")+"</pICMS>";
            xml+="<vICMS>"+pub.FormataSQL(vicms,"0.00")+"</vICMS>";

            if (xcal.fcp>0.0) {
                // This FCP is worked on vbase, the reduced value, as the ICMS is.
                double vfcp=vbase*xcal.fcp/100;
                vfcp=Double.parseDouble(pub.FormataSQL(vfcp,"0.00"));
                xml+="<pFCP>"+pub.FormataSQL(xcal.fcp,"0.00")+"</pFCP>";
                xml+="<vFCP>"+pub.FormataSQL(vfcp,"0.00")+"</vFCP>";
                vFCP+=vfcp;

            }

            vdesc=vdesc-vicms;

            // A negative difference is clamped to zero. vICMSDeson is always written, even as
            // 0.00.
            if (vdesc<=0.0){
                vdesc=0;
            }

            xml+="<vICMSDeson>"+pub.FormataSQL(vdesc,"0.00")+"</vICMSDeson>";

            // The reason tag is added only for a positive exempted amount and a non-empty
            // motivodes. The total vICMSDeson grows either way.
            if (vdesc>0.0){
                if (!xcal.motivodes.isEmpty()){
                    xml+="<motDesICMS>"+xcal.motivodes+"</motDesICMS>";}
            }

            vICMSDeson+=vdesc;
            vCDeson=vdesc;

            xml+="</ICMS20></ICMS>";

            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 20: Item "+item+" - "+pub.xmlerro;

            }

            vBC+=(vbase);
            vICMS+=(vicms);
            vCICMS=vicms;

        }catch (Exception ex){
            xml="";
            errom="ICMS 20: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * ICMS30 writes no own ICMS block; vBC and vICMS are left alone and vCICMS ends at 0. The
     * local vicms holds the ST tax on the unreduced ST base. Example: valor 100, vEIPI 0, mvast
     * 40, aliquotast 18 gives a base of 140.00 and 25.20. Then redbasest 50 gives a base of 70.00
     * and vICMSST 12.60, so the exempted difference is 12.60.
     */
    public static String ICMS30(Double valor, NFeCalcICMS xcal){
        String xml;

        try {
            vCICMS=0.0;
            vCBCST=0.0;
            vCVST=0.0;
            vCDeson=0.0;

            double vbcst=valor;
            if (xcal.pauta){
                vbcst=xcal.valorpauta;

            }else{
                vbcst=valor+vEIPI;
                double mva=vbcst*xcal.mvast/100;
                mva=Double.parseDouble(pub.FormataSQL(mva,"0.00"));
                vbcst=valor+vEIPI+mva;

            }

            double vicms=vbcst*xcal.aliquotast/100;
            vicms=Double.parseDouble(pub.FormataSQL(vicms,"0.00"));

            if (xcal.redbasest>0.0){
                vbcst=vbcst*xcal.redbasest/100;
                vbcst=Double.parseDouble(pub.FormataSQL(vbcst,"0.00"));

            }

            double vicst=vbcst*xcal.aliquotast/100;
            vicst=Double.parseDouble(pub.FormataSQL(vicst,"0.00"));

            xml="<ICMS><ICMS30><orig>0</orig><CST>30</CST>";

            if (xcal.pauta){
                xml+="<modBCST>5</modBCST>";

            }else{
                xml+="<modBCST>4</modBCST><pMVAST>"+pub.FormataSQL(xcal.mvast,"0.00")+"</pMVAST>";
            }

            xml+="<pRedBCST>"+pub.FormataSQL(100-xcal.redbasest,"0.00")+"</pRedBCST>";
            xml+="<vBCST>"+pub.FormataSQL(vbcst,"0.00")+"</vBCST>";
            xml+="<pICMSST>"+pub.FormataSQL(xcal.aliquotast,"0.00")+"</pICMSST>";
            xml+="<vICMSST>"+pub.FormataSQL(vicst,"0.00")+"</vICMSST>";

            // No own FCP exists in this CST, so the full FCPST is kept with nothing subtracted.
            double vfcpst=0.0;
            if (xcal.fcpst>0.0){
                vfcpst=vbcst*xcal.fcpst/100;
                vfcpst=Double.parseDouble(pub.FormataSQL(vfcpst,"0.00"));
                xml+="<vBCFCPST>"+pub.FormataSQL(vbcst,"0.00")+"</vBCFCPST>";
                xml+="<pFCPST>"+pub.FormataSQL(xcal.fcpst,"0.00")+"</pFCPST>";
                xml+="<vFCPST>"+pub.FormataSQL(vfcpst,"0.00")+"</vFCPST>";
                vFCPST+=vfcpst;

            }

            vicms=vicms-vicst;

            if(vicms<=0.0){vicms=0.0;}

            // The exempted block and its totals appear only when the difference is positive and
            // motivodes is non-empty.
            if (vicms>0.0){
                if (!xcal.motivodes.isEmpty()){
                    xml+="<vICMSDeson>"+pub.FormataSQL(vicms,"0.00")+"</vICMSDeson>";
                    xml+="<motDesICMS>"+xcal.motivodes+"</motDesICMS>";
                    vICMSDeson+=vicms;
                    vCDeson=vicms;
                }
            }

            xml+="</ICMS30></ICMS>";

            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 30: Item "+item+" - "+pub.xmlerro;

            }

            vBCST+=(vbcst);
            vST+=(vicst);

            vCICMS=0.0;
            vCBCST=vbcst;
            vCVST=vicst;

        }catch (Exception ex){
            xml="";
            errom="ICMS 30: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * The CST comes from xcal.cst formatted with %02d, so one builder serves several CSTs (e.g. 41
     * gives "41"). An exempted amount (valor × aliquota / 100) is computed only when motivodes is
     * non-empty. It is written and totalled only when positive. vBC and vICMS are never touched.
     */
    public static String ICMS40(Double valor, NFeCalcICMS xcal){
        String xml;

        try {
            double vdesc=0;
            if (!xcal.motivodes.isEmpty()){
                vdesc=valor*xcal.aliquota/100;
                vdesc=Double.parseDouble(pub.FormataSQL(vdesc,"0.00"));

            }

            vCICMS=0.0;
            vCDeson=0.0;

            xml="<ICMS><ICMS40><orig>0</orig><CST>"+String.format("%02d",xcal.cst)+"</CST>";

            if (vdesc>0.0){
                if (!xcal.motivodes.isEmpty()){
                    xml+="<vICMSDeson>"+pub.FormataSQL(vdesc,"0.00")+"</vICMSDeson>";
                    xml+="<motDesICMS>"+xcal.motivodes+"</motDesICMS>";
                    vICMSDeson+=vdesc;
                    vCDeson=vdesc;
                }
            }

            xml+="</ICMS40></ICMS>";

            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 40: Item "+item+" - "+pub.xmlerro;

            }

        }catch (Exception ex){
            xml="";
            errom="ICMS 40: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * Deferral (CST 51). xcal.aliquotast is used here as the deferral percentage written in pDif.
     * With valor 100, aliquota 18, aliquotast 50: vICMSOp 18.00, vICMSDif 9.00 and the ICMS due
     * (vICMS) 9.00.
     */
    public static String ICMS51(Double valor, NFeCalcICMS xcal){
        String xml;

        try {
            vCICMS=0.0;
            vCDif=0.0;

            double vbase=valor;

            if (xcal.redbase>0.0){
                vbase=valor*xcal.redbase/100;
                vbase=Double.parseDouble(pub.FormataSQL(vbase,"0.00"));

            }

            // A zero rate also zeroes the base, so vBC, vBCFCP and the FCP are written as 0.00.
            if (xcal.aliquota==0.0){
                vbase=0.0;

            }

            double vicms=vbase*xcal.aliquota/100;
            vicms=Double.parseDouble(pub.FormataSQL(vicms,"0.00"));

            // At 100 the whole operation ICMS is deferred, which leaves 0 due, so vBC and vICMS
            // are not increased below.
            if (xcal.aliquotast==100.0){
                vicms=vicms;

            }else{
                vicms=vicms*xcal.aliquotast/100;
                vicms=Double.parseDouble(pub.FormataSQL(vicms,"0.00"));

            }

            double vdesc=vbase*xcal.aliquota/100;
            vdesc=Double.parseDouble(pub.FormataSQL(vdesc,"0.00"));

            xml="<ICMS><ICMS51><orig>0</orig><CST>51</CST><modBC>3</modBC>";
            xml+="<pRedBC>"+pub.FormataSQL(xcal.redbase>0.0?100-xcal.redbase:0,"0.00")+"</pRedBC>";
            xml+="<vBC>"+pub.FormataSQL(vbase,"0.00")+"</vBC>";
            xml+="<pICMS>"+pub.FormataSQL(xcal.aliquota,"0.00")+"</pICMS>";
            xml+="<vICMSOp>"+pub.FormataSQL(vdesc,"0.00")+"</vICMSOp>";
            xml+="<pDif>"+pub.FormataSQL(xcal.aliquotast,"0.00")+"</pDif>";
            xml+="<vICMSDif>"+pub.FormataSQL(vicms,"0.00")+"</vICMSDif>";

            vdesc=vdesc-vicms;
            xml+="<vICMS>"+pub.FormataSQL(vdesc,"0.00")+"</vICMS>";

            if (xcal.fcp>0.0) {
                double vfcp=vbase*xcal.fcp/100;
                vfcp=Double.parseDouble(pub.FormataSQL(vfcp,"0.00"));

                xml+="<vBCFCP>"+pub.FormataSQL(vbase,"0.00")+"</vBCFCP>";
                xml+="<pFCP>"+pub.FormataSQL(xcal.fcp,"0.00")+"</pFCP>";
                xml+="<vFCP>"+pub.FormataSQL(vfcp,"0.00")+"</vFCP>";
                vFCP+=vfcp;

            }

            xml+="</ICMS51></ICMS>";

            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 51: Item "+item+" - "+pub.xmlerro;

            }

            // The deferral totals always grow. The regular base and ICMS totals grow only when
            // some ICMS remains due.
            vDiferido+=vicms;
            vDifBase+=vbase;
            vCDif=vicms;

            if (vdesc>0.0){
                vBC+=(vbase);
                vICMS+=(vdesc);
                vCICMS=vdesc;
            }

        }catch (Exception ex){
            xml="";
            errom="ICMS 51: Item "+item+" - "+ex.getMessage();
        }

        return xml;

    }

    /**
     * ICMS previously charged by ST (CST 60). Here xcal.redbase carries the retained ST amount
     * written as vICMSSTRet, not a percentage. No totals or per-item fields change.
     */
    public static String ICMS60(Double valor, NFeCalcICMS xcal){
        String xml;

        try {
            // An empty cfopi, or one whose first two characters are neither "56" nor "66", selects
            // the ICMS60 group with pST. A cfopi starting with 56 or 66 selects the ICMSST group,
            // with destination base and value fixed at 0.00. The length check keeps substring from
            // throwing on one-character values.
            if (xcal.cfopi.isEmpty()){
                xml="<ICMS><ICMS60><orig>0</orig><CST>60</CST>";
                xml+="<vBCSTRet>"+pub.FormataSQL(valor,"0.00")+"</vBCSTRet>";
                xml+="<pST>"+pub.FormataSQL(xcal.aliquota,"0.00")+"</pST>";
                xml+="<vICMSSTRet>"+pub.FormataSQL(xcal.redbase,"0.00")+"</vICMSSTRet>";
                xml+="</ICMS60></ICMS>";

            }else if ((xcal.cfopi.length() >= 2 && xcal.cfopi.substring(0, 2).equals("56")) ||
                    (xcal.cfopi.length() >= 2 && xcal.cfopi.substring(0, 2).equals("66"))){
                xml="<ICMS><ICMSST><orig>0</orig><CST>60</CST>";
                xml+="<vBCSTRet>"+pub.FormataSQL(valor,"0.00")+"</vBCSTRet>";
                xml+="<vICMSSTRet>"+pub.FormataSQL(xcal.redbase,"0.00")+"</vICMSSTRet>";
                xml+="<vBCSTDest>0.00</vBCSTDest>";
                xml+="<vICMSSTDest>0.00</vICMSSTDest>";
                xml+="</ICMSST></ICMS>";

            }else{
                xml="<ICMS><ICMS60><orig>0</orig><CST>60</CST>";
                xml+="<vBCSTRet>"+pub.FormataSQL(valor,"0.00")+"</vBCSTRet>";
                xml+="<pST>"+pub.FormataSQL(xcal.aliquota,"0.00")+"</pST>";
                xml+="<vICMSSTRet>"+pub.FormataSQL(xcal.redbase,"0.00")+"</vICMSSTRet>";
                xml+="</ICMS60></ICMS>";

            }

            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 60: Item "+item+" - "+pub.xmlerro;

            }

        }catch (Exception ex){
            xml="";
            errom="ICMS 60: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * Reduced base plus ST (CST 70), combining the ICMS10 calculation with the ICMS30 exempted
     * amount. Own ICMS is on the reduced base. The ST base uses the pauta or valor + vEIPI + MVA,
     * and vICMSST is the reduced-base ST minus own ICMS. The own FCP is subtracted from FCPST as
     * in ICMS10.
     */
    public static String ICMS70(Double valor, NFeCalcICMS xcal){
        String xml;
        double vfcp=0.0;

        try {
            vCICMS=0.0;
            vCBCST=0.0;
            vCVST=0.0;
            vCDeson=0.0;

            double vbase=valor;

            if (xcal.redbase>0.0){
                vbase=valor*xcal.redbase/100;
                vbase=Double.parseDouble(pub.FormataSQL(vbase,"0.00"));

            }

            double vicms=vbase*xcal.aliquota/100;
            vicms=Double.parseDouble(pub.FormataSQL(vicms,"0.00"));

            double vbcst=valor;
            if (xcal.pauta){
                vbcst=xcal.valorpauta;

            }else{
                vbcst=valor+vEIPI;
                double mva=vbcst*xcal.mvast/100;
                mva=Double.parseDouble(pub.FormataSQL(mva,"0.00"));
                vbcst=valor+vEIPI+mva;

            }

            // vdesc is the ST tax on the unreduced ST base. Later, the ST tax on the reduced base
            // is subtracted from it to give the exempted amount, which is clamped at zero.
            double vdesc=vbcst*xcal.aliquotast/100;
            vdesc=Double.parseDouble(pub.FormataSQL(vdesc,"0.00"));

            if (xcal.redbasest>0.0){
                vbcst=vbcst*xcal.redbasest/100;
                vbcst=Double.parseDouble(pub.FormataSQL(vbcst,"0.00"));

            }

            double vicst=vbcst*xcal.aliquotast/100;
            vicst=Double.parseDouble(pub.FormataSQL(vicst,"0.00"));

            double viunid=vicst-vicms;

            xml="<ICMS><ICMS70><orig>0</orig><CST>70</CST>";

            if (xcal.pauta){
                xml+="<modBC>1</modBC>";

            }else{
                xml+="<modBC>0</modBC>";
            }

            // pRedBC is 100 - redbase only when redbase is positive; otherwise 0.00 is written,
            // since the base is then unreduced.
            xml+="<pRedBC>"+pub.FormataSQL(xcal.redbase>0.0?100-xcal.redbase:0,"0.00")+"</pRedBC>";
            xml+="<vBC>"+pub.FormataSQL(vbase,"0.00")+"</vBC>";
            xml+="<pICMS>"+pub.FormataSQL(xcal.aliquota,"0.00")+"</pICMS>";
            xml+="<vICMS>"+pub.FormataSQL(vicms,"0.00")+"</vICMS>";

            if (xcal.fcp>0.0){
                vfcp=vbase*xcal.fcp/100;
                vfcp=Double.parseDouble(pub.FormataSQL(vfcp,"0.00"));
                xml+="<vBCFCP>"+pub.FormataSQL(vbase,"0.00")+"</vBCFCP>";
                xml+="<pFCP>"+pub.FormataSQL(xcal.fcp,"0.00")+"</pFCP>";
                xml+="<vFCP>"+pub.FormataSQL(vfcp,"0.00")+"</vFCP>";
                vFCP+=vfcp;

            }

            if (xcal.pauta){
                xml+="<modBCST>5</modBCST>";

            }else{
                xml+="<modBCST>4</modBCST><pMVAST>"+pub.FormataSQL(xcal.mvast,"0.00")+"</pMVAST>";
            }

            xml+="<pRedBCST>"+pub.FormataSQL(100-xcal.redbasest,"0.00")+"</pRedBCST>";
            xml+="<vBCST>"+pub.FormataSQL(vbcst,"0.00")+"</vBCST>";
            xml+="<pICMSST>"+pub.FormataSQL(xcal.aliquotast,"0.00")+"</pICMSST>";
            xml+="<vICMSST>"+pub.FormataSQL(viunid,"0.00")+"</vICMSST>";

            if (xcal.fcpst>0.0){
                double vfcpst=vbcst*xcal.fcpst/100;
                vfcpst=Double.parseDouble(pub.FormataSQL(vfcpst,"0.00"));
                vfcpst-=vfcp;
                xml+="<vBCFCPST>"+pub.FormataSQL(vbcst,"0.00")+"</vBCFCPST>";
                xml+="<pFCPST>"+pub.FormataSQL(xcal.fcpst,"0.00")+"</pFCPST>";
                xml+="<vFCPST>"+pub.FormataSQL(vfcpst,"0.00")+"</vFCPST>";
                vFCPST+=vfcpst;

            }

            vdesc=vdesc-vicst;

            if (vdesc<=0.0){vdesc=0.0;}

            if (vdesc>0.0){
                if (!xcal.motivodes.isEmpty()){
                    xml+="<vICMSDeson>"+pub.FormataSQL(vdesc,"0.00")+"</vICMSDeson>";
                    xml+="<motDesICMS>"+xcal.motivodes+"</motDesICMS>";
                    vICMSDeson+=vdesc;
                    vCDeson=vdesc;
                }
            }

            xml+="</ICMS70></ICMS>";

            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 70: Item "+item+" - "+pub.xmlerro;

            }

            vBC+=(vbase);
            vICMS+=(vicms);
            vBCST+=(vbcst);
            vST+=(viunid);

            vCICMS=vicms;
            vCBCST=vbcst;
            vCVST=viunid;

        }catch (Exception ex){
            xml="";
            errom="ICMS 70: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * Others (CST 90), with amounts supplied ready-made in the *900 fields rather than computed.
     * Only FCP (bicms900 × fcp900) and FCPST (bst900 × fcpst900, minus the FCP) are calculated
     * here. pICMSST is written as 0.00 next to the given vst900.
     */
    public static String ICMS90(NFeCalcICMS xcal){
        String xml;

        try {
            vCICMS=0.0;
            vCBCST=0.0;
            vCVST=0.0;

            xml="<ICMS><ICMS90><orig>0</orig><CST>90</CST>";
            xml+="<modBC>3</modBC><vBC>"+pub.FormataSQL(xcal.bicms900,"0.00")+"</vBC>";
            xml+="<pICMS>"+pub.FormataSQL(xcal.picms900,"0.00")+"</pICMS>";
            xml+="<vICMS>"+pub.FormataSQL(xcal.vicms900,"0.00")+"</vICMS>";

            double vfcp=0.0;
            // Both the rate and the base must be positive, e.g. a base of 100.00 at fcp 2 gives
            // 2.00.
            if (xcal.fcp900>0.0 && xcal.bicms900>0.0){
                vfcp=xcal.bicms900*xcal.fcp900/100;
                vfcp=Double.parseDouble(pub.FormataSQL(vfcp,"0.00"));
                xml+="<vBCFCP>"+pub.FormataSQL(xcal.bicms900,"0.00")+"</vBCFCP>";
                xml+="<pFCP>"+pub.FormataSQL(xcal.fcp900,"0.00")+"</pFCP>";
                xml+="<vFCP>"+pub.FormataSQL(vfcp,"0.00")+"</vFCP>";
                vFCP+=vfcp;

            }

            // The ST block is written, and bst900 added to the ST base total, only when vst900 is
            // positive.
            if (xcal.vst900>0.0){
                xml+="<modBCST>5</modBCST><vBCST>"+pub.FormataSQL(xcal.bst900,"0.00")+"</vBCST>";
                xml+="<pICMSST>0.00</pICMSST><vICMSST>"+pub.FormataSQL(xcal.vst900,"0.00")+"</vICMSST>";

                if (xcal.fcpst900>0.0 && xcal.bst900>0.0){
                    double vfcpst=xcal.bst900*xcal.fcpst900/100;
                    vfcpst=Double.parseDouble(pub.FormataSQL(vfcpst,"0.00"));
                    vfcpst-=vfcp;
                    xml+="<vBCFCPST>"+pub.FormataSQL(xcal.bst900,"0.00")+"</vBCFCPST>";
                    xml+="<pFCPST>"+pub.FormataSQL(xcal.fcpst900,"0.00")+"</pFCPST>";
                    xml+="<vFCPST>"+pub.FormataSQL(vfcpst,"0.00")+"</vFCPST>";
                    vFCPST+=vfcpst;
                }
            }

            xml+="</ICMS90></ICMS>";

            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 90: Item "+item+" - "+pub.xmlerro;

            }

            vBC+=xcal.bicms900;
            vICMS+=xcal.vicms900;
            if (xcal.vst900>0.0) vBCST+=xcal.bst900;
            vST+=xcal.vst900;

            vCICMS=xcal.vicms900;
            vCBCST=xcal.bst900;
            vCVST=xcal.vst900;

        }catch (Exception ex){
            xml="";
            errom="ICMS 90: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * Simples Nacional credit (CSOSN 101): valor × aliquota / 100, e.g. 200.00 at 1.25 gives 2.50,
     * added to vCredSN. As in the other ICMS builders, the fragment and credit stand even when the
     * check fails.
     */
    public static String ICMS101(Double valor, NFeCalcICMS xcal){
        String xml;

        try {
            vCCre=0.0;
            double vcred=valor*xcal.aliquota/100;
            vcred=Double.parseDouble(pub.FormataSQL(vcred,"0.00"));

            xml="<ICMS><ICMSSN101><orig>0</orig><CSOSN>101</CSOSN>";
            xml+="<pCredSN>"+pub.FormataSQL(xcal.aliquota,"0.00")+"</pCredSN>";
            xml+="<vCredICMSSN>"+pub.FormataSQL(vcred,"0.00")+"</vCredICMSSN>";
            xml+="</ICMSSN101></ICMS>";

            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 101: Item "+item+" - "+pub.xmlerro;
            }

            vCredSN+=vcred;
            vCCre=vcred;

        }catch (Exception ex){
            xml="";
            errom="ICMS 101: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * The CSOSN is xcst padded to three digits with %03d, so one builder serves several codes (2
     * gives "002"). No amount or total is involved.
     */
    public static String ICMS102(int xcst){
        String xml;

        try {
            xml="<ICMS><ICMSSN102><orig>0</orig><CSOSN>"+String.format("%03d",xcst)+"</CSOSN></ICMSSN102></ICMS>";

            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 102: Item "+item+" - "+pub.xmlerro;

            }
        }catch (Exception ex){
            xml="";
            errom="ICMS 102: Item "+item+" - "+ex.getMessage();

        }
        return xml;

    }

    /**
     * CSOSN 201: ST plus a credit. The ST base starts at the pauta value or valor, and the MVA is
     * added in both cases (vEIPI is not used). vICMSST is ST tax minus ICMS on the redbase-reduced
     * base. The credit written and totalled is then recomputed on the full valor. Example: valor
     * 100, aliquota 2, mvast 40, aliquotast 18 gives an ST base of 140.00, ST 25.20 − 2.00 = 23.20
     * and a credit of 2.00.
     */
    public static String ICMS201(Double valor, NFeCalcICMS xcal){
        String xml;

        try {
            vCBCST=0.0;
            vCVST=0.0;

            double vbcst=valor;
            if (xcal.pauta){
                vbcst=xcal.valorpauta;

            }

            double vbase=0.0;
            if (xcal.redbase>0.0){
                vbase=valor*xcal.redbase/100;
                vbase=Double.parseDouble(pub.FormataSQL(vbase,"0.00"));

            }else{
                vbase=Double.parseDouble(pub.FormataSQL(valor,"0.00"));

            }

            double vicms=0.0;
            if (xcal.aliquota>0.0){
                vicms=vbase*xcal.aliquota/100;
                vicms=Double.parseDouble(pub.FormataSQL(vicms,"0.00"));

            }

            double mva=vbcst*xcal.mvast/100;
            mva=Double.parseDouble(pub.FormataSQL(mva,"0.00"));
            vbcst+=mva;

            if (xcal.redbasest>0.0){
                vbcst=vbcst*xcal.redbasest/100;
                vbcst=Double.parseDouble(pub.FormataSQL(vbcst,"0.00"));
            }

            // Left unrounded; the two-decimal rounding happens once on the difference below.
            double vicst=vbcst*xcal.aliquotast/100;

            double viunid=vicst-vicms;
            viunid=Double.parseDouble(pub.FormataSQL(viunid,"0.00"));

            // Overwrites the reduced-base ICMS used for the ST subtraction; from here on vicms is
            // the credit.
            vicms=valor*xcal.aliquota/100;
            vicms=Double.parseDouble(pub.FormataSQL(vicms,"0.00"));

            xml="<ICMS><ICMSSN201><orig>0</orig><CSOSN>201</CSOSN><modBCST>4</modBCST>";
            xml+="<pMVAST>"+pub.FormataSQL(xcal.mvast,"0.00")+"</pMVAST>";
            xml+="<pRedBCST>"+pub.FormataSQL(100-xcal.redbasest,"0.00")+"</pRedBCST>";
            xml+="<vBCST>"+pub.FormataSQL(vbcst,"0.00")+"</vBCST>";
            xml+="<pICMSST>"+pub.FormataSQL(xcal.aliquotast,"0.00")+"</pICMSST>";
            xml+="<vICMSST>"+pub.FormataSQL(viunid,"0.00")+"</vICMSST>";

            xml+="<pCredSN>"+pub.FormataSQL(xcal.aliquota,"0.00")+"</pCredSN>";
            xml+="<vCredICMSSN>"+pub.FormataSQL(vicms,"0.00")+"</vCredICMSSN>";
            xml+="</ICMSSN201></ICMS>";

            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 201: Item "+item+" - "+pub.xmlerro;

            }

            vBCST+=(vbcst);
            vST+=(viunid);

            vCBCST=vbcst;
            vCVST=viunid;
            vCredSN+=vicms;
            vCCre=vicms;

        }catch (Exception ex){
            xml="";
            errom="ICMS 201: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * CSOSN from xcal.cst, written unpadded. ST on valor plus MVA with no own ICMS subtracted:
     * valor 100, mvast 40, aliquotast 18 gives 140.00 and 25.20.
     */
    public static String ICMS202(double valor, NFeCalcICMS xcal){
        String xml;

        try {
            vCICMS=0.0;
            vCBCST=0.0;
            vCVST=0.0;

            double vbcst=valor;

            double mva=vbcst*xcal.mvast/100;
            mva=Double.parseDouble(pub.FormataSQL(mva,"0.00"));
            vbcst=valor+mva;

            if (xcal.redbasest>0.0){
                vbcst=vbcst*xcal.redbasest/100;
                vbcst=Double.parseDouble(pub.FormataSQL(vbcst,"0.00"));
            }

            double vicst=vbcst*xcal.aliquotast/100;

            double viunid=vicst-0.0;
            viunid=Double.parseDouble(pub.FormataSQL(viunid,"0.00"));

            // pRedBCST becomes 100 - redbasest when a reduction is set, and 0.00 when none is.
            double redred=xcal.redbasest;
            if (xcal.redbasest>0.0){
                redred=100-xcal.redbasest;
            }

            xml="<ICMS><ICMSSN202><orig>0</orig><CSOSN>"+xcal.cst+"</CSOSN><modBCST>4</modBCST>";
            xml+="<pMVAST>"+pub.FormataSQL(xcal.mvast,"0.00")+"</pMVAST>";
            xml+="<pRedBCST>"+pub.FormataSQL(redred,"0.00")+"</pRedBCST>";
            xml+="<vBCST>"+pub.FormataSQL(vbcst,"0.00")+"</vBCST>";
            xml+="<pICMSST>"+pub.FormataSQL(xcal.aliquotast,"0.00")+"</pICMSST>";
            xml+="<vICMSST>"+pub.FormataSQL(viunid,"0.00")+"</vICMSST>";
            xml+="</ICMSSN202></ICMS>";

            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 202: Item "+item+" - "+pub.xmlerro;

            }

            vBCST+=(vbcst);
            vST+=(viunid);

            vCBCST=vbcst;
            vCVST=viunid;

        }catch (Exception ex){
            xml="";
            errom="ICMS 202: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * The fragment is constant: CSOSN 500 with every retained-ST value fixed at zero. No total or
     * per-item field changes.
     */
    public static String ICMS500(Double valor, NFeCalcICMS xcal){
        String xml;

        try {
            xml="<ICMS><ICMSSN500><orig>0</orig><CSOSN>500</CSOSN>";
            xml+="<vBCSTRet>0</vBCSTRet>";
            xml+="<pST>0.00</pST>";
            xml+="<vICMSSubstituto>0.00</vICMSSubstituto>";
            xml+="<vICMSSTRet>0.00</vICMSSTRet>";
            xml+="</ICMSSN500></ICMS>";

            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 500: Item "+item+" - "+pub.xmlerro;

            }

        }catch (Exception ex){
            xml="";
            errom="ICMS 500: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * CSOSN 900 counterpart of ICMS90: the ready-made *900 amounts are written and totalled. With
     * no own FCP here, FCPST (bst900 × fcpst900) is kept whole.
     */
    public static String ICMS900(NFeCalcICMS xcal){
        String xml;

        try {
            vCICMS=0.0;
            vCBCST=0.0;
            vCVST=0.0;

            xml="<ICMS><ICMSSN900><orig>0</orig><CSOSN>900</CSOSN>";
            xml+="<modBC>3</modBC><vBC>"+pub.FormataSQL(xcal.bicms900,"0.00")+"</vBC>";
            xml+="<pICMS>"+pub.FormataSQL(xcal.picms900,"0.00")+"</pICMS>";
            xml+="<vICMS>"+pub.FormataSQL(xcal.vicms900,"0.00")+"</vICMS>";

            if (xcal.vst900>0.0){
                xml+="<modBCST>5</modBCST><vBCST>"+pub.FormataSQL(xcal.bst900,"0.00")+"</vBCST>";
                xml+="<pICMSST>0.00</pICMSST><vICMSST>"+pub.FormataSQL(xcal.vst900,"0.00")+"</vICMSST>";

                if (xcal.fcpst900>0.0 && xcal.bst900>0.0){
                    double vfcpst=xcal.bst900*xcal.fcpst900/100;
                    vfcpst=Double.parseDouble(pub.FormataSQL(vfcpst,"0.00"));
                    xml+="<vBCFCPST>"+pub.FormataSQL(xcal.bst900,"0.00")+"</vBCFCPST>";
                    xml+="<pFCPST>"+pub.FormataSQL(xcal.fcpst900,"0.00")+"</pFCPST>";
                    xml+="<vFCPST>"+pub.FormataSQL(vfcpst,"0.00")+"</vFCPST>";
                    vFCPST+=vfcpst;

                }
            }

            xml+="</ICMSSN900></ICMS>";

            if(!pub.loadXmlDocument(xml)) {
                errom="ICMS 900: Item "+item+" - "+pub.xmlerro;

            }

            vBC+=xcal.bicms900;
            vICMS+=xcal.vicms900;
            if (xcal.vst900>0.0) vBCST+=xcal.bst900;
            vST+=xcal.vst900;

            vCICMS=xcal.vicms900;
            vCBCST=xcal.bst900;
            vCVST=xcal.vst900;

        }catch (Exception ex){
            xml="";
            errom="ICMS 900: Item "+item+" - "+ex.getMessage();

        }

        return xml;

    }

    /**
     * SHA-1 of the UTF-8 bytes, Base64-encoded. The 20-byte digest gives 28 characters. Android's
     * Base64.DEFAULT appends a line break, which replaceAll strips. Any failure, including a null
     * input, returns an empty string and sets errom.
     */
    public static String computeSha1(String input){
        String retorno="";

        try {
            MessageDigest hsha1 = MessageDigest.getInstance("SHA-1");
            byte[] resul = hsha1.digest(input.getBytes(StandardCharsets.UTF_8));
            retorno = Base64.encodeToString(resul, Base64.DEFAULT).replaceAll("\n","");

        }catch (NoSuchAlgorithmException ex){
            retorno="";
            errom="SHA-1 algorithm not found: "+ex.getMessage();

        }catch (Exception ex){
            retorno="";
            errom="Error computing SHA-1 hash: "+ex.getMessage();

        }

        return retorno;
    }

}
