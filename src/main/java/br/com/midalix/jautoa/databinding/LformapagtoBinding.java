/*
 * Binds the lformapagto layout, rooted at a ConstraintLayout, to six AppCompatButtons and two
 * TextViews, and also exposes the root as main. inflate creates the tree and passes its root to
 * bind. bind resolves each child id in a fixed order and throws a NullPointerException naming the
 * first missing one. Otherwise it returns a holder whose final fields never change.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jautoa.R;

/**
 * ViewBinding para o layout lformapagto.xml.
 */
public final class LformapagtoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /** A própria view raiz do layout. */
    @NonNull
    public final ConstraintLayout main;

    /**
     * The six buttons are stored as plain references; no listeners are set on them here.
     */
    @NonNull
    public final AppCompatButton bCredito;
    @NonNull
    public final AppCompatButton bDebito;
    @NonNull
    public final AppCompatButton bDinheiro;
    @NonNull
    public final AppCompatButton bFormaCancelar;
    @NonNull
    public final AppCompatButton bFormaPrazo;
    @NonNull
    public final AppCompatButton bPIX;
    @NonNull
    public final TextView    tFormaTotal;
    @NonNull
    public final TextView    textView11;

    /**
     * Six parameters share the AppCompatButton type and are matched only by position, so
     * reordering them here or in the final call in bind would still compile but could wire bDebito
     * to the view meant for bCredito; main sits after bPIX.
     */
    private LformapagtoBinding(@NonNull ConstraintLayout rootView,
                                @NonNull AppCompatButton bCredito,
                                @NonNull AppCompatButton bDebito,
                                @NonNull AppCompatButton bDinheiro,
                                @NonNull AppCompatButton bFormaCancelar,
                                @NonNull AppCompatButton bFormaPrazo,
                                @NonNull AppCompatButton bPIX,
                                @NonNull ConstraintLayout main,
            @NonNull TextView tFormaTotal,
            @NonNull TextView textView11) {
        this.rootView        = rootView;
        this.bCredito        = bCredito;
        this.bDebito         = bDebito;
        this.bDinheiro       = bDinheiro;
        this.bFormaCancelar  = bFormaCancelar;
        this.bFormaPrazo     = bFormaPrazo;
        this.bPIX            = bPIX;
        this.main            = main;
        this.tFormaTotal     = tFormaTotal;
        this.textView11      = textView11;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LformapagtoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent, so no layout params from one, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LformapagtoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // false is passed whatever attachToParent is, so the inflater returns the layout root
        // rather than parent, which bind needs; the addView below does the attaching.
        View root = inflater.inflate(R.layout.lformapagto, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LformapagtoBinding bind(@NonNull View rootView) {
        int id;

        // id is overwritten before every lookup so the failure message names the view being looked
        // up, not an earlier one.
        id = R.id.bCredito;
        AppCompatButton bCredito = ViewBindings.findChildViewById(rootView, id);
        if (bCredito == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.bDebito;
        AppCompatButton bDebito = ViewBindings.findChildViewById(rootView, id);
        if (bDebito == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.bDinheiro;
        AppCompatButton bDinheiro = ViewBindings.findChildViewById(rootView, id);
        if (bDinheiro == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.bFormaCancelar;
        AppCompatButton bFormaCancelar = ViewBindings.findChildViewById(rootView, id);
        if (bFormaCancelar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.bFormaPrazo;
        AppCompatButton bFormaPrazo = ViewBindings.findChildViewById(rootView, id);
        if (bFormaPrazo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // bPIX is the last button checked; if it is missing, the five buttons found before it are
        // discarded with the exception and no binding is returned.
        id = R.id.bPIX;
        AppCompatButton bPIX = ViewBindings.findChildViewById(rootView, id);
        if (bPIX == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // main é a própria raiz, o mesmo objeto de getRoot()
        ConstraintLayout main = (ConstraintLayout) rootView;

        id = R.id.tFormaTotal;
        TextView tFormaTotal = ViewBindings.findChildViewById(rootView, id);
        if (tFormaTotal == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // textView11 is as required as the named views; a layout that drops it makes bind throw
        // here after tFormaTotal was found.
        id = R.id.textView11;
        TextView textView11 = ViewBindings.findChildViewById(rootView, id);
        if (textView11 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // The argument order mirrors the constructor, with main placed after bPIX and before
        // tFormaTotal.
        return new LformapagtoBinding((ConstraintLayout) rootView, bCredito, bDebito, bDinheiro,
                bFormaCancelar, bFormaPrazo, bPIX, main, tFormaTotal, textView11);
    }
}
