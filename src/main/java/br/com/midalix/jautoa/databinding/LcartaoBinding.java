/*
 * Wraps an inflated lcartao layout whose root is a CardView and keeps direct references to four
 * child views, so callers read fields instead of calling findViewById. Both inflate overloads lead
 * into bind. bind looks up each required id under the root and fails fast with a
 * NullPointerException naming the first id it cannot find. Only when all four are found does it
 * build the binding, whose fields are final.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jautoa.R;

/**
 * ViewBinding para o layout lcartao.xml.
 */
public final class LcartaoBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView  itemImage;
    @NonNull
    public final TextView  tCartaoCodigo;
    @NonNull
    public final TextView  tCartaoDesc;
    @NonNull
    public final TextView  tCartaoPreco;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found; no field is reassigned after this point.
     */
    private LcartaoBinding(@NonNull CardView rootView,
            @NonNull ImageView itemImage,
            @NonNull TextView tCartaoCodigo,
            @NonNull TextView tCartaoDesc,
            @NonNull TextView tCartaoPreco) {
        this.rootView      = rootView;
        this.itemImage     = itemImage;
        this.tCartaoCodigo = tCartaoCodigo;
        this.tCartaoDesc   = tCartaoDesc;
        this.tCartaoPreco  = tCartaoPreco;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LcartaoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a parent and stays
        // detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LcartaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root rather than
        // parent; parent only supplies layout params, and the addView below does any attaching, so
        // bind sees the same root either way.
        View root = inflater.inflate(R.layout.lcartao, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LcartaoBinding bind(@NonNull View rootView) {
        int id;

        // Each lookup searches the views beneath rootView; a null result means the layout lacks
        // that id, and the check throws before any later id is tried.
        id = R.id.item_image;
        ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
        if (itemImage == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.tCartaoCodigo;
        TextView tCartaoCodigo = ViewBindings.findChildViewById(rootView, id);
        if (tCartaoCodigo == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.tCartaoDesc;
        TextView tCartaoDesc = ViewBindings.findChildViewById(rootView, id);
        if (tCartaoDesc == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        id = R.id.tCartaoPreco;
        TextView tCartaoPreco = ViewBindings.findChildViewById(rootView, id);
        if (tCartaoPreco == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // The cast throws ClassCastException if rootView is not a CardView, for example when bind
        // is handed the root of a different layout.
        return new LcartaoBinding((CardView) rootView, itemImage, tCartaoCodigo, tCartaoDesc, tCartaoPreco);
    }
}
