/*
 * Inflates or wraps the lpedido layout and holds twelve child views: two AppCompatButtons, two
 * EditTexts, a ListView and seven TextViews. Inflation and lookup are kept separate, so the public
 * bind serves both freshly inflated trees and views that already exist. bind resolves ids in the
 * order written, and when several are absent only the first in that order appears in the
 * exception. Callers get either a fully populated object or an exception, never a partly filled
 * binding.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jautoa.R;

public final class LpedidoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(). It is returned as the ConstraintLayout type
   * that the cast in bind established.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bPedCancelar;

  @NonNull
  public final AppCompatButton bPedGravar;

  @NonNull
  public final EditText editPedObs;

  @NonNull
  public final EditText editPedQtde;

  @NonNull
  public final ListView lVerProdutos;

  @NonNull
  public final TextView tPedMais;

  @NonNull
  public final TextView tPedMenos;

  @NonNull
  public final TextView tVerTotal;

  @NonNull
  public final TextView textPedProduto;

  @NonNull
  public final TextView textPedTitulo;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView5;

  private LpedidoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bPedCancelar, @NonNull AppCompatButton bPedGravar,
      @NonNull EditText editPedObs, @NonNull EditText editPedQtde, @NonNull ListView lVerProdutos,
      @NonNull TextView tPedMais, @NonNull TextView tPedMenos, @NonNull TextView tVerTotal,
      @NonNull TextView textPedProduto, @NonNull TextView textPedTitulo, @NonNull TextView textView,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.bPedCancelar = bPedCancelar;
    this.bPedGravar = bPedGravar;
    this.editPedObs = editPedObs;
    this.editPedQtde = editPedQtde;
    this.lVerProdutos = lVerProdutos;
    this.tPedMais = tPedMais;
    this.tPedMenos = tPedMenos;
    this.tVerTotal = tVerTotal;
    this.textPedProduto = textPedProduto;
    this.textPedTitulo = textPedTitulo;
    this.textView = textView;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpedidoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. The caller then adds getRoot() to a container, which
    // supplies its LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call. attachToParent is honored by the explicit addView below
    // instead, and that throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.lpedido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpedidoBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id and throws.
    int id;
    missingId: {
      id = R.id.bPedCancelar;
      // Checking starts here, so if bPedCancelar is absent it is reported even when later views
      // are missing too.
      AppCompatButton bPedCancelar = ViewBindings.findChildViewById(rootView, id);
      if (bPedCancelar == null) {
        break missingId;
      }

      id = R.id.bPedGravar;
      AppCompatButton bPedGravar = ViewBindings.findChildViewById(rootView, id);
      if (bPedGravar == null) {
        break missingId;
      }

      id = R.id.editPedObs;
      EditText editPedObs = ViewBindings.findChildViewById(rootView, id);
      if (editPedObs == null) {
        break missingId;
      }

      id = R.id.editPedQtde;
      EditText editPedQtde = ViewBindings.findChildViewById(rootView, id);
      if (editPedQtde == null) {
        break missingId;
      }

      id = R.id.lVerProdutos;
      // If the view with this id is not a ListView, the typed assignment throws ClassCastException
      // rather than breaking to the missing-id path.
      ListView lVerProdutos = ViewBindings.findChildViewById(rootView, id);
      if (lVerProdutos == null) {
        break missingId;
      }

      id = R.id.tPedMais;
      TextView tPedMais = ViewBindings.findChildViewById(rootView, id);
      if (tPedMais == null) {
        break missingId;
      }

      id = R.id.tPedMenos;
      TextView tPedMenos = ViewBindings.findChildViewById(rootView, id);
      if (tPedMenos == null) {
        break missingId;
      }

      id = R.id.tVerTotal;
      TextView tVerTotal = ViewBindings.findChildViewById(rootView, id);
      if (tVerTotal == null) {
        break missingId;
      }

      id = R.id.textPedProduto;
      TextView textPedProduto = ViewBindings.findChildViewById(rootView, id);
      if (textPedProduto == null) {
        break missingId;
      }

      id = R.id.textPedTitulo;
      TextView textPedTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textPedTitulo == null) {
        break missingId;
      }

      // The plain name textView is still a distinct id and is looked up like the others.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The ConstraintLayout cast comes
      // last, so a root of another type fails only after every child was found.
      return new LpedidoBinding((ConstraintLayout) rootView, bPedCancelar, bPedGravar, editPedObs,
          editPedQtde, lVerProdutos, tPedMais, tPedMenos, tVerTotal, textPedProduto, textPedTitulo,
          textView, textView5);
    }
    // Converts the integer id to its full resource name. The message then reads like "Missing
    // required view with ID: <package>:id/textView5" instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
