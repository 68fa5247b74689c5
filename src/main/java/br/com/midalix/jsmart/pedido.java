/*
 * Plain order line; listapedidosadapter multiplies preco by qtde to get the total.
 */
package br.com.midalix.jsmart;

public class pedido {
    public String  descricao;
    public String obs;
    public long    produto;
    public double  preco;
    public int     item;
    public int     qtde;
}
