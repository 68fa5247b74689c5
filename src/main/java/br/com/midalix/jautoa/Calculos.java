package br.com.midalix.jautoa;

import android.content.Context;
import android.util.Base64;

import br.com.midalix.jautoa.classes.NFeCalcCOFINS;
import br.com.midalix.jautoa.classes.NFeCalcICMS;
import br.com.midalix.jautoa.classes.NFeCalcPIS;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Accumulates the tax totals for a whole invoice in static fields: the names with "C" after "v"
 * hold only the current item's value, while the rest are running sums over every item. Nothing
 * here resets the running sums, so they carry over from one invoice to the next unless the caller
 * clears them. Because the state is shared, only one invoice can be worked on at a time.
 */
public final class Calculos {

    /* Declaração de Variáveis Globais */
    //region Variáveis Globais
    public static int item;
    public static double vCCof, vEIPI, vCPis, vIPI, vIPIDevol, vPIS, vCOFINS, vDiferido,
            vBC, vICMS, vICMSDeson, vST, vDifBase, vCICMS, vCBCST, vCVST, vBCST, vFCP, vFCPST, vCredSN, vCDif, vCDeson, vCCre;
    public static Context contexto;

    /**
     * Holds the last error message. Callers must read it when a method returns an empty string,
     * because no exception is thrown. A later call overwrites it, and a successful call never
     * clears it.
     */
    public static String errom = "";
    //endregion

    /**
     * Inicializa o módulo de cálculos fiscais com o contexto da aplicação e o número do item atual.
     *
     * @param contexto Contexto da aplicação Android
     * @param item Número sequencial do item na nota fiscal
     */
    public static void Iniciar(Context contexto, int item) {
        // Sets the item number that goes into every error message, so it must be called again
        // before each item.
        Calculos.item = item;
        Calculos.contexto = contexto;
    }

    /**
     * Calcula e retorna o XML do bloco PIS por aliquota
     *
     * @param baseCalculo Valor de base para calculo do imposto
     * @param nfeCalcPIS Objeto contendo as configurações de calculo
     * @return XML do bloco PIS
     */
public static String pisAliq(Double baseCalculo, NFeCalcPIS nfeCalcPIS) {
    try {
        vCPis = 0.0;

        // The tax is rounded to two decimals through a formatted string before it is added to the
        // totals. That keeps the sums equal to the sum of the printed values. For example, 123.45
        // at 1.65% gives 2.036925, which is stored as 2.04.
        double valorPis = Double.parseDouble(pub.FormataSQL((baseCalculo * nfeCalcPIS.aliquota) / 100, "0.00"));

        String xml = "<PIS><PISAliq>";
        xml += "<CST>" + pub.format(nfeCalcPIS.cst, "00") + "</CST>";
        xml += "<vBC>" + pub.FormataSQL( baseCalculo, "0.00") + "</vBC>";
        xml += "<pPIS>" + pub.FormataSQL( nfeCalcPIS.aliquota, "0.00") + "</pPIS>";
        xml += "<vPIS>" + pub.FormataSQL( valorPis, "0.00") + "</vPIS>";
        xml += "</PISAliq></PIS>";

        boolean validou = pub.loadXmlDocument(xml);

        if (!validou) {
            errom =  "PIS Aliq.: Item " + item + " - " + pub.xmlerro;
            return "";
        }

        // The totals are updated only after the XML passes validation, so an item that fails adds
        // nothing to vPIS.
        vPIS += valorPis;
        vCPis = valorPis;

        return xml;
    }
    catch (Exception ex) {
        errom =  "PIS Aliq.: Item " + item + " - " + ex.getMessage();
        return "";
    }
}

    /**
     * Calcula e retorna o XML do bloco PIS por valor aliquotário
     *
     * @param baseCalculo Valor de base para calculo do imposto
     * @param nfeCalcPIS Objeto contendo as configurações de calculo
     * @return XML do bloco PIS
     */
public static String pisQuant(Double baseCalculo, NFeCalcPIS nfeCalcPIS) {
    try {
        // The current-item value is cleared first, so a failed call leaves 0 instead of the
        // previous item's value.
        vCPis = 0;

        // Here baseCalculo is a quantity multiplied by a unit value, with no division by 100. For
        // example, 10 units at 0.50 gives 5.00.
        double valorPis = Double.parseDouble(pub.FormataSQL( baseCalculo * nfeCalcPIS.valor, "0.00"));

        String xml = "<PIS><PISQtde>";
        xml += "<CST>" + pub.format(nfeCalcPIS.cst, "00") + "</CST>";
        xml += "<qBCProd>" + pub.FormataSQL( baseCalculo, "0.00") + "</qBCProd>";
        xml += "<vAliqProd>" + pub.FormataSQL( nfeCalcPIS.valor, "0.00") + "</vAliqProd>";
        xml += "<vPIS>" + pub.FormataSQL( valorPis, "0.00") + "</vPIS>";
        xml += "</PISQtde></PIS>";

        boolean validou = pub.loadXmlDocument(xml);

        if (!validou) {
            errom = "PIS Qtde.: Item " + item + " - " + pub.xmlerro;
            return "";
        }

        vPIS += valorPis;
        vCPis = valorPis;

        return xml;
    }
    catch (Exception ex) {
        errom =  "PIS Quant.: Item " + item + " - " + ex.getMessage();
        return "";

    }
}

    /**
     * Calcula e retorna o XML do bloco PIS não tributado
     *
     * @param cst CST a ser destacado
     * @return XML do bloco PIS
     */
public static String pisNT(int cst) {
    try {
        // A non-taxed PIS block adds nothing to vPIS; the current-item value simply stays at 0.
        vCPis = 0;

        String xml = "<PIS><PISNT>";
        xml += "<CST>" + pub.format(cst, "00") + "</CST>";
        xml += "</PISNT></PIS>";

        boolean validou = pub.loadXmlDocument(xml);

        if (!validou) {
            errom = "PIS NT.: Item " + item + " - " + pub.xmlerro;
            return "";
        }

        return xml;
    }
    catch (Exception ex) {
        errom =  "PIS NT: Item " + item + " - " + ex.getMessage();
        return "";
    }
}

    /**
     * Calcula e retorna o XML do bloco PIS para casos especiais
     *
     * @param baseCalculo Valor de base para calculo do imposto
     * @param nfeCalcPIS Objeto contendo as configurações de calculo
     * @return XML do bloco PIS
     */
public static String pisOutros(Double baseCalculo, NFeCalcPIS nfeCalcPIS) {
    try {
        vCPis = 0;

        double valorPis = 0.0;

        StringBuilder xmlBuilder = new StringBuilder("<PIS><PISOutr>");
        xmlBuilder.append("<CST>").append(pub.format(nfeCalcPIS.cst, "00")).append("</CST>");
        xmlBuilder.append("<vBC>").append(pub.FormataSQL(baseCalculo, "0.00")).append("</vBC>");

        // A unit value of zero selects the percentage path. Any non-zero value is taken as the tax
        // amount itself and is not multiplied by the base.
        if (nfeCalcPIS.valor == 0) {
            valorPis = Double.parseDouble(pub.FormataSQL((baseCalculo * nfeCalcPIS.aliquota) / 100, "0.00"));
            xmlBuilder.append("<pPIS>").append(pub.FormataSQL(nfeCalcPIS.aliquota, "0.00")).append("</pPIS>");
        } else {
            valorPis = Double.parseDouble(pub.FormataSQL(nfeCalcPIS.valor, "0.00"));
            xmlBuilder.append("<pPIS>0</pPIS>"); // Aliquota zerada quando usar valor referencia
        }

        xmlBuilder.append("<vPIS>").append(pub.FormataSQL(valorPis, "0.00")).append("</vPIS>");
        xmlBuilder.append("</PISOutr></PIS>");

        boolean validou = pub.loadXmlDocument(xmlBuilder.toString());

        if (!validou) {
            errom = "PIS Outros.: Item " + item + " - " + pub.xmlerro;
            return "";
        }

        vPIS += valorPis;
        vCPis = valorPis;

        return xmlBuilder.toString();
    } catch (Exception ex) {
        errom =  "PIS Outros: Item " + item + " - " + ex.getMessage();
        return "";
    }
}

    /**
     * Calcula e retorna o XML do bloco COFINS por aliquota
     *
     * @param baseCalculo Valor de base para calculo do imposto
     * @param nfeCalcCOFINS Objeto contendo as configurações de calculo
     * @return XML do bloco COFINS
     */
public static String cofinsAliq(Double baseCalculo, NFeCalcCOFINS nfeCalcCOFINS) {
    try {
        vCCof = 0;

        // Uses the same rounding rule as PIS. For example, 100.00 at 7.6% gives 7.60.
        double valorCofins = Double.parseDouble(pub.FormataSQL(( baseCalculo * nfeCalcCOFINS.aliquota) / 100, "0.00"));

        String xml = "<COFINS><COFINSAliq>";
        xml += "<CST>" + pub.format(nfeCalcCOFINS.cst, "00") + "</CST>";
        xml += "<vBC>" + pub.FormataSQL( baseCalculo, "0.00") + "</vBC>";
        xml += "<pCOFINS>" + pub.FormataSQL( nfeCalcCOFINS.aliquota, "0.00") + "</pCOFINS>";
        xml += "<vCOFINS>" + pub.FormataSQL( valorCofins, "0.00") + "</vCOFINS>";
        xml += "</COFINSAliq></COFINS>";

        boolean validou = pub.loadXmlDocument(xml);

        if (!validou) {
            errom = "COFINS Aliq.: Item " + item + " - " + pub.xmlerro;
            return "";
        }

        vCOFINS += valorCofins;
        vCCof = valorCofins;

        return xml;
    }
    catch (Exception ex) {
        errom =  "COFINS Aliq.: Item " + item + " - " +ex.getMessage();
        return "";
    }
}

    /**
     * Calcula e retorna o XML do bloco COFINS por valor aliquotário
     *
     * @param baseCalculo Valor de base para calculo do imposto
     * @param nfeCalcCOFINS Objeto contendo as configurações de calculo
     * @return XML do bloco COFINS
     */
public static String cofinsQuant(Double baseCalculo, NFeCalcCOFINS nfeCalcCOFINS) {
    try {
        vCCof = 0.0;

        // The quantity is multiplied by the unit value, with no division by 100.
        double valorCofins = Double.parseDouble(pub.FormataSQL(baseCalculo * nfeCalcCOFINS.valor, "0.00"));

        String xml = "<COFINS><COFINSQtde>";
        xml += "<CST>" + pub.format(nfeCalcCOFINS.cst, "00") + "</CST>";
        xml += "<qBCProd>" + pub.FormataSQL( baseCalculo, "0.00") + "</qBCProd>";
        xml += "<vAliqProd>" + pub.FormataSQL( nfeCalcCOFINS.valor, "0.00") + "</vAliqProd>";
        xml += "<vCOFINS>" + pub.FormataSQL( valorCofins, "0.00") + "</vCOFINS>";
        xml += "</COFINSQtde></COFINS>";

        boolean validou = pub.loadXmlDocument(xml);

        if (!validou) {
            errom = "COFINS Qtde.: Item " + item + " - " + pub.xmlerro;
            return "";
        }

        vCOFINS += valorCofins;
        vCCof = valorCofins;

        return xml;
    }
    catch (Exception ex) {
        errom =  "COFINS Quant.: Item " + item + " - " +ex.getMessage();
        return "";
    }
}

    /**
     * Calcula e retorna o XML do bloco COFINS não tributado
     *
     * @param cst CST a ser destacado
     * @return XML do bloco COFINS
     */
public static String cofinsNT(int cst) {
    try {
        vCCof = 0.0;

        String xml = "<COFINS><COFINSNT>";
        xml += "<CST>" + pub.format(cst, "00") + "</CST>";
        xml += "</COFINSNT></COFINS>";

        boolean validou = pub.loadXmlDocument(xml);

        if (!validou) {
            errom = "COFINS NT.: Item " + item + " - " + pub.xmlerro;
            return "";
        }

        return xml;
    }
    catch (Exception ex) {
        errom =  "COFINS NT: Item " + item + " - " + ex.getMessage();
        return "";
    }
}

    /**
     * Calcula e retorna o XML do bloco COFINS para casos especiais
     *
     * @param baseCalculo Valor de base para calculo do imposto
     * @param nfeCalcCOFINS Objeto contendo as configurações de calculo
     * @return XML do bloco COFINS
     */
public static String cofinsOutros(Double baseCalculo, NFeCalcCOFINS nfeCalcCOFINS) {
    try {
        vCCof = 0.0;

        double valorCofins = 0.0;

        StringBuilder xmlBuilder = new StringBuilder("<COFINS><COFINSOutr>");
        xmlBuilder.append("<CST>").append(pub.format(nfeCalcCOFINS.cst, "00")).append("</CST>");
        xmlBuilder.append("<vBC>").append(pub.FormataSQL(baseCalculo, "0.00")).append("</vBC>");

        // A value of zero selects the percentage path; otherwise the value is used directly as the
        // COFINS amount.
        if (nfeCalcCOFINS.valor == 0) {
            valorCofins = Double.parseDouble(pub.FormataSQL(( baseCalculo * nfeCalcCOFINS.aliquota) / 100, "0.00"));
            xmlBuilder.append("<pCOFINS>").append(pub.FormataSQL(nfeCalcCOFINS.aliquota, "0.00")).append("</pCOFINS>");
        } else {
            valorCofins = Double.parseDouble(pub.FormataSQL(nfeCalcCOFINS.valor, "0.00"));
            xmlBuilder.append("<pCOFINS>0</pCOFINS>"); // Aliquota zerada quando usar valor referencia
        }

        xmlBuilder.append("<vCOFINS>").append(pub.FormataSQL(valorCofins, "0.00")).append("</vCOFINS>");
        xmlBuilder.append("</COFINSOutr></COFINS>");

        boolean validou = pub.loadXmlDocument(xmlBuilder.toString());

        if (!validou) {
            errom = "COFINS OUTROS.: Item " + item + " - " + pub.xmlerro;
            return "";
        }

        vCOFINS += valorCofins;
        vCCof = valorCofins;

        return xmlBuilder.toString();
    } catch (Exception ex) {
        // Only this message ends with a line separator.
        errom =  "COFINS Outros: Item " + item + " - " + ex.getMessage() + System.lineSeparator();
        return "";
    }
}

    /**
     * Calcula e retorna o XML do bloco IPI por aliquota ou pauta
     *
     * @param quantidade Quantidade ou base de cálculo
     * @param aliquota Alíquota
     * @param valor Valor referência
     * @param cst CST a ser destacado
     * @return XML do bloco IPI
     */
    public static String calcIPI(Double quantidade, Double aliquota, Double valor, int cst) {
        // vEIPI is cleared on entry. The ICMS 10, 30 and 70 methods later read it as this item's
        // IPI, so calcIPI must run before them for each item.
        try {
            vEIPI = 0.0;
            String xml = "";
            double valorIPI;

            // Both branches build the same XML; the choice between the two forms depends only on
            // the rate.
            if (cst == 0 || cst == 49 || cst == 50 || cst == 99) {
                if (aliquota == 0.0) {
                    // A zero rate selects the per-unit form: quantity times unit value. For
                    // example, 3 at 2.50 gives 7.50. The quantity is printed with three decimals.
                    valorIPI = Double.parseDouble(pub.FormataSQL((quantidade * valor), "0.00"));
                    xml = "<IPI><cEnq>999</cEnq><IPITrib><CST>" + pub.format(cst, "00") +
                            "</CST><qUnid>" + pub.FormataSQL(quantidade, "0.000") +
                            "</qUnid><vUnid>" + pub.FormataSQL(valor, "0.00") +
                            "</vUnid><vIPI>" + pub.FormataSQL(valorIPI, "0.00") +
                            "</vIPI></IPITrib></IPI>";
                } else {
                    // This is the percentage form, with "quantidade" acting as the base. For
                    // example, 200.00 at 10% gives 20.00.
                    valorIPI = Double.parseDouble(pub.FormataSQL((quantidade * aliquota) / 100, "0.00"));
                    xml = "<IPI><cEnq>999</cEnq><IPITrib><CST>" + pub.format(cst, "00") +
                            "</CST><vBC>" + pub.FormataSQL(quantidade, "0.00") +
                            "</vBC><pIPI>" + pub.FormataSQL(aliquota, "0.00") +
                            "</pIPI><vIPI>" + pub.FormataSQL(valorIPI, "0.00") +
                            "</vIPI></IPITrib></IPI>";
                }

            } else {
                if (aliquota.doubleValue() == 0.0) {
                    valorIPI = Double.parseDouble(pub.FormataSQL((quantidade * valor), "0.00"));
                    xml = "<IPI><cEnq>999</cEnq><IPITrib><CST>" + pub.format(cst, "00") +
                            "</CST><qUnid>" + pub.FormataSQL(quantidade, "0.000") +
                            "</qUnid><vUnid>" + pub.FormataSQL(valor, "0.00") +
                            "</vUnid><vIPI>" + pub.FormataSQL(valorIPI, "0.00") +
                            "</vIPI></IPITrib></IPI>";
                } else {
                    valorIPI = Double.parseDouble(pub.FormataSQL((quantidade * aliquota) / 100, "0.00"));
                    xml = "<IPI><cEnq>999</cEnq><IPITrib><CST>" + pub.format(cst, "00") +
                            "</CST><vBC>" + pub.FormataSQL(quantidade, "0.00") +
                            "</vBC><pIPI>" + pub.FormataSQL(aliquota, "0.00") +
                            "</pIPI><vIPI>" + pub.FormataSQL(valorIPI, "0.00") +
                            "</vIPI></IPITrib></IPI>";
                }
            }

            // Atualiza variáveis globais
            vIPI += valorIPI;
            // Unlike PIS and COFINS, the totals here are updated before validation, so an IPI
            // block that fails validation is still counted in vIPI.
            vEIPI = valorIPI;

            boolean validou = pub.loadXmlDocument(xml);
            if (!validou) {
                errom = "IPI: Item " + item + " - " + pub.xmlerro;
                return "";
            }

            return xml;
        } catch (Exception ex) {
            errom = "IPI: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }

    /**
     * Calcula e retorna o XML do bloco IPI por devolução
     *
     * @param valorIpiDevolv valor a ser devolvido
     * @return XML do IPI por devolução
     */
    public static String ipiDevol(Double valorIpiDevolv) {
        try {
            // The block always states 100% returned. The value is added to the total as written,
            // once the block is valid.
            String xml = "<impostoDevol><pDevol>100.00</pDevol><IPI><vIPIDevol>"+ pub.FormataSQL( valorIpiDevolv, "0.00") + "</vIPIDevol></IPI></impostoDevol>";

            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "IPI Devol.: Item " + item + " - " + pub.xmlerro;
                return "";
            }

            vIPIDevol = vIPIDevol + Double.parseDouble(pub.FormataSQL( valorIpiDevolv, "0.00"));

            return xml;
        } catch (Exception ex) {
            errom = "IPI Devolv.: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }

    /**
     * Calcula e retorna o XML do bloco ICMS 00
     *
     * @param baseCalculo Variavel com o valor de base de cálculo
     * @param nfeCalcICMS Objeto com as informações para o calculo
     * @return XML do bloco ICMS 00
     */
    public static String ICMS00(Double baseCalculo, NFeCalcICMS nfeCalcICMS) {
        try {
            vCICMS = 0.0;
            // The base is used in full, with no reduction.
            double valorICMS = Double.parseDouble(pub.FormataSQL((baseCalculo * nfeCalcICMS.aliquota) / 100, "0.00"));

            String xml = "<ICMS><ICMS00><orig>0</orig><CST>00</CST><modBC>3</modBC>";
            xml += "<vBC>"+ pub.FormataSQL(baseCalculo, "0.00") + "</vBC>";
            xml += "<pICMS>"+ pub.FormataSQL(nfeCalcICMS.aliquota, "0.00") + "</pICMS>";
            xml += "<vICMS>"+ pub.FormataSQL(valorICMS, "0.00") + "</vICMS>";

            if (nfeCalcICMS.fcp > 0) {
                double valorFCP = Double.parseDouble(pub.FormataSQL(( baseCalculo * nfeCalcICMS.fcp) / 100, "0.00"));
                xml += "<pFCP>" + pub.FormataSQL(nfeCalcICMS.fcp, "0.00" )+ "</pFCP>";
                xml += "<vFCP>" + pub.FormataSQL(valorFCP, "0.00" )+ "</vFCP>";
                vFCP = vFCP +valorFCP;
            }

            xml += "</ICMS00></ICMS>";

            // In the ICMS methods a validation failure sets errom but still returns the XML and
            // updates the totals. Callers have to check errom to detect the failure.
            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "ICMS 00: Item " + item + " - " + pub.xmlerro;
            }

            vBC = vBC + baseCalculo;
            vICMS = vICMS + valorICMS;
            vCICMS = valorICMS;

            return xml;
        } catch (Exception ex) {
            errom = "ICMS 00: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }

    /**
     * Calcula e retorna o XML do bloco ICMS 10
     *
     * @param baseCalculo Variavel com o valor de base de cálculo
     * @param nfeCalcICMS Objeto com as informações para o calculo
     * @return XML do bloco ICMS 10
     */
    public static String ICMS10(Double baseCalculo, NFeCalcICMS nfeCalcICMS) {
        try {
            vCICMS = 0.0;
            vCBCST = 0.0;
            vCVST = 0.0;

            double baseCalculoICMS = baseCalculo;

            if (nfeCalcICMS.redbase > 0.0) {
                // redbase is the percentage of the base that is kept, not the percentage removed.
                // For example, 1000 with redbase 60 gives 600. pRedBC is therefore printed as 100
                // minus redbase.
                baseCalculoICMS = Double.parseDouble(pub.FormataSQL(( baseCalculo * nfeCalcICMS.redbase) / 100, "0.00"));
            }
            double valorIcms = Double.parseDouble(pub.FormataSQL(( baseCalculoICMS * nfeCalcICMS.aliquota) / 100, "0.00"));

            double basest = 0.0;
            double valorst = 0.0;
            double fcpstRetido = 0.0;
            double valorFCP = 0.0;

            if (nfeCalcICMS.pauta) {
                basest = nfeCalcICMS.valorpauta;
            } else {
                // The ST base includes this item's IPI from vEIPI and then adds the MVA margin.
                // For example, 100 plus 10 IPI with 40% MVA gives 110 + 44 = 154.
                basest = baseCalculo + vEIPI;
                double valorMvast = Double.parseDouble(pub.FormataSQL(( (baseCalculo + vEIPI) * nfeCalcICMS.mvast) / 100, "0.00"));
                basest = basest + valorMvast;
            }

            if (nfeCalcICMS.redbasest > 0) {
                basest = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.redbasest) / 100, "0.00"));
            }

            // The ST amount is the tax on the ST base minus the item's own ICMS. For example, 154
            // at 18% is 27.72, minus 12.00 gives 15.72.
            valorst = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.aliquotast) / 100, "0.00"));

            valorst = valorst - valorIcms;
            // Se tiver BC do FCP da Substituição Tributária
            if (nfeCalcICMS.fcpst > 0) {
                // The FCP-ST amount is calculated on the unreduced rate. The item's own FCP is
                // subtracted further on, and only when fcpst is positive.
                fcpstRetido = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.fcpst) / 100, "0.00"));
            }

            String xml;

            if (nfeCalcICMS.pauta) {
                xml = "<ICMS><ICMS10><orig>0</orig><CST>10</CST><modBC>1</modBC>";
            } else {
                xml = "<ICMS><ICMS10><orig>0</orig><CST>10</CST><modBC>0</modBC>";
            }

            xml += "<vBC>" + pub.FormataSQL(baseCalculoICMS, "0.00" ) + "</vBC>";
            xml += "<pICMS>" + pub.FormataSQL( nfeCalcICMS.aliquota, "0.00" )+ "</pICMS>";
            xml += "<vICMS>" + pub.FormataSQL( valorIcms, "0.00" )+ "</vICMS>";

            if (nfeCalcICMS.fcp > 0) {
                valorFCP = Double.parseDouble(pub.FormataSQL((baseCalculoICMS * nfeCalcICMS.fcp) / 100, "0.00")) ;
                xml += "<vBCFCP>" + pub.FormataSQL( baseCalculoICMS, "0.00" ) + "</vBCFCP>";
                xml += "<pFCP>" + pub.FormataSQL( nfeCalcICMS.fcp, "0.00" )+ "</pFCP>";
                xml += "<vFCP>" + pub.FormataSQL( valorFCP, "0.00" )+ "</vFCP>";
                vFCP = vFCP + valorFCP;
            }

            if (nfeCalcICMS.pauta) {
                xml += "<modBCST>5</modBCST>";
            } else {
                xml += "<modBCST>4</modBCST>";
                xml += "<pMVAST>" + pub.FormataSQL( nfeCalcICMS.mvast, "0.00" )+ "</pMVAST>";
            }

            // The printed reduction is 100 minus redbasest. When redbasest is zero this prints
            // 100.00.
            xml += "<pRedBCST>" + pub.FormataSQL( (100 - nfeCalcICMS.redbasest), "0.00" )+ "</pRedBCST>";
            xml += "<vBCST>" + pub.FormataSQL( basest, "0.00" )+ "</vBCST>";
            xml += "<pICMSST>" + pub.FormataSQL( nfeCalcICMS.aliquotast, "0.00" )+ "</pICMSST>";
            xml += "<vICMSST>" + pub.FormataSQL( valorst, "0.00" )+ "</vICMSST>";

            // Atualizar o campo vBCFCPST somente quando tiver BC do FCPST
            if (nfeCalcICMS.fcpst > 0.0) {
                fcpstRetido = fcpstRetido - valorFCP;
                xml += "<vBCFCPST>"+ pub.FormataSQL( basest, "0.00") + "</vBCFCPST>";
                xml += "<pFCPST>" + pub.FormataSQL( nfeCalcICMS.fcpst, "0.00" )+ "</pFCPST>";
                xml += "<vFCPST>" + pub.FormataSQL( fcpstRetido, "0.00" )+ "</vFCPST>";
                vFCPST += fcpstRetido;
            }
            xml += "</ICMS10></ICMS>";

            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "ICMS 10: Item " + item + " - " + pub.xmlerro;
            }
            vBC += baseCalculoICMS;
            vICMS += valorIcms;
            vBCST += basest;
            vST += valorst;

            vCICMS = valorIcms;
            vCBCST = basest;
            vCVST = valorst;

            return xml;
        } catch (Exception ex) {
            errom = "ICMS 10: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }

    /**
     * Calcula e retorna o XML do bloco ICMS 20
     *
     * @param baseCalculo Variavel com o valor de base de cálculo
     * @param nfeCalcICMS Objeto com as informações para o calculo
     * @return XML do bloco ICMS 20
     */
    public static String ICMS20(Double baseCalculo, NFeCalcICMS nfeCalcICMS) {
        try {
            vCICMS = 0.0;
            vCDeson = 0.0;

            double valorDeson = 0.0;
            double baseCalculoICMS = 0.0;

            // valorNormal is the ICMS on the unreduced base. The exempted amount is the difference
            // between it and the ICMS on the reduced base.
            double valorNormal = Double.parseDouble(pub.FormataSQL((baseCalculo * nfeCalcICMS.aliquota) / 100, "0.00"));

            if (nfeCalcICMS.redbase > 0.0) {
                // For example, 1000 with redbase 80 at 12% gives a base of 800, ICMS of 96.00, and
                // 24.00 exempted.
                baseCalculoICMS = Double.parseDouble(pub.FormataSQL((baseCalculo * nfeCalcICMS.redbase) / 100, "0.00"));
            } else {
                baseCalculoICMS = baseCalculo;
            }

            double valorIcms = Double.parseDouble(pub.FormataSQL((baseCalculoICMS * nfeCalcICMS.aliquota) / 100, "0.00"));

            String xml = "<ICMS><ICMS20><orig>0</orig><CST>20</CST><modBC>0</modBC>";
            xml += "<pRedBC>" + pub.FormataSQL( (100 - nfeCalcICMS.redbase), "0.0000" ) + "</pRedBC>";
            xml += "<vBC>" + pub.FormataSQL( baseCalculoICMS, "0.00" ) + "</vBC>";
            xml += "<pICMS>" + pub.FormataSQL( nfeCalcICMS.aliquota, "0.00" ) + "</pICMS>";
            xml += "<vICMS>" + pub.FormataSQL( valorIcms, "0.00" )+ "</vICMS>";

            if (nfeCalcICMS.fcp > 0) {
                // The FCP here is taken on the reduced base, as in ICMS 10, 51 and 70.
                double valorFCP = Double.parseDouble(pub.FormataSQL((baseCalculoICMS * nfeCalcICMS.fcp) / 100, "0.00"));
                xml += "<pFCP>" + pub.FormataSQL( nfeCalcICMS.fcp, "0.00" )+ "</pFCP>";
                xml += "<vFCP>" + pub.FormataSQL( valorFCP, "0.00" )+ "</vFCP>";
                vFCP += valorFCP;
            }

            valorDeson = (valorNormal - valorIcms);

            // When there is no reduction the exempted amount comes out zero or negative, and it is
            // written out and added to vICMSDeson as zero.
            if (valorDeson <= 0.0) {
                valorDeson = 0.0;
            }
            xml += "<vICMSDeson>" + pub.FormataSQL( valorDeson, "0.00" ) + "</vICMSDeson>";

            // motivodes must not be null, because isEmpty is called on it.
            if ((valorDeson > 0.0) && (!nfeCalcICMS.motivodes.isEmpty() && !nfeCalcICMS.motivodes.equals(""))) {
                xml += "<motDesICMS>" + nfeCalcICMS.motivodes + "</motDesICMS>";
            }

            vICMSDeson = vICMSDeson + valorDeson;
            vCDeson = valorDeson;
            xml += "</ICMS20></ICMS>";

            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "ICMS 20: Item " + item + " - " + pub.xmlerro;
            }

            vBC += baseCalculoICMS;
            vICMS += valorIcms;

            vCICMS = valorIcms;

            return xml;
        } catch (Exception ex) {
            errom = "ICMS 20: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }

    /**
     * Calcula e retorna o XML do bloco ICMS 30
     *
     * @param baseCalculo Variavel com o valor de base de cálculo
     * @param nfeCalcICMS Objeto com as informações para o calculo
     * @return XML do bloco ICMS 30
     */
    public static String ICMS30(Double baseCalculo, NFeCalcICMS nfeCalcICMS) {
        try {
            vCICMS = 0.0;
            vCBCST = 0.0;
            vCVST = 0.0;
            vCDeson = 0.0;

            double basest = 0.0;
            double valorst = 0.0;
            double fcpstRetido = 0.0;
            double valorDeson = 0.0;

            if (nfeCalcICMS.pauta) {
                basest = nfeCalcICMS.valorpauta;
            } else {
                // Adds the MVA margin to the base plus this item's IPI. This CST has no own ICMS
                // to subtract.
                basest = baseCalculo + vEIPI;
                double valorMvast = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.mvast) / 100, "0.00"));
                basest = basest + valorMvast;
            }

            // Valor do ICMS-ST antes da redução da base
            double valorstSemReducao = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.aliquotast) / 100, "0.00"));

            if (nfeCalcICMS.redbasest > 0) {
                basest = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.redbasest) / 100, "0.00"));
            }

            valorst = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.aliquotast) / 100, "0.00"));

            String xml;

            if (nfeCalcICMS.pauta) {
                xml = "<ICMS><ICMS30><orig>0</orig><CST>30</CST><modBCST>5</modBCST>";
            } else {
                xml = "<ICMS><ICMS30><orig>0</orig><CST>30</CST><modBCST>4</modBCST>";
                xml += "<pMVAST>" + pub.FormataSQL( nfeCalcICMS.mvast, "0.00" ) + "</pMVAST>";
            }

            xml += "<pRedBCST>" + pub.FormataSQL( (100 - nfeCalcICMS.redbasest), "0.00" ) + "</pRedBCST>";
            xml += "<vBCST>" + pub.FormataSQL( basest, "0.00" ) + "</vBCST>";
            xml += "<pICMSST>" + pub.FormataSQL( nfeCalcICMS.aliquotast, "0.00" ) + "</pICMSST>";
            xml += "<vICMSST>"+ pub.FormataSQL( valorst, "0.00")  + "</vICMSST>";

            // Atualizar o campo vBCFCPST somente quando tiver BC do FCPST
            if (nfeCalcICMS.fcpst > 0.0) {
                fcpstRetido = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.fcpst) / 100, "0.00"));
                xml += "<vBCFCPST>" + pub.FormataSQL( basest, "0.00" ) + "</vBCFCPST>";
                xml += "<pFCPST>" + pub.FormataSQL( nfeCalcICMS.fcpst, "0.00" )+ "</pFCPST>";
                xml += "<vFCPST>" + pub.FormataSQL( fcpstRetido, "0.00" ) + "</vFCPST>";
                vFCPST += fcpstRetido;
            }

            valorDeson = valorstSemReducao - valorst;

            if (valorDeson <= 0.0) {
                valorDeson = 0.0;
            }

            // Verificar se calculo corresponde ao desonerado
            if ((valorDeson > 0.0) && !nfeCalcICMS.motivodes.isEmpty()) {
                xml += "<vICMSDeson>" + pub.FormataSQL( valorDeson, "0.00" ) + "</vICMSDeson>";
                xml += "<motDesICMS>" + nfeCalcICMS.motivodes + "</motDesICMS>";
                vICMSDeson += valorDeson;
                vCDeson = valorDeson;
            }

            xml += "</ICMS30></ICMS>";

            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "ICMS 30: Item " + item + " - " + pub.xmlerro;
            }

            vBCST += basest;
            vST += valorst;
            // This CST always reports an own ICMS of zero for the item and adds nothing to vBC or
            // vICMS.
            vCICMS = 0.0;
            vCBCST = basest;
            vCVST = valorst;

            return xml;
        } catch (Exception ex) {
            errom = "ICMS 30: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }

    /**
     * Calcula e retorna o XML do bloco ICMS 40
     *
     * @param baseCalculo Variavel com o valor de base de cálculo
     * @param nfeCalcICMS Objeto com as informações para o calculo
     * @return XML do bloco ICMS 40
     */
    public static String ICMS40(Double baseCalculo, NFeCalcICMS nfeCalcICMS) {
        try {

            double valorDeson = 0.0;

            // An exempted amount is calculated only when there is a reason. Without one, the block
            // carries just the CST, formatted to two digits.
            if (!nfeCalcICMS.motivodes.isEmpty()) {
                valorDeson = Double.parseDouble(pub.FormataSQL((baseCalculo * nfeCalcICMS.aliquota) / 100, "0.00"));
            }

            vCICMS = 0.0;
            vCDeson = 0.0;

            String xml = "<ICMS><ICMS40><orig>0</orig><CST>"+ String.format("%02d", nfeCalcICMS.cst) +"</CST>";

            if ((valorDeson > 0.0) && !nfeCalcICMS.motivodes.isEmpty()) {
                xml += "<vICMSDeson>" + pub.FormataSQL( valorDeson, "0.00" ) + "</vICMSDeson>";
                xml += "<motDesICMS>" + nfeCalcICMS.motivodes + "</motDesICMS>";
                vICMSDeson += valorDeson;
                vCDeson = valorDeson;
            }

            xml += "</ICMS40></ICMS>";

            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "ICMS 40: Item " + item + " - " + pub.xmlerro;
            }

            return xml;
        } catch (Exception ex) {
            errom = "ICMS 40: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }

    /**
     * Calcula e retorna o XML do bloco ICMS 51
     *
     * @param baseCalculo Variavel com o valor de base de cálculo
     * @param nfeCalcICMS Objeto com as informações para o calculo
     * @return XML do bloco ICMS 51
     */
    public static String ICMS51(Double baseCalculo, NFeCalcICMS nfeCalcICMS) {
        try {
            vCICMS = 0.0;
            vCDif = 0.0;
            double fcpRetido = 0.0;

            double baseCalculoICMS = baseCalculo;

            if (nfeCalcICMS.redbase > 0) {
                baseCalculoICMS = Double.parseDouble(pub.FormataSQL((baseCalculoICMS * nfeCalcICMS.redbase) / 100, "0.00"));
            }

            // A zero rate also zeroes the base, so vDifBase gets nothing from this item.
            if (nfeCalcICMS.aliquota == 0.0) {
                baseCalculoICMS = 0.0;
            }

            double valorIcms = Double.parseDouble(pub.FormataSQL((baseCalculoICMS * nfeCalcICMS.aliquota) / 100, "0.00"));
            // aliquotast guarda o percentual diferido
            double valorDiferido = nfeCalcICMS.aliquotast == 100 ? valorIcms : Double.parseDouble(pub.FormataSQL((valorIcms * nfeCalcICMS.aliquotast) / 100, "0.00"));
            double valorIcmsFinal = valorIcms - valorDiferido;

            String xml = "<ICMS><ICMS51><orig>0</orig><CST>51</CST><modBC>3</modBC>";
            xml += "<pRedBC>"+ pub.FormataSQL( (nfeCalcICMS.redbase > 0 ? 100 - nfeCalcICMS.redbase : 0), "0.00") + "</pRedBC>";
            xml += "<vBC>" + pub.FormataSQL( baseCalculoICMS, "0.00") + "</vBC>";
            xml += "<pICMS>" + pub.FormataSQL( nfeCalcICMS.aliquota, "0.00" ) + "</pICMS>";
            xml += "<vICMSOp>"+ pub.FormataSQL( valorIcms, "0.00") + "</vICMSOp>";
            xml += "<pDif>" + pub.FormataSQL( nfeCalcICMS.aliquotast, "0.00" ) + "</pDif>";
            xml += "<vICMSDif>"+ pub.FormataSQL( valorDiferido, "0.00") + "</vICMSDif>" ;
            xml += "<vICMS>"+ pub.FormataSQL( valorIcmsFinal, "0.00") + "</vICMS>";
            
            // Se tiver BC do FCP
            if (nfeCalcICMS.fcp > 0.0) {
                fcpRetido = Double.parseDouble(pub.FormataSQL((baseCalculoICMS * nfeCalcICMS.fcp) / 100, "0.00"));
                xml += "<vBCFCP>"+ pub.FormataSQL(baseCalculoICMS, "0.00") + "</vBCFCP>";
                xml += "<pFCP>"+ pub.FormataSQL( nfeCalcICMS.fcp, "0.00") + "</pFCP>";
                xml += "<vFCP>" + pub.FormataSQL( fcpRetido, "0.00") + "</vFCP>";
                vFCP += fcpRetido;
            }
            
            xml += "</ICMS51></ICMS>";
            
            boolean validou = pub.loadXmlDocument(xml);
            
            if (!validou) {
                errom = "ICMS 51: Item " + item + " - " + pub.xmlerro;
            }
            
            vDiferido += valorDiferido;
            vDifBase += baseCalculoICMS;
            vCDif = valorDiferido;
            
            // vBC and vICMS are updated only when part of the ICMS remains due. Otherwise vCICMS
            // stays at 0.
            if (valorIcmsFinal > 0.0) {
                vBC += baseCalculoICMS;
                vICMS += valorIcmsFinal;
                vCICMS = valorIcmsFinal;
            }
            
            return xml;
        } catch (Exception ex) {
            errom = "ICMS 51: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }

    /**
     * Calcula e retorna o XML do bloco ICMS 60
     *
     * @param baseCalculo Variavel com o valor de base de cálculo
     * @param nfeCalcICMS Objeto com as informações para o calculo
     * @return XML do bloco ICMS 60
     */
    public static String ICMS60(Double baseCalculo, NFeCalcICMS nfeCalcICMS) {
        try {
            String xml;

            // redbase holds the value of ST already retained, not a reduction percentage. An empty
            // cfopi produces the ICMS60 group.
            if (nfeCalcICMS.cfopi.isEmpty()) {
                xml = "<ICMS><ICMS60><orig>0</orig><CST>60</CST><vBCSTRet>" + pub.FormataSQL( baseCalculo, "0.00") + "</vBCSTRet>";
                xml += "<pST>"+ pub.FormataSQL( nfeCalcICMS.aliquota, "0.00") + "</pST>";
                xml += "<vICMSSTRet>"+ pub.FormataSQL( nfeCalcICMS.redbase, "0.00") + "</vICMSSTRet>";
                xml += "</ICMS60></ICMS>";
            } else {
                // CFOP iniciado em 56 ou 66 usa o grupo ICMSST
                if ((nfeCalcICMS.cfopi.length() >= 2) &&
                        nfeCalcICMS.cfopi.substring(0, 2).equals("56") ||
                        (nfeCalcICMS.cfopi.length() >= 2) &&
                                nfeCalcICMS.cfopi.substring(0, 2).equals("66")) {

                    // Informar a BC e o valor do ICMS-ST retido
                    xml = "<ICMS><ICMSST><orig>0</orig><CST>60</CST><vBCSTRet>" + pub.FormataSQL( baseCalculo, "0.00") + "</vBCSTRet>";
                    xml += "<vICMSSTRet>" + pub.FormataSQL( nfeCalcICMS.redbase, "0.00" )+ "</vICMSSTRet>";
                    xml += "<vBCSTDest>0.00</vBCSTDest>";
                    xml += "<vICMSSTDest>0.00</vICMSSTDest>";
                    xml += "</ICMSST></ICMS>";
                } else {
                    xml = "<ICMS><ICMS60><orig>0</orig><CST>60</CST><vBCSTRet>" + pub.FormataSQL( baseCalculo, "0.00") + "</vBCSTRet>";
                    xml += "<pST>"+ pub.FormataSQL( nfeCalcICMS.aliquota, "0.00") + "</pST>";
                    xml += "<vICMSSTRet>"+ pub.FormataSQL( nfeCalcICMS.redbase, "0.00") + "</vICMSSTRet>";
                    xml += "</ICMS60></ICMS>";
                }
            }

            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "ICMS 60: Item " + item + " - " + pub.xmlerro;
            }
            return xml;
        } catch (Exception ex) {
            errom = "ICMS 60: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }


    /**
     * Calcula e retorna o XML do bloco ICMS 70
     *
     * @param baseCalculo Variavel com o valor de base de cálculo
     * @param nfeCalcICMS Objeto com as informações para o calculo
     * @return XML do bloco ICMS 70
     */
    public static String ICMS70(Double baseCalculo, NFeCalcICMS nfeCalcICMS) {
        try {

            double basest = 0.0;
            double valorst = 0.0;
            double fcpstRetido = 0.0;
            double valorDeson = 0.0;
            double valorFCP = 0.0;

            vCICMS = 0.0;
            vCBCST = 0.0;
            vCVST = 0.0;
            vCDeson = 0.0;

            double baseCalculoICMS = baseCalculo;

            if (nfeCalcICMS.redbase > 0.0) {
                baseCalculoICMS = Double.parseDouble(pub.FormataSQL((baseCalculoICMS * nfeCalcICMS.redbase) / 100, "0.00"));
            }

            double valorIcms = Double.parseDouble(pub.FormataSQL((baseCalculoICMS * nfeCalcICMS.aliquota) / 100, "0.00"));

            if (nfeCalcICMS.pauta) {
                basest = nfeCalcICMS.valorpauta;
            } else {
                basest = baseCalculo + vEIPI;
                double valorMvast = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.mvast) / 100, "0.00"));
                basest = basest + valorMvast;
            }

            // Valor do ICMS-ST antes da redução da base
            double valorstSemReducao = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.aliquotast) / 100, "0.00"));

            if (nfeCalcICMS.redbasest > 0) {
                basest = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.redbasest) / 100, "0.00"));
            }

            // ST is the full ST tax minus the item's own ICMS.
            valorst = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.aliquotast) / 100, "0.00")) - valorIcms;

            String xml;

            if (nfeCalcICMS.pauta) {
                xml = "<ICMS><ICMS70><orig>0</orig><CST>70</CST><modBC>1</modBC>";
            } else {
                xml = "<ICMS><ICMS70><orig>0</orig><CST>70</CST><modBC>0</modBC>";
            }

            xml += "<pRedBC>" + pub.FormataSQL( (nfeCalcICMS.redbase > 0 ? 100 - nfeCalcICMS.redbase : 0), "0.00") + "</pRedBC>";
            xml += "<vBC>" + pub.FormataSQL( baseCalculoICMS, "0.00") + "</vBC>";
            xml += "<pICMS>" + pub.FormataSQL( nfeCalcICMS.aliquota, "0.00") + "</pICMS>";
            xml += "<vICMS>" + pub.FormataSQL( valorIcms, "0.00" ) + "</vICMS>";

            // Se tiver BC do FCP
            if (nfeCalcICMS.fcp > 0.0) {
                valorFCP = Double.parseDouble(pub.FormataSQL((baseCalculoICMS * nfeCalcICMS.fcp) / 100, "0.00"));
                xml += "<vBCFCP>" + pub.FormataSQL( baseCalculoICMS, "0.00" )+ "</vBCFCP>";
                xml += "<pFCP>" + pub.FormataSQL( nfeCalcICMS.fcp, "0.00" )+ "</pFCP>";
                xml += "<vFCP>" + pub.FormataSQL( valorFCP, "0.00" )+ "</vFCP>";
                vFCP += valorFCP;
            }

            if (nfeCalcICMS.pauta) {
                xml += "<modBCST>5</modBCST>";
            } else {
                xml += "<modBCST>4</modBCST>";
                xml += "<pMVAST>" + pub.FormataSQL( nfeCalcICMS.mvast, "0.00" ) + "</pMVAST>";
            }

            xml += "<pRedBCST>" + pub.FormataSQL( (100 - nfeCalcICMS.redbasest), "0.00" ) + "</pRedBCST>";
            xml += "<vBCST>" + pub.FormataSQL( basest, "0.00" ) + "</vBCST>";
            xml += "<pICMSST>" + pub.FormataSQL( nfeCalcICMS.aliquotast, "0.00" ) + "</pICMSST>";
            xml += "<vICMSST>"+ pub.FormataSQL( valorst, "0.00") + "</vICMSST>";

            // Atualizar o campo vBCFCPST somente quando tiver BC do FCPST
            if (nfeCalcICMS.fcpst > 0.0) {
                // The FCP-ST is calculated after subtracting the item's own FCP, which is zero
                // when fcp is not positive.
                fcpstRetido = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.fcpst) / 100, "0.00")) - valorFCP;
                xml += "<vBCFCPST>"+pub.FormataSQL( basest, "0.00") +"</vBCFCPST>";
                xml += "<pFCPST>" + pub.FormataSQL( nfeCalcICMS.fcpst, "0.00" ) + "</pFCPST>";
                xml += "<vFCPST>" + pub.FormataSQL( fcpstRetido, "0.00" ) + "</vFCPST>";
                vFCPST += fcpstRetido;
            }

            // valorst has already had the own ICMS subtracted, so it is added back: the difference
            // is the reduction alone.
            valorDeson = valorstSemReducao - (valorst + valorIcms);

            if (valorDeson <= 0.0) {
                valorDeson = 0.0;
            }

            if ((valorDeson > 0.0) && !nfeCalcICMS.motivodes.isEmpty()) {
                xml += "<vICMSDeson>" + pub.FormataSQL( valorDeson, "0.00" ) + "</vICMSDeson>";
                xml += "<motDesICMS>" + nfeCalcICMS.motivodes + "</motDesICMS>";
                vICMSDeson += valorDeson;
                vCDeson = valorDeson;
            }

            xml += "</ICMS70></ICMS>";

            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "ICMS 70: Item " + item + " - " + pub.xmlerro;
            }

            vBC += baseCalculoICMS;
            vICMS += valorIcms;
            vBCST += basest;
            vST += valorst;
            vCICMS = valorIcms;
            vCBCST = basest;
            vCVST = valorst;

            return xml;
        } catch (Exception ex) {
            errom = "ICMS 70: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }


    /**
     * Calcula e retorna o XML do bloco ICMS 90
     *
     * @param nfeCalcICMS Objeto com as informações para o calculo
     * @return XML do bloco ICMS 90
     */
    public static String ICMS90(NFeCalcICMS nfeCalcICMS) {
        try {
            vCICMS = 0.0;
            vCBCST = 0.0;
            vCVST = 0.0;

            double valorFcpst = 0.0;
            double valorFcp = 0.0;

            String xml = "<ICMS><ICMS90><orig>0</orig><CST>90</CST><modBC>3</modBC>";
            // All values come ready-made in the *900 fields, with no calculation here.
            xml += "<vBC>" + pub.FormataSQL( nfeCalcICMS.bicms900, "0.00") + "</vBC>";
            xml += "<pICMS>" + pub.FormataSQL( nfeCalcICMS.picms900, "0.00" )+ "</pICMS>";
            xml += "<vICMS>"+ pub.FormataSQL( nfeCalcICMS.vicms900, "0.00") + "</vICMS>";

            // Se tiver BC do FCP
            if ((nfeCalcICMS.fcp900 > 0.0) && (nfeCalcICMS.bicms900 > 0.0)) {
                valorFcp = Double.parseDouble(pub.FormataSQL((nfeCalcICMS.bicms900 * nfeCalcICMS.fcp900) / 100,                "0.00"));
                xml += "<vBCFCP>" + pub.FormataSQL( nfeCalcICMS.bicms900, "0.00" )+ "</vBCFCP>";
                xml += "<pFCP>" + pub.FormataSQL( nfeCalcICMS.fcp900, "0.00" )+ "</pFCP>";
                xml += "<vFCP>" +pub.FormataSQL(  valorFcp, "0.00") + "</vFCP>";
                vFCP += valorFcp;
            }

            // The ST group is written, and bst900 added to the ST base total, only when the ST
            // value is positive.
            if (nfeCalcICMS.vst900 > 0.0) {
                xml += "<modBCST>5</modBCST>";
                xml += "<vBCST>" + pub.FormataSQL( nfeCalcICMS.bst900, "0.00" )+ "</vBCST>";
                xml += "<pICMSST>0.00</pICMSST>";
                xml += "<vICMSST>"+ pub.FormataSQL( nfeCalcICMS.vst900, "0.00") + "</vICMSST>";

                // Se tiver BC do FCPST
                if ((nfeCalcICMS.fcpst900 > 0.0) && (nfeCalcICMS.bst900 > 0.0)) {
                    // The own FCP is subtracted only here, in ICMS 90. ICMS 900 does not subtract
                    // it.
                    valorFcpst = Double.parseDouble(pub.FormataSQL((nfeCalcICMS.bst900 * nfeCalcICMS.fcpst900) / 100, "0.00")) - valorFcp;
                    xml += "<vBCFCPST>"+ pub.FormataSQL( nfeCalcICMS.bst900, "0.00") + "</vBCFCPST>";
                    xml += "<pFCPST>" + pub.FormataSQL( nfeCalcICMS.fcpst900, "0.00") + "</pFCPST>";
                    xml += "<vFCPST>" + pub.FormataSQL( valorFcpst, "0.00") + "</vFCPST>";
                    vFCPST += valorFcpst;
                }
            }

            xml += "</ICMS90></ICMS>";

            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "ICMS 90: Item " + item + " - " + pub.xmlerro;
            }

            vBC += nfeCalcICMS.bicms900;
            vICMS += nfeCalcICMS.vicms900;
            if (nfeCalcICMS.vst900 > 0.0) vBCST += nfeCalcICMS.bst900;
            vST += nfeCalcICMS.vst900;

            vCICMS = nfeCalcICMS.vicms900;
            vCBCST = nfeCalcICMS.bst900;
            vCVST = nfeCalcICMS.vst900;

            return xml;
        } catch (Exception ex) {
            errom = "ICMS 90: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }


    /**
     * Calcula e retorna o XML do bloco ICMS 101
     *
     * @param baseCalculo Variavel com o valor de base de cálculo
     * @param nfeCalcICMS Objeto com as informações para o calculo
     * @return XML do bloco ICMS 101
     */
    public static String ICMS101(Double baseCalculo, NFeCalcICMS nfeCalcICMS) {
        try {

            vCCre = 0.0;
            // The credit is the base times the credit rate. For example, 500 at 2.5% gives 12.50.
            double valorCredito = Double.parseDouble(pub.FormataSQL((baseCalculo * nfeCalcICMS.aliquota) / 100, "0.00"));
            String xml = "<ICMS><ICMSSN101><orig>0</orig><CSOSN>101</CSOSN><pCredSN>"+ pub.FormataSQL( nfeCalcICMS.aliquota, "0.00") +"</pCredSN>";
            xml += "<vCredICMSSN>" + pub.FormataSQL( valorCredito, "0.00" ) + "</vCredICMSSN>";
            xml += "</ICMSSN101></ICMS>";

            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "ICMS 101: Item " + item + " - " + pub.xmlerro;
            }

            vCredSN += valorCredito;
            vCCre = valorCredito;
            return xml;
        } catch (Exception ex) {
            errom = "ICMS 101: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }


    /**
     * Calcula e retorna o XML do bloco ICMS SN 102
     *
     * @param cst CST a ser destacado
     * @return XML do bloco ICMS SN 102
     */
    public static String ICMS102(int cst) {
        try {
            // The code is padded to three digits, so any SN code with no values can use this
            // block.
            String xml = "<ICMS><ICMSSN102><orig>0</orig><CSOSN>"+ String.format("%03d", cst) +"</CSOSN></ICMSSN102></ICMS>";

            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "ICMS 102: Item " + item + " - " + pub.xmlerro;
            }
            return xml;
        } catch (Exception ex) {
            errom = "ICMS 102: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }

    /**
     * Calcula e retorna o XML do bloco ICMS SN 201
     *
     * @param baseCalculo Variavel com o valor de base de cálculo
     * @param nfeCalcICMS Objeto com as informações para o calculo
     * @return XML do bloco ICMS SN 201
     */
    public static String ICMS201(Double baseCalculo, NFeCalcICMS nfeCalcICMS) {
        try {

            vCBCST = 0.0;
            vCVST = 0.0;

            double basest2 = 0.0;
            double baseCalculoICMS = 0.0;
            double valorIcms = 0.0;

            if (nfeCalcICMS.pauta) {
                // A pauta replaces the item value as the ST base, but modBCST is still written as
                // 4.
                basest2 = nfeCalcICMS.valorpauta;
            } else {
                basest2 = baseCalculo;
            }
            
            if (nfeCalcICMS.redbase > 0) {
                baseCalculoICMS = Double.parseDouble(pub.FormataSQL((baseCalculo * nfeCalcICMS.redbase) / 100, "0.00"));
            } else {
                baseCalculoICMS = Double.parseDouble(pub.FormataSQL(baseCalculo, "0.00"));
            }

            if (nfeCalcICMS.aliquota > 0) {
                valorIcms = Double.parseDouble(pub.FormataSQL((baseCalculoICMS * nfeCalcICMS.aliquota) / 100, "0.00"));
            }

            // The MVA margin is applied here without this item's IPI.
            double basest = basest2 + Double.parseDouble(pub.FormataSQL((nfeCalcICMS.mvast * basest2) / 100, "0.00"));

            if (nfeCalcICMS.redbasest > 0) {
                basest = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.redbasest) / 100, "0.00"));
            }

            // The own ICMS is subtracted before rounding, so the two are rounded together.
            double valorst = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.aliquotast) / 100 - valorIcms, "0.00"));

            // The credit uses the unreduced base even when redbase is set.
            double valorCredito = Double.parseDouble(pub.FormataSQL(( baseCalculo * nfeCalcICMS.aliquota) / 100, "0.00"));

            String xml = "<ICMS><ICMSSN201><orig>0</orig><CSOSN>201</CSOSN><modBCST>4</modBCST>";
            xml += "<pMVAST>" + pub.FormataSQL(nfeCalcICMS.mvast, "0.00" )+ "</pMVAST>";
            xml += "<pRedBCST>" + pub.FormataSQL((100 - nfeCalcICMS.redbasest), "0.00" ) + "</pRedBCST>";
            xml += "<vBCST>" + pub.FormataSQL(basest, "0.00" ) + "</vBCST>";
            xml += "<pICMSST>" + pub.FormataSQL(nfeCalcICMS.aliquotast, "0.00")+ "</pICMSST>";
            xml += "<vICMSST>"+ pub.FormataSQL( valorst, "0.00") + "</vICMSST>";
            xml += "<pCredSN>"+ pub.FormataSQL(nfeCalcICMS.aliquota, "0.00") + "</pCredSN>";
            xml += "<vCredICMSSN>"+ pub.FormataSQL(valorCredito, "0.00" )+ "</vCredICMSSN>";
            xml += "</ICMSSN201></ICMS>";

            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "ICMS 201: Item " + item + " - " + pub.xmlerro;
            }

            vBCST += basest;
            vST += valorst;
            vCBCST = basest;
            vCVST = valorst;
            vCredSN += valorCredito;
            vCCre = valorCredito;

            return xml;
        } catch (Exception ex) {
            errom = "ICMS 201: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }


    /**
     * Calcula e retorna o XML do bloco ICMS SN 202
     *
     * @param baseCalculo Variavel com o valor de base de cálculo
     * @param nfeCalcICMS Objeto com as informações para o calculo
     * @return XML do bloco ICMS SN 202
     */
    public static String ICMS202(double baseCalculo, NFeCalcICMS nfeCalcICMS) {
        try {

            vCICMS = 0.0;
            vCBCST = 0.0;
            vCVST = 0.0;

            double basest = baseCalculo + Double.parseDouble(pub.FormataSQL((nfeCalcICMS.mvast * baseCalculo) / 100, "0.00"));

            if (nfeCalcICMS.redbasest > 0.0) {
                basest = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.redbasest) / 100, "0.00"));
            }

            double valorst = Double.parseDouble(pub.FormataSQL((basest * nfeCalcICMS.aliquotast) / 100 - 0.0, "0.00"));

            // When redbasest is zero it prints 0, while other methods print 100 in that case.
            double redpBCST = nfeCalcICMS.redbasest;

            if (nfeCalcICMS.redbasest > 0) {
                redpBCST = 100 - nfeCalcICMS.redbasest;
            }

            // The CSOSN is printed exactly as stored in cst, without padding.
            String xml = "<ICMS><ICMSSN202><orig>0</orig><CSOSN>"+ nfeCalcICMS.cst+"</CSOSN><modBCST>4</modBCST>";
            xml += "<pMVAST>" + pub.FormataSQL(nfeCalcICMS.mvast, "0.00") + "</pMVAST>";
            xml += "<pRedBCST>" + pub.FormataSQL(redpBCST, "0.00" )+ "</pRedBCST>";
            xml += "<vBCST>" + pub.FormataSQL(basest, "0.00" )+ "</vBCST>";
            xml += "<pICMSST>" + pub.FormataSQL( nfeCalcICMS.aliquotast, "0.00") + "</pICMSST>";
            xml += "<vICMSST>"+ pub.FormataSQL( valorst, "0.00") + "</vICMSST>";
            xml += "</ICMSSN202></ICMS>";

            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "ICMS 202: Item " + item + " - " + pub.xmlerro;
            }
            vBCST += basest;
            vST += valorst;
            vCBCST = basest;
            vCVST = valorst;

            return xml;
        } catch (Exception ex) {
            errom = "ICMS 202: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }

    /**
     * Calcula e retorna o XML do bloco ICMS SN 500
     *
     * @param baseCalculo Variavel com o valor de base de cálculo
     * @param nfeCalcICMS Objeto com as informações para o calculo
     * @return XML do bloco ICMS SN 500
     */
    public static String ICMS500(Double baseCalculo, NFeCalcICMS nfeCalcICMS) {
        try {
            // Writes a fixed block with all values set to zero. The base and the object passed in
            // are ignored, and no totals change.
            String xml = "<ICMS><ICMSSN500><orig>0</orig><CSOSN>500</CSOSN><vBCSTRet>0</vBCSTRet>";
            xml += "<pST>0.00</pST>";
            xml += "<vICMSSubstituto>0.00</vICMSSubstituto>";
            xml += "<vICMSSTRet>0.00</vICMSSTRet>";
            xml += "</ICMSSN500></ICMS>";

            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "ICMS 500: Item " + item + " - " + pub.xmlerro;
            }

            return xml;
        } catch (Exception ex) {
            errom = "ICMS 500: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }


    /**
     * Calcula e retorna o XML do bloco ICMS SN 900
     *
     * @param nfeCalcICMS Objeto com as informações para o calculo
     * @return XML do bloco ICMS SN 900
     */
    public static String ICMS900(NFeCalcICMS nfeCalcICMS) {
        try {
            vCICMS = 0.0;
            vCBCST = 0.0;
            vCVST = 0.0;

            double valorFcpst = 0.0;

            String xml = "<ICMS><ICMSSN900><orig>0</orig><CSOSN>900</CSOSN><modBC>3</modBC>";
            xml += "<vBC>" + pub.FormataSQL( nfeCalcICMS.bicms900, "0.00") + "</vBC>";
            xml += "<pICMS>" + pub.FormataSQL( nfeCalcICMS.picms900, "0.00") + "</pICMS>";
            xml += "<vICMS>"+ pub.FormataSQL( (nfeCalcICMS.vicms900), "0.00") + "</vICMS>";

            if (nfeCalcICMS.vst900 > 0.0) {
                xml += "<modBCST>5</modBCST>";
                xml += "<vBCST>"+ pub.FormataSQL( (nfeCalcICMS.bst900), "0.00" )+ "</vBCST>";
                xml += "<pICMSST>0.00</pICMSST>";
                xml += "<vICMSST>"+ pub.FormataSQL( (nfeCalcICMS.vst900), "0.00" )+ "</vICMSST>";

                // Se tiver BC do FCPST
                if ((nfeCalcICMS.fcpst900 > 0.0) && (nfeCalcICMS.bst900 > 0.0)) {
                    valorFcpst = Double.parseDouble(pub.FormataSQL((nfeCalcICMS.bst900 * nfeCalcICMS.fcpst900) / 100, "0.00"));
                    xml += "<vBCFCPST>" + pub.FormataSQL((nfeCalcICMS.bst900), "0.00" ) + "</vBCFCPST>";
                    xml += "<pFCPST>" + pub.FormataSQL( nfeCalcICMS.fcpst900, "0.00" )+ "</pFCPST>";
                    xml += "<vFCPST>"+ pub.FormataSQL( valorFcpst, "0.00" )+ "</vFCPST>";
                    vFCPST += valorFcpst;
                }
            }

            xml += "</ICMSSN900></ICMS>";

            boolean validou = pub.loadXmlDocument(xml);

            if (!validou) {
                errom = "ICMS 900: Item " + item + " - " + pub.xmlerro;
            }

            vBC += nfeCalcICMS.bicms900;
            vICMS += nfeCalcICMS.vicms900;
            if (nfeCalcICMS.vst900 > 0.0) vBCST += nfeCalcICMS.bst900;
            vST += nfeCalcICMS.vst900;

            vCICMS = nfeCalcICMS.vicms900;
            vCBCST = nfeCalcICMS.bst900;
            vCVST = nfeCalcICMS.vst900;

            return xml;
        } catch (Exception ex) {
            errom = "ICMS 900: Item " + item + " - " + ex.getMessage();
            return "";
        }
    }

    /**
     * Returns the SHA-1 of the UTF-8 bytes, encoded as Base64 on a single line. On failure it
     * returns an empty string and sets errom.
     */
    public static String computeSha1(String input) {
        try {
            // Create an instance of the SHA-1 MessageDigest
            MessageDigest digest = MessageDigest.getInstance("SHA-1");

            // Compute the SHA-1 hash of the input string
            byte[] sha1Bytes = digest.digest(input.getBytes(StandardCharsets.UTF_8));

            // Convert the byte array to a Base64 encoded string
            return Base64.encodeToString(sha1Bytes, Base64.DEFAULT).replaceAll("\n", "");
        } catch (NoSuchAlgorithmException e) {
            errom = "SHA-1 algorithm not found: " + e.getMessage();
            return "";
        } catch (Exception e) {
            errom = "Error computing SHA-1 hash: " + e.getMessage();
            return "";
        }
    }
}
