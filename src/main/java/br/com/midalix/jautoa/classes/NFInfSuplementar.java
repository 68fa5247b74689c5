/*
 * Renders the <infNFeSupl> fragment from qrcode and urlchave, inserted verbatim. Both default to
 * empty strings, which give empty elements.
 */
package br.com.midalix.jautoa.classes;

public class NFInfSuplementar {
    public String qrcode;
    public String urlchave;

    public NFInfSuplementar() {
        qrcode = "";
        urlchave = "";
    }

    public String xmlout(){
        String result;

        result = "<infNFeSupl><qrCode>"+qrcode+"</qrCode>";
        result += "<urlChave>"+urlchave+"</urlChave></infNFeSupl>";

        return result;
    }
}
