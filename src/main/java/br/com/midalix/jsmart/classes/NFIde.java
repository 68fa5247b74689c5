/*
 * Holds the ide group fields, builds the access key and writes the ide element. GerarChave must
 * run before xmlout, because it is what sets cnf and cdv, which xmlout writes as cNF and cDV. On
 * failure it sets pub.merro and returns an empty string instead of throwing.
 */
package br.com.midalix.jsmart.classes;

import br.com.midalix.jsmart.pub;

import java.util.Date;

public class  NFIde
{
    public int cuf;
    public String cnf;
    public String natop = "0-Venda de Mercadorias";
    public int mod;
    public int serie;
    public int nnf;
    public Date dhemi;
    public Date dhsaient;
    public String indpag;
    public String tpnf = "1";
    public String iddest;
    public int cmunfg;
    public String tpimp;
    public String tpemis;
    public String tpamb;
    public String finnfe = "1";
    public String indfinal;
    public String indpres;
    public String procemi = "0"; 
    public String verproc = "AND4.01";
    public String dhcont;
    public String xjust;
    public int cdv;

    /**
     * The key is built in this order: cuf in 2 digits, the two-digit year and month of dhemi, cnpj
     * in 14 digits, mod in 2, serie in 3, nnf in 9, tpemis, then cod. cod is the two-digit year
     * plus nnf modulo 1000000 in 6 digits, so nnf 1234567 contributes 234567. With a one-character
     * tpemis the body is 43 digits, and the check digit makes 44.
     */
    public String GerarChave(String cnpj)
    {
        String pesos = "4329876543298765432987654329876543298765432";
        int acumular = 0, i = 0;
        try
        {
            String chave = pub.format(cuf, "00");
            // Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1
            // adjustments.
            chave += String.format("%04d", dhemi.getYear() + 1900).substring(2, 4);
            chave += String.format("%02d", dhemi.getMonth() + 1);
            if (cnpj == null)
            {
                pub.merro = "Gerar Chave: CNPJ is null.";
                return "";
            }
            long d = Long.parseLong(cnpj);
            String cod = (String.format("%04d", dhemi.getYear() + 1900)).substring(2, 4);
            cod += String.format("%06d", nnf % 1000000);
            chave += String.format("%014d", d);
            chave += String.format("%02d", mod);
            chave += String.format("%03d", serie);
            chave += String.format("%09d", nnf);
            chave += tpemis;
            chave += cod;
            for (i = 0; i < 43; i++)
            {
                // Each of the first 43 characters is multiplied by the matching digit of pesos and
                // summed; a non-digit character throws and lands in the catch.
                acumular += Integer.parseInt(chave.substring(i, i + 1)) * Integer.parseInt(pesos.substring(i, i + 1));
            }
            // Remainders 0 and 1 give 11 and 10, which collapse to 0. For example, a sum of 105
            // leaves remainder 6, so the check digit is 5.
            int p = 11 - acumular % 11;
            if (p > 9)
                p = 0;
            cdv = p;
            cnf = cod;
            chave += String.valueOf(p);
            return chave;
        }
        catch(Exception ex)
        {
            pub.merro = "Gerar Chave: " + ex.getMessage();
            return "";
        }
	}

    public String xmlout()
    {
        String saida = "<ide>";
        saida += "<cUF>" + pub.format(cuf, "00") + "</cUF>";
        saida += "<cNF>" + cnf + "</cNF>";
        saida += "<natOp>" + escapeXml(natop.trim()) + "</natOp>";
        saida += "<mod>" + pub.format(mod, "00") + "</mod>";
        saida += "<serie>" + pub.format(serie, "0") + "</serie>";
        saida += "<nNF>" + String.valueOf(nnf) + "</nNF>";
        saida += "<dhEmi>" + pub.DataUTC(dhemi) + "</dhEmi>";
        // dhSaiEnt is written only for model 55, and dhCont with xJust only for model 65 with a
        // non-empty dhcont, which therefore must not be null.
        if(mod == 55)
        {
            saida += "<dhSaiEnt>" + pub.DataUTC(dhsaient) + "</dhSaiEnt>";
        }
        saida += "<tpNF>" + tpnf + "</tpNF>";
        saida += "<idDest>" + iddest + "</idDest>";
        saida += "<cMunFG>" + pub.format(cmunfg, "0000000") + "</cMunFG>";
        saida += "<tpImp>" + tpimp + "</tpImp>";
        saida += "<tpEmis>" + tpemis + "</tpEmis>";
        saida += "<cDV>" + pub.format(cdv, "0") + "</cDV>";
        saida += "<tpAmb>" + tpamb + "</tpAmb>";
        saida += "<finNFe>" + finnfe + "</finNFe>";
        saida += "<indFinal>" + indfinal + "</indFinal>";
        saida += "<indPres>" + indpres + "</indPres>";
        saida += "<procEmi>" + procemi + "</procEmi>";
        saida += "<verProc>" + verproc + "</verProc>";
        if(!dhcont.isEmpty() && mod == 65)
        {
            saida += "<dhCont>" + dhcont + "</dhCont>";
            saida += "<xJust>" + escapeXml(xjust) + "</xJust>";
        }
        saida += "</ide>";
        return saida;
    }

    private static String escapeXml(String s)
    {
        if(s == null)
        {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
