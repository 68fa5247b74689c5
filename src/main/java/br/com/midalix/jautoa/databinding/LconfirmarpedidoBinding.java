/*
 * Binds the lconfirmarpedido layout, rooted at a ConstraintLayout, to two AppCompatButtons, a
 * ListView and two TextViews. inflate builds the view tree and passes its root to bind. bind
 * resolves each id in turn and throws a NullPointerException naming the first id it cannot find;
 * otherwise it returns a holder for the five views.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jautoa.R;

/**
 * ViewBinding para o layout lconfirmarpedido.xml.
 */
public final class LconfirmarpedidoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton bConfPedCancelar;
    @NonNull
    public final AppCompatButton bConfPedGravar;
    /**
     * Only the ListView reference is held; the binding sets no adapter, so the list shows items
     * only after an adapter is attached to it.
     */
    @NonNull
    public final ListView     listaConfPed;
    @NonNull
    public final TextView     tConTotal;
    @NonNull
    public final TextView     textCPedTitulo;

    /**
     * bConfPedCancelar and bConfPedGravar share a type, so their order here must match the call at
     * the end of bind, or the two fields would silently point at each other's views.
     */
    private LconfirmarpedidoBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton bConfPedCancelar,
            @NonNull AppCompatButton bConfPedGravar,
            @NonNull ListView listaConfPed,
            @NonNull TextView tConTotal,
            @NonNull TextView textCPedTitulo) {
        this.rootView           = rootView;
        this.bConfPedCancelar   = bConfPedCancelar;
        this.bConfPedGravar     = bConfPedGravar;
        this.listaConfPed       = listaConfPed;
        this.tConTotal          = tConTotal;
        this.textCPedTitulo     = textCPedTitulo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LconfirmarpedidoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LconfirmarpedidoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the inflated root rather than
        // parent; only the addView below attaches it, and bind always receives the layout's own
        // root.
        View root = inflater.inflate(R.layout.lconfirmarpedido, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LconfirmarpedidoBinding bind(@NonNull View rootView) {
        int id;

        // Every id is required; a layout without bConfPedCancelar fails here before any other id
        // is checked.
        id = R.id.bConfPedCancelar;
        AppCompatButton bConfPedCancelar = ViewBindings.findChildViewById(rootView, id);
        if (bConfPedCancelar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.bConfPedGravar;
        AppCompatButton bConfPedGravar = ViewBindings.findChildViewById(rootView, id);
        if (bConfPedGravar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.listaConfPed;
        ListView listaConfPed = ViewBindings.findChildViewById(rootView, id);
        if (listaConfPed == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tConTotal;
        TextView tConTotal = ViewBindings.findChildViewById(rootView, id);
        if (tConTotal == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.textCPedTitulo;
        TextView textCPedTitulo = ViewBindings.findChildViewById(rootView, id);
        if (textCPedTitulo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // Casting to ConstraintLayout throws ClassCastException if bind is given a root of another
        // type.
        return new LconfirmarpedidoBinding((ConstraintLayout) rootView,
                bConfPedCancelar, bConfPedGravar, listaConfPed, tConTotal, textCPedTitulo);
    }
}
