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
            v = inflater.inflate(resourceLayout, null);
        }

        pedido p = getItem(position);

        TextView tcodigo    = (TextView)v.findViewById(R.id.textConfProduto);
        TextView tdescricao = (TextView)v.findViewById(R.id.textConfDescricao);
        TextView tqtde      = (TextView)v.findViewById(R.id.textConfQtde);
        TextView tunitario  = (TextView)v.findViewById(R.id.textConfPreco);
        TextView ttotal     = (TextView)v.findViewById(R.id.textConfTotal);
        TextView tobs       = (TextView)v.findViewById(R.id.textConfOBS);
        String s;
        if (tcodigo != null) {
            tcodigo.setText(String.valueOf(p.produto));
        }
        if (tdescricao != null) {
            tdescricao.setText(p.descricao);
        }
        if (tqtde != null) {
            s =  "Qtde: " + String.valueOf(p.qtde);
            tqtde.setText(s);
        }
        if (tunitario != null) {
            s = "Unitário: " + pub.Formata(p.preco,"0.00");
            tunitario.setText(s);
        }
        if (ttotal != null) {
            s = "Total: " + pub.Formata(p.preco * p.qtde,"0.00");
            ttotal.setText(s);
        }
        if (tobs != null) {
            tobs.setText(PedidoCustomization.displayLines(p.obs));
        }
        return v;
    }
}
