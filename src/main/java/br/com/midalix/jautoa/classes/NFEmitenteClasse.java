/*
 * Builds the <emit> XML fragment from public fields, embedding the address produced by
 * NFEnderecoClasse.xmlout("E").
 */
package br.com.midalix.jautoa.classes;

public class NFEmitenteClasse {
    public String cnpj;
    public String xnome;
    public String xfant;
    public String ie;
    public NFEnderecoClasse enderemit;
    public String iest;
    public int crt;

    public String xmlout(){
        String result = "";
        // Fewer than 12 trimmed characters selects CPF, otherwise CNPJ. cnpj, xnome, xfant, ie,
        // iest and enderemit must all be non-null.
        if(cnpj.trim().length() < 12)
            result = "<emit><CPF>"+cnpj.trim()+"</CPF>";
        else
            result = "<emit><CNPJ>"+cnpj.trim()+"</CNPJ>";

        result += "<xNome>"+xnome.trim()+"</xNome>";
        result += "<xFant>"+xfant.trim()+"</xFant>";

        result += enderemit.xmlout("E");

        result += "<IE>"+ie.trim()+"</IE>";

        if(!iest.isEmpty())
            result += "<IEST>"+iest.trim()+"</IEST>";

        result += "<CRT>"+String.valueOf(crt)+"</CRT>";

        result += "</emit>";

        return result;
    }
}
