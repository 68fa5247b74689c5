/*
 * Holds a group's code, description and Android Bitmap image as set by the constructor. The fields
 * have getters only, so they do not change after construction.
 */
package br.com.midalix.jsmart;

import android.graphics.Bitmap;

public class GrupoClasse {
    private String codigo;
    private String descricao;
    private Bitmap imagem;

    public GrupoClasse(
            String codigo,
            String descricao,
            Bitmap imagem
    ) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.imagem = imagem;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public Bitmap getImagem() {
        return imagem;
    }
}
