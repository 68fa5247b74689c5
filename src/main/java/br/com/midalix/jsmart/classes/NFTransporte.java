/*
 * Renders the transp element from plain fields, inserting the text values without escaping. The
 * carrier block and the volume block are each written only when their triggering fields are set,
 * so a default instance produces just modFrete 9.
 */
package br.com.midalix.jsmart.classes;

import br.com.midalix.jsmart.pub;

public class NFTransporte {

    public int modfrete=9;
    public String cnpj="";
    public String xnome="";
    public String ie="";
    public String xender="";
    public String xmun="";
    public String uf="";
    public int qvol=0;
    public String esp="";
    public String marca="";
    public String nvol="";
    public double pesol=0;
    public double pesob=0;

    public NFTransporte(){
    }

    public String xmlout(){
        String saida="<transp>";
        saida+="<modFrete>"+String.valueOf(modfrete)+"</modFrete>";
        // The carrier block depends only on xnome; a CNPJ or IE without a name is not written.
        if(!xnome.isEmpty()){
            saida+="<transporta>";
            if(!cnpj.isEmpty()){
                // A trimmed length under 12 is treated as a CPF, so 11 digits give CPF and 14 give
                // CNPJ; the value is written untrimmed.
                if(cnpj.trim().length()<12){
                    saida+="<CPF>"+cnpj+"</CPF>";
                }else{
                    saida+="<CNPJ>"+cnpj+"</CNPJ>";
                }
            }
            saida+="<xNome>"+xnome+"</xNome>";
            if(!ie.isEmpty()){
                saida+="<IE>"+ie+"</IE>";
            }
            if(!xender.isEmpty()){
                saida+="<xEnder>"+xender+"</xEnder>";
            }
            if(!xmun.isEmpty()){
                saida+="<xMun>"+xmun+"</xMun>";
            }
            if(!uf.isEmpty()){
                saida+="<UF>"+uf+"</UF>";
            }
            saida+="</transporta>";
        }
        // Any non-zero count or weight opens vol. A negative qvol opens it without qVol, and esp,
        // marca and nVol are written only together with a positive qVol.
        if(qvol!=0 || pesol!=0 || pesob!=0){
            saida+="<vol>";
            if(qvol>0){
                saida+="<qVol>"+String.valueOf(qvol)+"</qVol>";
                if(!esp.isEmpty()){
                    saida+="<esp>"+esp+"</esp>";
                }
                if(!marca.isEmpty()){
                    saida+="<marca>"+marca+"</marca>";
                }
                if(!nvol.isEmpty()){
                    saida+="<nVol>"+nvol+"</nVol>";
                }
            }
            // Weights use three decimals and are written only when positive.
            if(pesol>0){
                saida+="<pesoL>"+ pub.FormataSQL(pesol,"0.000")+"</pesoL>";
            }
            if(pesob>0){
                saida+="<pesoB>"+pub.FormataSQL(pesob,"0.000")+"</pesoB>";
            }
            saida+="</vol>";
        }
        saida+="</transp>";
        return saida;
    }


}
