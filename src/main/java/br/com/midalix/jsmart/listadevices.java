/*
 * Lists strings by writing each one into the tDispositivo TextView of the supplied row layout,
 * reusing recycled rows when available.
 */
package br.com.midalix.jsmart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class listadevices  extends ArrayAdapter<String> {
    private Context contexto;
    private int resourceLayout;
    public listadevices(Context context, int resource, ArrayList<String> values) {
        super(context, resource, values);
        this.contexto = context;
        this.resourceLayout = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(this.contexto);
            // A view is inflated only when there is no recycled one. It is inflated without a
            // parent, so layout parameters from the row's root are not applied.
            v = inflater.inflate(this.resourceLayout, null);
        }

        String p = getItem(position);

        TextView txt = v.findViewById(R.id.tDispositivo);

        // A layout without tDispositivo still works; its row simply shows no text.
        if (txt != null) {
            txt.setText(p);
        }

        return v;
    }
}
