/*
 * Runs a request through pub.APILer, parses the reply as a JSON array, and lets callers read
 * fields from the row chosen with Prx as text, numbers, dates or yes/no values. The constructor
 * sets the request status read through OK, Vazio and Erro. Each typed getter then overwrites ok,
 * so after a getter OK() reports that read rather than the request.
 */
package br.com.midalix.jsmart;

import java.util.Date;

import org.json.JSONArray;

public class Sql {

    private int index;
    private JSONArray jarray;
    private Boolean ok;
    private String erro;
    private Boolean vazio;

    public Sql(String requisicao) {
        index = 0;
        try {
            erro = "";
            vazio  = false;
            ok     = false;

            // An exception from the call or from parsing stores its message in erro and leaves ok
            // false.
            String json = pub.APILer(requisicao);
            if (json.isEmpty()) {
                // An empty reply counts as success only when pub.merro is "VAZIO!!", which gives
                // an empty result; otherwise erro takes pub.merro.
                if (pub.merro.equals("VAZIO!!")) {vazio  = true; ok=true;}
                else erro = pub.merro;
                return;
            }

            jarray = new JSONArray(json);
            ok     = true;
            vazio  = false;
            if (jarray.length()<1) vazio = true;
        }
        catch(Exception e) { erro = e.getMessage(); }
    }

    public void Dispose() {
        jarray = null;
    }

    /**
     * The row index is not range-checked; a bad index makes every getter return its default with
     * ok false.
     */
    public void Prx(int index) {this.index = index;}

    /**
     * jarray is null after a failed or empty-text request and after Dispose, so check OK() first.
     */
    public int Tam() {return jarray.length();}
    public Boolean Vazio() {return vazio;}
    public Boolean OK() {return ok;}
    public String Erro() {return erro;}
    public String Texto(String campo) {
        // Getters return "", 0, false or null when the field is missing or cannot be parsed.
        try {ok=true; return jarray.getJSONObject(index).getString(campo);}
        catch(Exception e) {ok=false; return "";}}
    public int Inteiro(String campo) {
        // Values are read as strings and then parsed, so "12" gives 12 while "12.5" fails and
        // gives 0 with ok false.
        try {ok=true; return Integer.parseInt(jarray.getJSONObject(index).getString(campo));}
        catch(Exception e) {ok=false; return 0;}}
    public long Longo(String campo) {
        try {ok=true; return Long.parseLong(jarray.getJSONObject(index).getString(campo));}
        catch(Exception e) {ok=false; return 0;}}
    public double Duplo(String campo) {
        try {ok=true; return Double.parseDouble(jarray.getJSONObject(index).getString(campo));}
        catch(Exception e) {ok=false; return 0;}}
    public Date DataHora(String campo) {
        try {
            ok=true;
            String ret = jarray.getJSONObject(index).getString(campo);
            // An empty value or "nulo" in any case returns null with ok still true; a failed read
            // also returns null but sets ok false.
            if (ret.isEmpty()) return null;
            if(ret.toLowerCase().equals("nulo")) return null;
            return pub.TextoData(ret);
        } catch (Exception e) {ok=false; return null;}
    }
    public Boolean SimNao(String campo) {
        // Any non-zero integer counts as yes: "2" gives true and "0" gives false.
        try {ok=true; return Integer.parseInt(jarray.getJSONObject(index).getString(campo))!=0;}
        catch(Exception e) {ok=false; return false;}}
}
