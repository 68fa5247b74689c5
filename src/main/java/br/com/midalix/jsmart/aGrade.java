/*
 * Shows up to 50 active buffet products in a three-column grid. It reads them as JSON from
 * pub.APILer, turns each row into a CartaoClasse with a formatted price and a decoded image, and
 * hands the list to a Reciclado adapter. Tapping a card shows that product's code in a notice. Any
 * failure is reported as a toast and leaves the grid empty.
 */
package br.com.midalix.jsmart;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class aGrade extends AppCompatActivity {

    private RecyclerView recicla;
    private Reciclado adapter;
    /**
     * This holds the same list the adapter receives, so click positions index into it directly.
     */
    private List<CartaoClasse> itemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lgrade);
        recicla = findViewById(R.id.rReciclado);
        MontarListaProdutos();
    }
    private void MontarListaProdutos() {
        try {

            // Only products active and marked buffet in prod_ativo and not flagged inactive are
            // listed. The LEFT JOIN keeps products that have no image, and the result is sorted by
            // short description and capped at 50 rows.
            String query = "SELECT p.CodProduto, p.DescricaoCurta, p.DescricaoDetalhada, p.PrecoBaseVenda, i.Imagem, a.Buffet" +
                    " FROM produtos p" +
                    " LEFT JOIN prod_imagem i ON p.CodProduto = i.Produto" +
                    " INNER JOIN prod_ativo a ON p.CodProduto = a.Produto" +
                    " WHERE ((a.Ativo = true) AND (a.Buffet = true) AND (p.Inativo <> true))" +
                    " ORDER BY p.DescricaoCurta" +
                    " LIMIT 0,50;";

            String retorno = pub.APILer(query);
            // An empty reply counts as an error unless pub.merro is "VAZIO!!". That value is
            // treated as zero rows and yields an empty grid.
            if (retorno.isEmpty() && !"VAZIO!!".equals(pub.merro)) {
                Toast.makeText(getApplicationContext(), pub.merro, Toast.LENGTH_LONG).show();
                return;
            }
            JSONArray produtos;
            itemList = new ArrayList<>();
            try {
                // An empty reply becomes an empty array, so the loop adds nothing.
                produtos = retorno.isEmpty() ? new JSONArray() : new JSONArray(retorno);
                for (int i = 0; i < produtos.length(); i++) {
                    String codigo = produtos.getJSONObject(i).getString("CodProduto");
                    String descricao = produtos.getJSONObject(i).getString("DescricaoCurta");
                    // The price arrives as text. A value that does not parse as a double throws
                    // NumberFormatException, which the outer catch turns into a toast.
                    String preco = "R$" + pub.Formata(Double.parseDouble(produtos.getJSONObject(i).getString("PrecoBaseVenda")), "0.00");
                    Bitmap imagem = pub.Imagem(produtos.getJSONObject(i).getString("Imagem"));
                    itemList.add(new CartaoClasse(codigo,descricao,preco,imagem));
                }
            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            // The adapter and click listener are attached only after the whole list parsed; any
            // JSON error returns before this point.
            recicla.setLayoutManager(new GridLayoutManager(this,3));
            adapter = new Reciclado(itemList);
            recicla.setAdapter(adapter);
            adapter.setOnItemClickListener(new Reciclado.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    CartaoClasse item = itemList.get(position);
                    pub.Aviso(aGrade.this,item.getCodigo());
                }
            });

        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
