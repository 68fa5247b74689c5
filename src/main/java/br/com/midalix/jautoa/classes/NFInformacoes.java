/*
 * Builds the <infAdic> fragment from two optional text fields and an optional list of NFObsCont
 * entries, escaping the text fields.
 */
package br.com.midalix.jautoa.classes;

import java.util.ArrayList;

public class NFInformacoes {
    public String infadfisco;
    public String infcpl;
    public ArrayList<NFObsCont> obscont;

    public NFInformacoes() {
        infadfisco = "";
        infcpl = "";
        obscont = null;
    }

    public String xmlout(){
        String result = "";
        // <infAdic> is always opened, so even all-empty input yields an empty element. When
        // present, infAdFisco comes first.
        if(!infadfisco.isEmpty())
            result += "<infAdic><infAdFisco>"+escapeXml(infadfisco.trim())+"</infAdFisco>";
        else
            result += "<infAdic>";

        if(!infcpl.isEmpty())
            result += "<infCpl>"+escapeXml(infcpl.trim())+"</infCpl>";

        if(obscont != null){
            int i;
            for (i=0; i < obscont.size(); i++) {
                result += obscont.get(i).xmlout();
            }
        }
        result += "</infAdic>";

        return result;
    }

    /**
     * Ampersand is replaced first so later entities are not escaped twice.
     */
    private static String escapeXml(String s) {
        if (s == null)
            return null;
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
