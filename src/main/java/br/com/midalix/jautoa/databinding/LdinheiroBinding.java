/*
 * Binds the ldinheiro layout, rooted at a ConstraintLayout, to an AppCompatButton, an EditText and
 * six TextViews, and also exposes the root under the name main. Both inflate overloads produce the
 * root and call bind. bind resolves each child id in order and throws a NullPointerException
 * naming the first one it cannot find. If all are found, it builds a holder whose fields are
 * final.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jautoa.R;

/**
 * ViewBinding para o layout ldinheiro.xml.
 */
public final class LdinheiroBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /** A própria view raiz do layout. */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final AppCompatButton bDinGravar;
    /**
     * eDinPago is the live EditText, so its text is read from the view at the moment it is needed;
     * the binding keeps no copy.
     */
    @NonNull
    public final EditText    eDinPago;
    @NonNull
    public final TextView    tDinTitulo;
    @NonNull
    public final TextView    tDinTroco;
    @NonNull
    public final TextView    tDinValor;
    /**
     * textView17, textView18 and textView20 are required just like the named views, so removing
     * any of them from the layout makes bind throw.
     */
    @NonNull
    public final TextView    textView17;
    @NonNull
    public final TextView    textView18;
    @NonNull
    public final TextView    textView20;

    /**
     * The parameter order differs from the field order: main comes fourth, after eDinPago, and the
     * call at the end of bind follows this order; both ConstraintLayout parameters receive the
     * same object.
     */
    private LdinheiroBinding(@NonNull ConstraintLayout rootView,
                              @NonNull AppCompatButton bDinGravar,
                              @NonNull EditText eDinPago,
                              @NonNull ConstraintLayout main,
            @NonNull TextView tDinTitulo,
            @NonNull TextView tDinTroco,
            @NonNull TextView tDinValor,
            @NonNull TextView textView17,
            @NonNull TextView textView18,
            @NonNull TextView textView20) {
        this.rootView  = rootView;
        this.bDinGravar = bDinGravar;
        this.eDinPago  = eDinPago;
        this.main      = main;
        this.tDinTitulo = tDinTitulo;
        this.tDinTroco = tDinTroco;
        this.tDinValor = tDinValor;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView20 = textView20;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LdinheiroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LdinheiroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root layout params suited to
        // that parent while the inflater still returns the root itself, so bind always gets the
        // layout's own ConstraintLayout.
        View root = inflater.inflate(R.layout.ldinheiro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LdinheiroBinding bind(@NonNull View rootView) {
        int id;

        // The first missing id ends bind with its resource name in the message; for example, a
        // layout without eDinPago throws after bDinGravar was found.
        id = R.id.bDinGravar;
        AppCompatButton bDinGravar = ViewBindings.findChildViewById(rootView, id);
        if (bDinGravar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.eDinPago;
        EditText eDinPago = ViewBindings.findChildViewById(rootView, id);
        if (eDinPago == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // main é a própria raiz, o mesmo objeto de getRoot()
        ConstraintLayout main = (ConstraintLayout) rootView;

        id = R.id.tDinTitulo;
        TextView tDinTitulo = ViewBindings.findChildViewById(rootView, id);
        if (tDinTitulo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tDinTroco;
        TextView tDinTroco = ViewBindings.findChildViewById(rootView, id);
        if (tDinTroco == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tDinValor;
        TextView tDinValor = ViewBindings.findChildViewById(rootView, id);
        if (tDinValor == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.textView17;
        // The generic lookup takes TextView from this assignment, so a view of an unrelated class
        // with this id fails with ClassCastException rather than the NullPointerException below.
        TextView textView17 = ViewBindings.findChildViewById(rootView, id);
        if (textView17 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.textView18;
        TextView textView18 = ViewBindings.findChildViewById(rootView, id);
        if (textView18 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.textView20;
        TextView textView20 = ViewBindings.findChildViewById(rootView, id);
        if (textView20 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // rootView is cast a second time here, so rootView and main are one object; a root that is
        // not a ConstraintLayout would already have failed at the earlier cast for main.
        return new LdinheiroBinding((ConstraintLayout) rootView, bDinGravar, eDinPago, main, tDinTitulo, tDinTroco, tDinValor,
                textView17, textView18, textView20);
    }
}
