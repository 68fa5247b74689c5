/*
 * Inflates or wraps the lpedidorows layout and exposes a divider typed as plain View plus six
 * TextViews. inflate builds the view tree and hands it to bind. bind looks up each child under the
 * root, stops at the first null and throws; otherwise it wraps the root and children in a new
 * instance. Nothing is cached, so repeated bind calls on the same view repeat every lookup and
 * return distinct objects.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jautoa.R;

public final class LpedidorowsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class carrying this id is accepted without a
   * ClassCastException.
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
    // No parent and no attach here. The root's layout attributes are not turned into LayoutParams
    // until some container adds the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpedidorowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view; parent, when given, only shapes the
    // LayoutParams. The addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lpedidorows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpedidorowsBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id and throws.
    int id;
    missingId: {
      id = R.id.divider2;
      // This is the first lookup in the sequence, so a missing divider2 is the one reported even
      // if other views are also absent.
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.textConfDescricao;
      TextView textConfDescricao = ViewBindings.findChildViewById(rootView, id);
      if (textConfDescricao == null) {
        break missingId;
      }

      id = R.id.textConfOBS;
      // Like the remaining lookups, this must find a TextView. A view of another class under this
      // id throws ClassCastException at the assignment.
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

      // All seven lookups succeeded. The cast throws ClassCastException if the layout's root is
      // not a ConstraintLayout.
      return new LpedidorowsBinding((ConstraintLayout) rootView, divider2, textConfDescricao,
          textConfOBS, textConfPreco, textConfProduto, textConfQtde, textConfTotal);
    }
    // For example, if textConfTotal is the first absent view, the message ends with that
    // resource's full name, of the form package:id/textConfTotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
