/*
 * Holds typed references to the views of the lcaixa layout: two action buttons, three text fields,
 * a back label and four more labels. The ConstraintLayout root is exposed both as rootView and as
 * main. inflate builds the layout and passes it to bind, which needs every child to exist. The
 * first child not found ends the search and throws a NullPointerException naming its resource.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jautoa.R;

public final class LcaixaBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatButton bCxaEfetuar;

    public final AppCompatButton bCxaFechar;

    public final EditText eCxaAbastecimento;

    public final EditText eCxaAbertura;

    public final EditText eCxaRetirada;

    /**
     * main is the same object as rootView, not a separate child view.
     */
    public final ConstraintLayout main;

    public final TextView tCxaVoltar;

    public final TextView textView22;

    public final TextView textView23;

    public final TextView textView24;

    public final TextView textView25;

    /**
     * The constructor is private, so a binding can only be obtained through inflate or bind, which
     * check every view first.
     */
    private LcaixaBinding(ConstraintLayout rootView, AppCompatButton bCxaEfetuar,
            AppCompatButton bCxaFechar, EditText eCxaAbastecimento, EditText eCxaAbertura,
            EditText eCxaRetirada, ConstraintLayout main, TextView tCxaVoltar, TextView textView22,
            TextView textView23, TextView textView24, TextView textView25) {
        this.rootView = rootView;
        this.bCxaEfetuar = bCxaEfetuar;
        this.bCxaFechar = bCxaFechar;
        this.eCxaAbastecimento = eCxaAbastecimento;
        this.eCxaAbertura = eCxaAbertura;
        this.eCxaRetirada = eCxaRetirada;
        this.main = main;
        this.tCxaVoltar = tCxaVoltar;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
        this.textView25 = textView25;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LcaixaBinding inflate(LayoutInflater inflater) {
        // Passing a null parent means no container supplies layout parameters and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static LcaixaBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation here never attaches; when attachToParent is true the root is added afterward,
        // and a null parent then throws a NullPointerException.
        View root = inflater.inflate(R.layout.lcaixa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LcaixaBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id holds whichever id was tried last, so breaking out of the labelled block leaves it
        // pointing at the absent view for the message below.
        missingId: {
            id = R.id.bCxaEfetuar;
            // The two buttons and three text fields are checked first, in declaration order, and
            // any null stops the search at once.
            AppCompatButton bCxaEfetuar = ViewBindings.findChildViewById(rootView, id);
            if (bCxaEfetuar == null) {
                break missingId;
            }

            id = R.id.bCxaFechar;
            AppCompatButton bCxaFechar = ViewBindings.findChildViewById(rootView, id);
            if (bCxaFechar == null) {
                break missingId;
            }

            id = R.id.eCxaAbastecimento;
            EditText eCxaAbastecimento = ViewBindings.findChildViewById(rootView, id);
            if (eCxaAbastecimento == null) {
                break missingId;
            }

            id = R.id.eCxaAbertura;
            EditText eCxaAbertura = ViewBindings.findChildViewById(rootView, id);
            if (eCxaAbertura == null) {
                break missingId;
            }

            id = R.id.eCxaRetirada;
            EditText eCxaRetirada = ViewBindings.findChildViewById(rootView, id);
            if (eCxaRetirada == null) {
                break missingId;
            }

            // main is the root itself and needs no lookup; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            ConstraintLayout main = (ConstraintLayout) rootView;

            // The back label and the four text labels follow under the same rule, so an absent
            // label raises the error only after every earlier view was found.
            id = R.id.tCxaVoltar;
            TextView tCxaVoltar = ViewBindings.findChildViewById(rootView, id);
            if (tCxaVoltar == null) {
                break missingId;
            }

            id = R.id.textView22;
            TextView textView22 = ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }

            id = R.id.textView23;
            TextView textView23 = ViewBindings.findChildViewById(rootView, id);
            if (textView23 == null) {
                break missingId;
            }

            id = R.id.textView24;
            TextView textView24 = ViewBindings.findChildViewById(rootView, id);
            if (textView24 == null) {
                break missingId;
            }

            id = R.id.textView25;
            TextView textView25 = ViewBindings.findChildViewById(rootView, id);
            if (textView25 == null) {
                break missingId;
            }

            // Reached only when all ten child lookups succeeded.
            return new LcaixaBinding((ConstraintLayout) rootView, bCxaEfetuar, bCxaFechar,
                    eCxaAbastecimento, eCxaAbertura, eCxaRetirada, main, tCxaVoltar, textView22,
                    textView23, textView24, textView25);
        }
        // getResourceName maps the numeric id to its full name; if the id has no name it throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
