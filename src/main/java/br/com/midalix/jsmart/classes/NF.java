/*
 * Assembles the full NFe XML by concatenating each section object's xmlout output in a fixed
 * element order. The fields ide, emit, det, total, transp, pag and infresptec are dereferenced
 * unconditionally, so they must be set before xmlout runs. The fields dest, cobr, infadic and
 * infnfesupl are skipped when null.
 */
package br.com.midalix.jsmart.classes;

import java.util.ArrayList;

public class NF
{
    public String chave = "";
    public String digestValue = "";
    public NFIde ide = null;
    public NFEmitenteClasse emit = null;
    public NFDestinatarioClasse dest = null;
    public ArrayList<NFProdutos> det = null;
    public NFTotal total = null;
    public NFTransporte transp = null;
    public NFCobranca cobr = null;
    public NFPagamento pag = null;
    public NFInformacoes infadic = null;
    public NFResponsavel infresptec = null;
    public NFInfSuplementar infnfesupl = null;
    public String signature = "";
    public String xmlcompleto = "";
    public String qrcode = "";

    public String xmlout()
    {
        String saida = "<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">";
        saida += "<infNFe Id=\"NFe" + chave + "\" versao=\"4.00\">";
        saida += ide.xmlout();
        saida += emit.xmlout();
        if(dest != null)
        {
            saida += dest.xmlout();
        }

        for(int i = 0; i < det.size(); i++)
        {
            saida += det.get(i).xmlout();
        }

        // Somar receives the item list just before total is serialized, so the totals written come
        // from det at output time.
        total.Somar(det);
        saida += total.xmlout();
        saida += transp.xmlout();

        if(cobr != null)
        {
            saida += cobr.xmlout();
        }

        saida += pag.xmlout();

        if(infadic != null)
        {
            saida += infadic.xmlout();
        }

        // infresptec receives ide.cuf and chave, so the key must already be filled in when this
        // runs.
        saida += infresptec.xmlout(ide.cuf, chave);
        saida += "</infNFe>";

        if(infnfesupl != null)
        {
            saida += infnfesupl.xmlout();
        }

        // The signature goes after infNFeSupl and just before the closing NFe tag; an empty string
        // leaves the output unsigned.
        if(!signature.isEmpty())
        {
            saida += signature;
        }

        saida += "</NFe>";
        return saida;
    }
}
