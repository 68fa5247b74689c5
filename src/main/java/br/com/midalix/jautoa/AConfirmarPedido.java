/*
 * Lets the customer review the open order in pub.pedidoaberto against its total before it is
 * recorded. Tapping a row removes that item, renumbers the rest and refreshes both the list and
 * the total. The two buttons leave the outcome in pub.pedconfirmado and close the screen, so the
 * caller reads that flag after this activity returns.
 */
package br.com.midalix.jautoa;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jsmart.listapedidosadapter;
import br.com.midalix.jsmart.pedido;
import br.com.midalix.jsmart.pub;

public class AConfirmarPedido extends AppCompatActivity {

    private Button bgravar, bcancelar;
    private ListView plista;
    private TextView ttotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.lconfirmarpedido);

        bgravar = findViewById(R.id.bConfPedGravar);
        bgravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pub.pedconfirmado = true;
                finish();
            }
        });
        bcancelar = findViewById(R.id.bConfPedCancelar);
        bcancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pub.pedconfirmado = false;
                finish();
            }
        });

        ttotal = findViewById(R.id.tConTotal);
        ttotal.setText("R$ "+ pub.Formata(pub.TotalizarPedido(),"0.00"));

        plista = findViewById(R.id.listaConfPed);
        AtualizarLista();

    }

    private void AtualizarLista() {
        try {

            // A new adapter is built over the shared list on every refresh, so the view always
            // shows the list's current contents.
            listapedidosadapter ad = new listapedidosadapter(getApplicationContext(), R.layout.lpedidorows, pub.pedidoaberto);
            plista.setAdapter(ad);

            plista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    pedido p = (pedido) adapterView.getItemAtPosition(i);
                    ExcluirItemPedido(p.item);
                    // The total is computed again after removal, because the item has left
                    // pub.pedidoaberto.
                    ttotal.setText("R$ "+ pub.Formata(pub.TotalizarPedido(),"0.00"));
                }
            });

        }
        catch (Exception e) { Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show(); }
    }

    /**
     * Removes only the first entry whose item number matches, then renumbers all entries from 1 in
     * list order. For example, items 1, 2, 3 with 2 removed become 1, 2, so numbers stay
     * contiguous for the next removal. An unmatched number removes nothing, but the list is still
     * renumbered and refreshed.
     */
    private void ExcluirItemPedido(int item) {
        try {
            for (int n = 0;n < pub.pedidoaberto.size();n++) {
                if (pub.pedidoaberto.get(n).item == item) {
                    pub.pedidoaberto.remove(n);
                    break;
                }
            }
            int n = 0;
            for (pedido bPedido : pub.pedidoaberto) {
                n++;
                bPedido.item = n;
            }
            AtualizarLista();
        }
        catch (Exception e) { Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show(); }
    }

}
