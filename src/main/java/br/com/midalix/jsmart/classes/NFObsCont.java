/*
 * Writes one obsCont element, with xcampo as the xCampo attribute and xtexto as the xTexto child.
 */
package br.com.midalix.jsmart.classes;

public class NFObsCont
{
    public String xcampo = "";
    public String xtexto = "";

    public String xmlout()
    {
        // Escaping the double quote matters here because xcampo sits inside a double-quoted
        // attribute.
        String saida = "<obsCont xCampo = \"" + escapeXml(xcampo.trim()) + "\">";
        saida += "<xTexto>" + escapeXml(xtexto.trim()) + "</xTexto>";
        saida += "</obsCont>";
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
