/*
 * Shows a list of CartaoClasse items in a RecyclerView using a chosen item layout, which defaults
 * to lcartao. Each row gets the item's image, code, description and price. The detail line is
 * filled only when the layout has one. Taps on a row are passed to an optional listener as the
 * row's adapter position.
 */
package br.com.midalix.jsmart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Reciclado extends RecyclerView.Adapter<Reciclado.GridViewHolder> {

    private List<CartaoClasse> itemList;
    private final int layoutId;

    /**
     * Each holder receives this listener when it is created, so it should be set before the list
     * is first laid out; holders built earlier keep the listener they were given, which may be
     * null.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener { void onItemClick(int position); }
    public void setOnItemClickListener(OnItemClickListener l) {this.listener = l;}

    public Reciclado(List<CartaoClasse> itemList) { this(itemList, R.layout.lcartao); }

    public Reciclado(List<CartaoClasse> itemList, int layoutId) {
        this.itemList = itemList;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new GridViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        CartaoClasse item = itemList.get(position);
        holder.imageView.setImageBitmap(item.getImagem());
        holder.codView.setText(item.getCodigo());
        holder.descView.setText(item.getDescricao());
        // Some layouts have no tCartaoDetalhe view, so findViewById gives null and the detail line
        // is skipped. When it exists, it is hidden if the detailed description is empty.
        if (holder.detailView != null) {
            holder.detailView.setText(item.getDescricaoDetalhada());
            holder.detailView.setVisibility(
                    item.getDescricaoDetalhada().isEmpty() ? View.GONE : View.VISIBLE);
        }
        // Only the home_product_card layout wraps the price in the home_price format string; every
        // other layout shows the price text as it is.
        holder.precoView.setText(
                layoutId == R.layout.home_product_card
                        ? holder.itemView.getContext()
                        .getString(R.string.home_price, item.getPreco())
                        : item.getPreco());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView codView;
        TextView descView;
        TextView detailView;
        TextView precoView;

        public GridViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            codView = itemView.findViewById(R.id.tCartaoCodigo);
            descView = itemView.findViewById(R.id.tCartaoDesc);
            detailView = itemView.findViewById(R.id.tCartaoDetalhe);
            precoView = itemView.findViewById(R.id.tCartaoPreco);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // During layout changes or after a removal the position can be NO_POSITION,
                    // and that click is ignored.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(pos);
                    }
                }
            });
        }
    }
}
