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
     * Builds the infRespTec block. The CSRT id and hash are added only when the state code cuf is
     * 41; other states get just CNPJ, contact, email and phone.
     */
    public String xmlout(int cuf, String chave)
    {
        String xml = "<infRespTec>"+
                "<CNPJ>" + cnpj + "</CNPJ>";
        xml += "<xContato>" + xcontato + "</xContato>";
        xml += "<email>"+email+"</email>";
        xml += "<fone>"+fone+"</fone>";
        if (cuf == 41) {
            // hashCSRT is the SHA-1 of the CSRT token followed by the key
            xml += "<idCSRT>"+idcsrt+"</idCSRT>";
            xml += "<hashCSRT>" + Calculos.computeSha1((hashCSRT.trim() + chave).trim()) + "</hashCSRT>";
        }
        xml += "</infRespTec>";
        return xml;
    }
}
