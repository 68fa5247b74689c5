/*
 * Binds the lconfigurar layout, rooted at a ConstraintLayout, to nineteen typed child references:
 * one AppCompatButton, three CheckBoxes, seven EditTexts and eight TextViews. Callers get an
 * instance through inflate or bind. inflate creates the view tree and passes its root to bind,
 * which resolves every id in a fixed order and throws on the first one missing. The resulting
 * object never changes its references, so it stays tied to the one root it was bound to.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
 * ViewBinding para o layout lconfigurar.xml.
 */
public final class LconfigurarBinding implements ViewBinding {

    /**
     * The exact view passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The only button in this binding; its id must resolve to an AppCompatButton or a subclass,
     * otherwise the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final AppCompatButton bCfgGravar;
    /**
     * cCfgOpcao, cCfgPix and cCfgUsarOperador are view references only; nothing here stores
     * whether a box is checked, so that state must be read from the CheckBox itself when it is
     * needed.
     */
    @NonNull
    public final CheckBox        cCfgOpcao;
    @NonNull
    public final CheckBox        cCfgPix;
    @NonNull
    public final CheckBox        cCfgUsarOperador;
    /**
     * The seven EditText fields hold live views, not copies of their text, so getText returns
     * whatever is in the field at the moment it is called.
     */
    @NonNull
    public final EditText        eCfgIdEmpresa;
    @NonNull
    public final EditText        eCfgIdOperador;
    @NonNull
    public final EditText        eCfgIdTerm;
    @NonNull
    public final EditText        eCfgSiTEF;
    @NonNull
    public final EditText        eCfgToken;
    @NonNull
    public final EditText        editCfgMesa;
    @NonNull
    public final EditText        editCfgServidor;
    /**
     * The eight TextView fields include textView19, textView21, textView26, textView27 and
     * textView28, which are bound and required exactly like the named ones, so removing any of
     * them from the layout makes bind throw.
     */
    @NonNull
    public final TextView        textCfgMesa;
    @NonNull
    public final TextView        textCfgServidor;
    @NonNull
    public final TextView        textCfgTitulo;
    @NonNull
    public final TextView        textView19;
    @NonNull
    public final TextView        textView21;
    @NonNull
    public final TextView        textView26;
    @NonNull
    public final TextView        textView27;
    @NonNull
    public final TextView        textView28;

    /**
     * Several parameters share a type and are matched only by position, so this order must match
     * the argument list at the end of bind; a swap would still compile but would bind the wrong
     * view to a field.
     */
    private LconfigurarBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton bCfgGravar,
            @NonNull CheckBox cCfgOpcao,
            @NonNull CheckBox cCfgPix,
            @NonNull CheckBox cCfgUsarOperador,
            @NonNull EditText eCfgIdEmpresa,
            @NonNull EditText eCfgIdOperador,
            @NonNull EditText eCfgIdTerm,
            @NonNull EditText eCfgSiTEF,
            @NonNull EditText eCfgToken,
            @NonNull EditText editCfgMesa,
            @NonNull EditText editCfgServidor,
            @NonNull TextView textCfgMesa,
            @NonNull TextView textCfgServidor,
            @NonNull TextView textCfgTitulo,
            @NonNull TextView textView19,
            @NonNull TextView textView21,
            @NonNull TextView textView26,
            @NonNull TextView textView27,
            @NonNull TextView textView28) {
        this.rootView          = rootView;
        this.bCfgGravar        = bCfgGravar;
        this.cCfgOpcao         = cCfgOpcao;
        this.cCfgPix           = cCfgPix;
        this.cCfgUsarOperador  = cCfgUsarOperador;
        this.eCfgIdEmpresa     = eCfgIdEmpresa;
        this.eCfgIdOperador    = eCfgIdOperador;
        this.eCfgIdTerm        = eCfgIdTerm;
        this.eCfgSiTEF         = eCfgSiTEF;
        this.eCfgToken         = eCfgToken;
        this.editCfgMesa       = editCfgMesa;
        this.editCfgServidor   = editCfgServidor;
        this.textCfgMesa       = textCfgMesa;
        this.textCfgServidor   = textCfgServidor;
        this.textCfgTitulo     = textCfgTitulo;
        this.textView19        = textView19;
        this.textView21        = textView21;
        this.textView26        = textView26;
        this.textView27        = textView27;
        this.textView28        = textView28;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
     * methods without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LconfigurarBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root has no parent, takes no layout
        // params from one, and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LconfigurarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root take layout params from parent
        // without being added and makes the inflater return the root itself; addView below
        // attaches it only when asked, and bind runs on the root in both cases.
        View root = inflater.inflate(R.layout.lconfigurar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LconfigurarBinding bind(@NonNull View rootView) {
        int id;

        // id is reassigned before each lookup so that getResourceName in the failure message names
        // exactly the id that was not found.
        id = R.id.bCfgGravar;
        // findChildViewById is generic, so the view's class is checked only by the cast implied in
        // this assignment; a view of another class under this id raises ClassCastException instead
        // of the NullPointerException below.
        AppCompatButton bCfgGravar = ViewBindings.findChildViewById(rootView, id);
        if (bCfgGravar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.cCfgOpcao;
        CheckBox cCfgOpcao = ViewBindings.findChildViewById(rootView, id);
        if (cCfgOpcao == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // Lookups stop at the first miss: a layout lacking cCfgPix throws here after bCfgGravar
        // and cCfgOpcao were found, and no binding object is produced.
        id = R.id.cCfgPix;
        CheckBox cCfgPix = ViewBindings.findChildViewById(rootView, id);
        if (cCfgPix == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.cCfgUsarOperador;
        CheckBox cCfgUsarOperador = ViewBindings.findChildViewById(rootView, id);
        if (cCfgUsarOperador == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.eCfgIdEmpresa;
        EditText eCfgIdEmpresa = ViewBindings.findChildViewById(rootView, id);
        if (eCfgIdEmpresa == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.eCfgIdOperador;
        EditText eCfgIdOperador = ViewBindings.findChildViewById(rootView, id);
        if (eCfgIdOperador == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.eCfgIdTerm;
        EditText eCfgIdTerm = ViewBindings.findChildViewById(rootView, id);
        if (eCfgIdTerm == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.eCfgSiTEF;
        EditText eCfgSiTEF = ViewBindings.findChildViewById(rootView, id);
        if (eCfgSiTEF == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.eCfgToken;
        EditText eCfgToken = ViewBindings.findChildViewById(rootView, id);
        if (eCfgToken == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // editCfgMesa and editCfgServidor have their own ids, separate from textCfgMesa and
        // textCfgServidor further down, which are TextViews looked up under different ids.
        id = R.id.editCfgMesa;
        EditText editCfgMesa = ViewBindings.findChildViewById(rootView, id);
        if (editCfgMesa == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.editCfgServidor;
        EditText editCfgServidor = ViewBindings.findChildViewById(rootView, id);
        if (editCfgServidor == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.textCfgMesa;
        TextView textCfgMesa = ViewBindings.findChildViewById(rootView, id);
        if (textCfgMesa == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.textCfgServidor;
        TextView textCfgServidor = ViewBindings.findChildViewById(rootView, id);
        if (textCfgServidor == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.textCfgTitulo;
        TextView textCfgTitulo = ViewBindings.findChildViewById(rootView, id);
        if (textCfgTitulo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // Numerically named ids are required too; getResourceName returns the full
        // package:id/entry name, so a miss here is reported as textView19 within the app package.
        id = R.id.textView19;
        TextView textView19 = ViewBindings.findChildViewById(rootView, id);
        if (textView19 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.textView21;
        TextView textView21 = ViewBindings.findChildViewById(rootView, id);
        if (textView21 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.textView26;
        TextView textView26 = ViewBindings.findChildViewById(rootView, id);
        if (textView26 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.textView27;
        TextView textView27 = ViewBindings.findChildViewById(rootView, id);
        if (textView27 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.textView28;
        TextView textView28 = ViewBindings.findChildViewById(rootView, id);
        if (textView28 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // The cast assumes the layout root is a ConstraintLayout; the arguments follow the
        // constructor's parameter order one for one.
        return new LconfigurarBinding((ConstraintLayout) rootView,
                bCfgGravar, cCfgOpcao, cCfgPix, cCfgUsarOperador,
                eCfgIdEmpresa, eCfgIdOperador, eCfgIdTerm, eCfgSiTEF, eCfgToken,
                editCfgMesa, editCfgServidor, textCfgMesa, textCfgServidor, textCfgTitulo,
                textView19, textView21, textView26, textView27, textView28);
    }
}
