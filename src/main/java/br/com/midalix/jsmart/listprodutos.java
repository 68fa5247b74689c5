/*
 * Plain product row holder, with data read by listaprodutosadapter.
 */
package br.com.midalix.jsmart;

public class listprodutos {
    public long codigo;
    public String descricao;
    public String  detalhes;
    public String  imagem;
    public double  preco;
}
