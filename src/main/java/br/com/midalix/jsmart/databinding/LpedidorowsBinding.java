/*
 * Inflates or wraps the lpedidorows layout and exposes one plain View and six TextViews as typed
 * fields under a ConstraintLayout root. inflate always hands off to bind. bind finds each child by
 * ID in a fixed order and returns a binding only when all seven are present; otherwise it throws
 * with the name of the first one missing.
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jsmart.R;

public final class LpedidorowsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view type with this ID is accepted without a cast failure.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final TextView textConfDescricao;

  @NonNull
  public final TextView textConfOBS;

  @NonNull
  public final TextView textConfPreco;

  @NonNull
  public final TextView textConfProduto;

  @NonNull
  public final TextView textConfQtde;

  @NonNull
  public final TextView textConfTotal;

  /**
   * Private, so bind is the only way to get an instance, and only after all seven lookups have
   * succeeded.
   */
  private LpedidorowsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider2,
      @NonNull TextView textConfDescricao, @NonNull TextView textConfOBS,
      @NonNull TextView textConfPreco, @NonNull TextView textConfProduto,
      @NonNull TextView textConfQtde, @NonNull TextView textConfTotal) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.textConfDescricao = textConfDescricao;
    this.textConfOBS = textConfOBS;
    this.textConfPreco = textConfPreco;
    this.textConfProduto = textConfProduto;
    this.textConfQtde = textConfQtde;
    this.textConfTotal = textConfTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpedidorowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpedidorowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but returns the inflated root itself. It is
    // attached below only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lpedidorows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpedidorowsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id first, so a break leaves id on the view that was not found.
    // The order of the steps decides which ID is reported when several are missing.
    missingId: {
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.textConfDescricao;
      // Every TextView lookup below takes its type from the assignment. A view of another type
      // under one of these IDs throws ClassCastException instead of the missing-ID error.
      TextView textConfDescricao = ViewBindings.findChildViewById(rootView, id);
      if (textConfDescricao == null) {
        break missingId;
      }

      id = R.id.textConfOBS;
      TextView textConfOBS = ViewBindings.findChildViewById(rootView, id);
      if (textConfOBS == null) {
        break missingId;
      }

      id = R.id.textConfPreco;
      TextView textConfPreco = ViewBindings.findChildViewById(rootView, id);
      if (textConfPreco == null) {
        break missingId;
      }

      id = R.id.textConfProduto;
      TextView textConfProduto = ViewBindings.findChildViewById(rootView, id);
      if (textConfProduto == null) {
        break missingId;
      }

      id = R.id.textConfQtde;
      TextView textConfQtde = ViewBindings.findChildViewById(rootView, id);
      if (textConfQtde == null) {
        break missingId;
      }

      id = R.id.textConfTotal;
      TextView textConfTotal = ViewBindings.findChildViewById(rootView, id);
      if (textConfTotal == null) {
        break missingId;
      }

      // The root is cast only after all lookups. A root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new LpedidorowsBinding((ConstraintLayout) rootView, divider2, textConfDescricao,
          textConfOBS, textConfPreco, textConfProduto, textConfQtde, textConfTotal);
    }
    // Builds the message from the ID's full resource name. For example, a missing textConfPreco
    // after textConfOBS was found leaves id at R.id.textConfPreco, so the message ends in
    // id/textConfPreco.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
