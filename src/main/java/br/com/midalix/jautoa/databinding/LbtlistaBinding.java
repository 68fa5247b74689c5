/*
 * Holds a typed reference to the single tDispositivo label of the lbtlista layout, whose
 * ConstraintLayout root getRoot returns. inflate builds the layout and passes it to bind, which
 * fails at once with a NullPointerException naming the id when the label is absent.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jautoa.R;

public final class LbtlistaBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView tDispositivo;

    private LbtlistaBinding(ConstraintLayout rootView, TextView tDispositivo) {
        this.rootView = rootView;
        this.tDispositivo = tDispositivo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LbtlistaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LbtlistaBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation is never attached directly; the root is added to parent only when
        // attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.lbtlista, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LbtlistaBinding bind(View rootView) {
        int id = R.id.tDispositivo;
        TextView tDispositivo = ViewBindings.findChildViewById(rootView, id);
        if (tDispositivo == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast without a check, so a root of another type throws ClassCastException.
        return new LbtlistaBinding((ConstraintLayout) rootView, tDispositivo);
    }
}
