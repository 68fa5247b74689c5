/*
 * Inflates or wraps the lgrade layout and exposes its root ConstraintLayout and one RecyclerView
 * as typed fields. inflate always ends in bind. bind casts the root and looks up the RecyclerView
 * by ID, throwing if it is absent.
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jsmart.R;

public final class LgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, filled by the cast in bind.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rReciclado;

  private LgradeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rReciclado) {
    this.rootView = rootView;
    this.main = main;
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
    // The parent only supplies layout params here. Attaching happens below so that the inflated
    // root comes back, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.lgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before the lookup so that the error path after this block can name the
    // RecyclerView ID when it is missing. A root that is not a ConstraintLayout fails at the cast
    // with ClassCastException instead.
    missingId: {
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rReciclado;
      RecyclerView rReciclado = ViewBindings.findChildViewById(rootView, id);
      if (rReciclado == null) {
        break missingId;
      }

      return new LgradeBinding((ConstraintLayout) rootView, main, rReciclado);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
