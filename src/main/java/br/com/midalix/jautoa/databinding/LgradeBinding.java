/*
 * Binds the lgrade layout, a ConstraintLayout root holding a RecyclerView, and exposes the root
 * both through getRoot and as main. bind casts the root, then requires a single child id,
 * rReciclado, and throws a NullPointerException with its resource name if the layout lacks it.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jautoa.R;

/**
 * ViewBinding para o layout lgrade.xml.
 */
public final class LgradeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /** A própria view raiz do layout. */
    @NonNull
    public final ConstraintLayout main;

    /**
     * Only a reference to the RecyclerView is held; the binding sets no adapter or layout manager
     * on it.
     */
    @NonNull
    public final RecyclerView rReciclado;

    private LgradeBinding(@NonNull ConstraintLayout rootView,
                           @NonNull ConstraintLayout main,
                           @NonNull RecyclerView rReciclado) {
        this.rootView   = rootView;
        this.main       = main;
        this.rReciclado = rReciclado;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root, not parent; when
        // attaching is requested, the addView below does it.
        View root = inflater.inflate(R.layout.lgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LgradeBinding bind(@NonNull View rootView) {
        // main é a própria raiz, o mesmo objeto de getRoot()
        ConstraintLayout main = (ConstraintLayout) rootView;

        // main is not looked up; the cast above runs first, so a root of another type fails with
        // ClassCastException before rReciclado is searched.
        int id = R.id.rReciclado;
        RecyclerView rReciclado = ViewBindings.findChildViewById(rootView, id);
        if (rReciclado == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        return new LgradeBinding((ConstraintLayout) rootView, main, rReciclado);
    }
}
