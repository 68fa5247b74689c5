/*
 * Writes infAdic with infAdFisco and infCpl only when they are non-empty, then one obsCont element
 * per entry when obscont is set. Both text fields are trimmed and escaped and must not be null.
 */
package br.com.midalix.jsmart.classes;

import java.util.ArrayList;

public class NFInformacoes
{
    public String infadfisco = "";
    public String infcpl = "";
    public ArrayList<NFObsCont> obscont = null;

    public String xmlout()
    {
        String saida = "<infAdic>";

        // Emptiness is checked before trimming, so whitespace-only text yields an empty element.
        if(!infadfisco.isEmpty())
        {
            saida += "<infAdFisco>" + escapeXml(infadfisco.trim()) + "</infAdFisco>";
        }

        if(!infcpl.isEmpty())
        {
            saida += "<infCpl>" + escapeXml(infcpl.trim()) + "</infCpl>";
        }

        if(obscont != null)
        {
            for(int i = 0; i < obscont.size(); i++)
            {
                saida += obscont.get(i).xmlout();
            }
        }
        saida += "</infAdic>";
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
