/*
 * Holds typed references to the nine child views of the activity_main layout under a
 * CoordinatorLayout root: two buttons, a filter field, a menu list, a product RecyclerView and
 * four labels. inflate creates the layout and passes the root to bind. bind must find every child
 * or throw, and all the resulting references are final.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jautoa.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * rootView is the inflated layout root returned by getRoot; unlike the child fields it is not
     * public.
     */
    private final CoordinatorLayout rootView;

    public final AppCompatButton bPesqProd;

    public final AppCompatButton button2;

    public final EditText eFiltroProd;

    public final ListView lmenu;

    public final RecyclerView rProdutos;

    public final TextView textView12;

    public final TextView textView6;

    public final TextView textView7;

    public final TextView textView8;

    private ActivityMainBinding(CoordinatorLayout rootView, AppCompatButton bPesqProd,
            AppCompatButton button2, EditText eFiltroProd, ListView lmenu, RecyclerView rProdutos,
            TextView textView12, TextView textView6, TextView textView7, TextView textView8) {
        this.rootView = rootView;
        this.bPesqProd = bPesqProd;
        this.button2 = button2;
        this.eFiltroProd = eFiltroProd;
        this.lmenu = lmenu;
        this.rProdutos = rProdutos;
        this.textView12 = textView12;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The one-argument form inflates with no parent and no attachment, so the root gets no
        // layout parameters from a container.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here; attaching happens only on request below, and
        // attachToParent true with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup sets id before searching, so when a view is absent the break carries that id
        // out of the block and the message names that view.
        missingId: {
            id = R.id.bPesqProd;
            // Lookups run in field order and the first absent view stops the search, so only one
            // id is reported even when several are absent.
            AppCompatButton bPesqProd = ViewBindings.findChildViewById(rootView, id);
            if (bPesqProd == null) {
                break missingId;
            }

            id = R.id.button2;
            AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.eFiltroProd;
            EditText eFiltroProd = ViewBindings.findChildViewById(rootView, id);
            if (eFiltroProd == null) {
                break missingId;
            }

            id = R.id.lmenu;
            ListView lmenu = ViewBindings.findChildViewById(rootView, id);
            if (lmenu == null) {
                break missingId;
            }

            id = R.id.rProdutos;
            RecyclerView rProdutos = ViewBindings.findChildViewById(rootView, id);
            if (rProdutos == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.textView8;
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            // The cast assumes the layout root is a CoordinatorLayout; any other root throws
            // ClassCastException instead of the missing-view error.
            return new ActivityMainBinding((CoordinatorLayout) rootView, bPesqProd, button2,
                    eFiltroProd, lmenu, rProdutos, textView12, textView6, textView7, textView8);
        }
        // This line is reached only through a break. getResourceName turns the numeric id into its
        // full resource name for the message, and throws Resources.NotFoundException if the id has
        // no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
