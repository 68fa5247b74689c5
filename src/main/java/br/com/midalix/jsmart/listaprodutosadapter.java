/*
 * Fills a product row with an image decoded from a Base64 string, a title, details and a price.
 * The image bytes are decoded with BitmapFactory, scaled through pub.Redimensionar to 200 by 200,
 * and shown only when a bitmap results. The price is formatted with DecimalFormat. Rows are
 * recycled, and missing views are skipped.
 */
package br.com.midalix.jsmart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

public class listaprodutosadapter extends ArrayAdapter<listprodutos> {
    private int resourceLayout;
    private Context mContext;
    public listaprodutosadapter(Context contexto, int resource, List<listprodutos> items) {
        super(contexto,resource,items);
        this.resourceLayout = resource;
        this.mContext = contexto;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView; //<- checando versão anterior / reciclada
        //Checando se existe uma versão anterior, verificando se é nula ou uma versão reciclada
        if(v == null)
        {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(resourceLayout,null);
        }
        listprodutos p = getItem(position);
        ImageView img = v.findViewById(R.id.imageView2);
        TextView tit = v.findViewById(R.id.textView2);
        TextView desc = v.findViewById(R.id.textView3);
        TextView preco = v.findViewById(R.id.textView4);
        //Checando se o que o valor atribuido em cada variavel não é nulo
        if (img != null)
        {
            // Cleared first, so a recycled row never keeps the previous product's picture when
            // this product has none or its image fails to decode.
            img.setImageBitmap(null);
            // Whitespace-only strings count as no image. A null imagem would throw here.
            if (!p.imagem.trim().isEmpty())
            {
                byte[] bites = Base64.decode(p.imagem,Base64.DEFAULT);
                // decodeByteArray returns null for bytes it cannot decode, and only a non-null
                // result is shown.
                Bitmap bm = pub.Redimensionar(BitmapFactory.decodeByteArray(bites, 0, bites.length),200,200);
                if (bm != null) {
                    img.setImageBitmap(bm);
                }
            }
        }
        if (tit != null)
        {
            tit.setText(p.descricao);
        }
        if (desc != null)
        {
            desc.setText(p.detalhes);
        }
        if (preco != null)
        {
            // DecimalFormat uses the default locale's symbols. For example, 5 becomes "5.00", or
            // "5,00" under a comma-decimal locale.
            preco.setText("R$ " + new DecimalFormat("0.00").format(p.preco));
        }
        return v;
    }
}
