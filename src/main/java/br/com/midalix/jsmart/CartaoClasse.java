/*
 * Holds one card of the grid: the code and description, the price as the formatted text shown, a
 * photo and a detailed description. MainActivity also builds group entries with it, with an empty
 * price and no photo, and productSelected parses the price text back into a number.
 */
package br.com.midalix.jsmart;

import android.graphics.Bitmap;

/** One product card: code, description, price as shown, photo and the optional detailed description. */
public class CartaoClasse {
    private final String codigo;
    private final String descricao;
    private final String preco;
    private final Bitmap imagem;
    private final String descricaoDetalhada;

    public CartaoClasse(String codigo, String descricao, String preco, Bitmap imagem) {
        // The four-argument form leaves the detail empty.
        this(codigo, descricao, preco, imagem, "");
    }

    public CartaoClasse(String codigo, String descricao, String preco, Bitmap imagem, String descricaoDetalhada) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.preco = preco;
        this.imagem = imagem;
        // A null detail is kept as "", so callers can call isEmpty without a null check.
        this.descricaoDetalhada = descricaoDetalhada == null ? "" : descricaoDetalhada;
    }

    public String getCodigo() { return codigo; }
    public String getDescricao() { return descricao; }
    public String getPreco() { return preco; }
    public Bitmap getImagem() { return imagem; }
    public String getDescricaoDetalhada() { return descricaoDetalhada; }
}
