/*
 * Writes infNFeSupl with qrcode and urlchave inserted as given, without the escaping the other
 * sections apply.
 */
package br.com.midalix.jsmart.classes;

public class NFInfSuplementar
{
    public String qrcode = "";
    public String urlchave = "";

    public String xmlout()
    {
        String saida = "<infNFeSupl>";
        saida += "<qrCode>" + qrcode + "</qrCode>";
        saida += "<urlChave>" + urlchave + "</urlChave>";
        saida += "</infNFeSupl>";
        return saida;
    }
}
