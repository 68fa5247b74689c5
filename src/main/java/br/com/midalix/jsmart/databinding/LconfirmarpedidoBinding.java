/*
 * Binds layout R.layout.lconfirmarpedido, a ConstraintLayout root holding three AppCompatButtons,
 * a ListView and three TextViews. inflate builds the view tree from the layout and bind matches
 * each child by id, in field order. bind returns only a fully populated instance; otherwise it
 * stops at the first missing id and throws with that id's resource name.
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jsmart.R;

public final class LconfirmarpedidoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bConfPedCancelar;

  @NonNull
  public final AppCompatButton bConfPedGravar;

  @NonNull
  public final AppCompatButton bConfPedVoltar;

  @NonNull
  public final ListView listaConfPed;

  @NonNull
  public final TextView tConTotal;

  @NonNull
  public final TextView textCPedTitulo;

  @NonNull
  public final TextView textView;

  /**
   * Reached only from bind, after all seven lookups succeeded.
   */
  private LconfirmarpedidoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bConfPedCancelar, @NonNull AppCompatButton bConfPedGravar,
      @NonNull AppCompatButton bConfPedVoltar, @NonNull ListView listaConfPed,
      @NonNull TextView tConTotal, @NonNull TextView textCPedTitulo, @NonNull TextView textView) {
    this.rootView = rootView;
    this.bConfPedCancelar = bConfPedCancelar;
    this.bConfPedGravar = bConfPedGravar;
    this.bConfPedVoltar = bConfPedVoltar;
    this.listaConfPed = listaConfPed;
    this.tConTotal = tConTotal;
    this.textCPedTitulo = textCPedTitulo;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LconfirmarpedidoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LconfirmarpedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent may be null; with true it must not be, since addView is
    // called on it next.
    View root = inflater.inflate(R.layout.lconfirmarpedido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LconfirmarpedidoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // Each assignment to id precedes its lookup, so a break leaves id on the view that failed;
    // with bConfPedVoltar missing, the error names R.id.bConfPedVoltar and the ListView is never
    // searched.
    missingId: {
      id = R.id.bConfPedCancelar;
      AppCompatButton bConfPedCancelar = ViewBindings.findChildViewById(rootView, id);
      if (bConfPedCancelar == null) {
        break missingId;
      }

      id = R.id.bConfPedGravar;
      AppCompatButton bConfPedGravar = ViewBindings.findChildViewById(rootView, id);
      if (bConfPedGravar == null) {
        break missingId;
      }

      id = R.id.bConfPedVoltar;
      AppCompatButton bConfPedVoltar = ViewBindings.findChildViewById(rootView, id);
      if (bConfPedVoltar == null) {
        break missingId;
      }

      id = R.id.listaConfPed;
      // If the view under this id is not a ListView, the assignment throws ClassCastException
      // rather than breaking out.
      ListView listaConfPed = ViewBindings.findChildViewById(rootView, id);
      if (listaConfPed == null) {
        break missingId;
      }

      id = R.id.tConTotal;
      TextView tConTotal = ViewBindings.findChildViewById(rootView, id);
      if (tConTotal == null) {
        break missingId;
      }

      id = R.id.textCPedTitulo;
      TextView textCPedTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textCPedTitulo == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new LconfirmarpedidoBinding((ConstraintLayout) rootView, bConfPedCancelar,
          bConfPedGravar, bConfPedVoltar, listaConfPed, tConTotal, textCPedTitulo, textView);
    }
    // The message is built from the resource name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
