/*
 * Holds typed references to the views of the activity_asel_impressora layout. inflate builds the
 * layout and hands its root to bind, which looks up each required child by id and throws when one
 * is absent. The ConstraintLayout root serves as both rootView and main.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jautoa.R;

public final class ActivityAselImpressoraBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ListView lSelPrinter;

    public final ConstraintLayout main;

    public final TextView textView13;

    private ActivityAselImpressoraBinding(ConstraintLayout rootView, ListView lSelPrinter,
            ConstraintLayout main, TextView textView13) {
        this.rootView = rootView;
        this.lSelPrinter = lSelPrinter;
        this.main = main;
        this.textView13 = textView13;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityAselImpressoraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAselImpressoraBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached and added by hand afterward, so the parent supplies
        // only layout parameters. attachToParent true with a null parent throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_asel_impressora, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAselImpressoraBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup sets id before searching, so a break out of this block leaves id naming
        // exactly the view that was not found.
        missingId: {
            id = R.id.lSelPrinter;
            ListView lSelPrinter = ViewBindings.findChildViewById(rootView, id);
            if (lSelPrinter == null) {
                break missingId;
            }

            // main needs no lookup because it is the root; a root of any other type throws
            // ClassCastException here.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.textView13;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            return new ActivityAselImpressoraBinding((ConstraintLayout) rootView, lSelPrinter,
                    main, textView13);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
