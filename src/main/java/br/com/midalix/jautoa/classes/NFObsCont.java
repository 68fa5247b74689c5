/*
 * Renders one <obsCont> element with xcampo as its xCampo attribute and xtexto as the <xTexto>
 * child, both trimmed.
 */
package br.com.midalix.jautoa.classes;

public class NFObsCont {
    public String xcampo;
    public String xtexto;

    public NFObsCont() {
        xcampo = "";
        xtexto = "";
    }

    public String xmlout(){
        String result = "<obsCont xCampo = \""+xcampo.trim()+"\">";
        result += "<xTexto>"+xtexto.trim()+"</xTexto></obsCont>";
        return result;
    }
}
