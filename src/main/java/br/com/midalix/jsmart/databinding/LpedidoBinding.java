/*
 * Inflates or wraps the lpedido layout, whose root is a LinearLayout, and exposes fourteen child
 * views as typed fields. These are four buttons, two EditText fields, two nested LinearLayouts, a
 * ScrollView and five TextViews. Both inflate overloads end in bind. bind looks up the children
 * one by one in a fixed order and builds the object only if all fourteen are found. No field
 * mirrors the root, so the root is reachable only through getRoot().
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jsmart.R;

public final class LpedidoBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot() below narrows the View return type of ViewBinding to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton bPedCancelar;

  @NonNull
  public final AppCompatButton bPedGravar;

  @NonNull
  public final AppCompatButton bPedMais;

  @NonNull
  public final AppCompatButton bPedMenos;

  @NonNull
  public final EditText editPedObs;

  @NonNull
  public final EditText editPedQtde;

  @NonNull
  public final LinearLayout lPedDescricao;

  @NonNull
  public final LinearLayout lPedOpcionais;

  @NonNull
  public final ScrollView scrollPedDetalhes;

  @NonNull
  public final TextView tPedStatusOpcionais;

  @NonNull
  public final TextView tVerTotal;

  @NonNull
  public final TextView textPedDescricao;

  @NonNull
  public final TextView textPedProduto;

  @NonNull
  public final TextView textPedTitulo;

  /**
   * Private. Its only caller is bind, which passes the views in the same order as the fields and
   * only after every lookup has returned non-null.
   */
  private LpedidoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton bPedCancelar,
      @NonNull AppCompatButton bPedGravar, @NonNull AppCompatButton bPedMais,
      @NonNull AppCompatButton bPedMenos, @NonNull EditText editPedObs,
      @NonNull EditText editPedQtde, @NonNull LinearLayout lPedDescricao,
      @NonNull LinearLayout lPedOpcionais, @NonNull ScrollView scrollPedDetalhes,
      @NonNull TextView tPedStatusOpcionais, @NonNull TextView tVerTotal,
      @NonNull TextView textPedDescricao, @NonNull TextView textPedProduto,
      @NonNull TextView textPedTitulo) {
    this.rootView = rootView;
    this.bPedCancelar = bPedCancelar;
    this.bPedGravar = bPedGravar;
    this.bPedMais = bPedMais;
    this.bPedMenos = bPedMenos;
    this.editPedObs = editPedObs;
    this.editPedQtde = editPedQtde;
    this.lPedDescricao = lPedDescricao;
    this.lPedOpcionais = lPedOpcionais;
    this.scrollPedDetalhes = scrollPedDetalhes;
    this.tPedStatusOpcionais = tPedStatusOpcionais;
    this.tVerTotal = tVerTotal;
    this.textPedDescricao = textPedDescricao;
    this.textPedProduto = textPedProduto;
    this.textPedTitulo = textPedTitulo;
  }

  /**
   * Returns the cast root held since bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpedidoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Passing false keeps the inflated root as the return
    // value, and the explicit addView attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.lpedido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpedidoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the fourteen steps sets id before its lookup. A null result breaks out at once,
    // leaving id on that view and skipping the remaining lookups.
    missingId: {
      id = R.id.bPedCancelar;
      AppCompatButton bPedCancelar = ViewBindings.findChildViewById(rootView, id);
      if (bPedCancelar == null) {
        break missingId;
      }

      id = R.id.bPedGravar;
      AppCompatButton bPedGravar = ViewBindings.findChildViewById(rootView, id);
      if (bPedGravar == null) {
        break missingId;
      }

      id = R.id.bPedMais;
      AppCompatButton bPedMais = ViewBindings.findChildViewById(rootView, id);
      if (bPedMais == null) {
        break missingId;
      }

      id = R.id.bPedMenos;
      AppCompatButton bPedMenos = ViewBindings.findChildViewById(rootView, id);
      if (bPedMenos == null) {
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

      // The result type comes from the assignment. If the view with this ID exists but is not a
      // LinearLayout, the assignment throws ClassCastException rather than taking the missing-ID
      // path.
      id = R.id.lPedDescricao;
      LinearLayout lPedDescricao = ViewBindings.findChildViewById(rootView, id);
      if (lPedDescricao == null) {
        break missingId;
      }

      id = R.id.lPedOpcionais;
      LinearLayout lPedOpcionais = ViewBindings.findChildViewById(rootView, id);
      if (lPedOpcionais == null) {
        break missingId;
      }

      // The ScrollView is looked up from the root like the other children, so it must sit
      // somewhere under the root. Its place in the layout tree does not change the lookup.
      id = R.id.scrollPedDetalhes;
      ScrollView scrollPedDetalhes = ViewBindings.findChildViewById(rootView, id);
      if (scrollPedDetalhes == null) {
        break missingId;
      }

      id = R.id.tPedStatusOpcionais;
      TextView tPedStatusOpcionais = ViewBindings.findChildViewById(rootView, id);
      if (tPedStatusOpcionais == null) {
        break missingId;
      }

      id = R.id.tVerTotal;
      TextView tVerTotal = ViewBindings.findChildViewById(rootView, id);
      if (tVerTotal == null) {
        break missingId;
      }

      id = R.id.textPedDescricao;
      TextView textPedDescricao = ViewBindings.findChildViewById(rootView, id);
      if (textPedDescricao == null) {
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

      // The root is cast to LinearLayout only here, after all lookups. A root of another type
      // passes every lookup and then fails with ClassCastException.
      return new LpedidoBinding((LinearLayout) rootView, bPedCancelar, bPedGravar, bPedMais,
          bPedMenos, editPedObs, editPedQtde, lPedDescricao, lPedOpcionais, scrollPedDetalhes,
          tPedStatusOpcionais, tVerTotal, textPedDescricao, textPedProduto, textPedTitulo);
    }
    // Gives the ID's full resource name. For example, if every view up to tVerTotal is found but
    // textPedDescricao is not, the message ends in id/textPedDescricao.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
