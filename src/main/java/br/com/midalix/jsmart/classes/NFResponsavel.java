/*
 * Builds the infRespTec element from the contact fields, with each of them escaped. For UF code 41
 * it also adds idCSRT and hashCSRT, where the hash comes from Calculos.computeSha1.
 */
package br.com.midalix.jsmart.classes;

import br.com.midalix.jsmart.Calculos;

public class NFResponsavel {

    public String cnpj="00000000000000";
    public String xcontato="Contato Exemplo";
    public String email="contato@empresa.example";
    public String fone="0000000000";
    public String idcsrt="01";
    public String hashCSRT="YOUR_CSRT_TOKEN";

    public NFResponsavel(){
    }

    public String xmlout(int cuf, String chave){
        String saida="<infRespTec>";
        saida+="<CNPJ>"+escapeXml(cnpj)+"</CNPJ>";
        saida+="<xContato>"+escapeXml(xcontato)+"</xContato>";
        saida+="<email>"+escapeXml(email)+"</email>";
        saida+="<fone>"+escapeXml(fone)+"</fone>";
        // CSRT hash is only sent for UF code 41
        if(cuf==41){
            // The hash input is the trimmed token followed by the access key, trimmed again.
            // Trailing spaces on the key are therefore dropped, and its leading spaces are kept.
            // idcsrt is written without escaping.
            String hash=Calculos.computeSha1((hashCSRT.trim()+chave).trim());
            saida+="<idCSRT>"+idcsrt+"</idCSRT>";
            saida+="<hashCSRT>"+hash+"</hashCSRT>";
        }
        saida+="</infRespTec>";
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
