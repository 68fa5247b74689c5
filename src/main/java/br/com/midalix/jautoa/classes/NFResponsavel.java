package br.com.midalix.jautoa.classes;

import br.com.midalix.jautoa.Calculos;

public class NFResponsavel
{
    public String cnpj = "11222333000181";
    public String xcontato = "Maria Exemplo Souza";
    public String email = "contato@empresa.example";
    public String fone = "6700000000";
    public String idcsrt = "01";
    public String hashCSRT = "CSRT_TOKEN_PLACEHOLDER";
    /**
     * Builds the infRespTec block. The CSRT id and hash are added only when modelo is 41; other
     * models get just CNPJ, contact, email and phone.
     */
    public String xmlout(int modelo, String cchave)
    {
        String xml = "";
        xml += "<infRespTec>"+
                "<CNPJ>" + cnpj + "</CNPJ>";
        xml += "<xContato>" + xcontato + "</xContato>";
        xml += "<email>"+email+"</email>";
        xml += "<fone>"+fone+"</fone>";
        if (modelo == 41) {
            // hashCSRT is the SHA-1 of the CSRT token followed by the key
            String ctxt = hashCSRT.trim() + cchave;
            String scrypto = Calculos.computeSha1(ctxt.trim());
            xml += "<idCSRT>"+idcsrt+"</idCSRT>";
            xml += "<hashCSRT>" + scrypto + "</hashCSRT>";
        }
        xml += "</infRespTec>";
        return xml;
    }
}
