/*
 * Renders pedido entries into a row layout: product code, description, quantity, unit price, line
 * total and observation lines. Money is formatted with pub.Formata and the pattern "0.00", and the
 * observation is passed through PedidoCustomization.displayLines. A recycled row is reused, and
 * each field is filled only if the layout contains it.
 */
package br.com.midalix.jsmart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class listapedidosadapter extends ArrayAdapter<pedido> {
    private int resourceLayout;
    private Context mContext;
    public listapedidosadapter (Context contexto, int resource, List<pedido> items) {
        super(contexto, resource, items);
        this.resourceLayout = resource;
        this.mContext = contexto;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // This inflates only when there is no recycled view; a recycled row keeps its views
            // and simply gets new text below.
            v = inflater.inflate(resourceLayout, null);
        }

        pedido p = getItem(position);

        TextView tcodigo    = v.findViewById(R.id.textConfProduto);
        TextView tdescricao = v.findViewById(R.id.textConfDescricao);
        TextView tqtde      = v.findViewById(R.id.textConfQtde);
        TextView tunitario  = v.findViewById(R.id.textConfPreco);
        TextView ttotal     = v.findViewById(R.id.textConfTotal);
        TextView tobs       = v.findViewById(R.id.textConfOBS);
        // Each view is null-checked, so layouts that omit some fields can still use this adapter.
        if (tcodigo != null) {
            tcodigo.setText(String.valueOf(p.produto));
        }
        if (tdescricao != null) {
            tdescricao.setText(p.descricao);
        }
        if (tqtde != null) {
            tqtde.setText("Qtde: " + p.qtde);
        }
        if (tunitario != null) {
            tunitario.setText("Unitário: " + pub.Formata(p.preco,"0.00"));
        }
        if (ttotal != null) {
            // The total is computed here rather than stored. For example, preco 2.5 and qtde 3
            // give 7.5, formatted with "0.00".
            ttotal.setText("Total: " + pub.Formata(p.preco * p.qtde,"0.00"));
        }
        if (tobs != null) {
            tobs.setText(PedidoCustomization.displayLines(p.obs));
        }
        return v;
    }
}
