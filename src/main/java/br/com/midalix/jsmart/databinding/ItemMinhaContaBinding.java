/*
 * Holds direct references to the views of layout R.layout.item_minha_conta: a LinearLayout root
 * and five TextViews. Both inflate overloads lead to bind, which resolves each child by id and
 * either returns a complete instance or throws, so a caller never receives a partly filled
 * binding.
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jsmart.R;

public final class ItemMinhaContaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tContaDescricao;

  @NonNull
  public final TextView tContaItemTotal;

  @NonNull
  public final TextView tContaObs;

  @NonNull
  public final TextView tContaQuantidade;

  @NonNull
  public final TextView tContaUnitario;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ItemMinhaContaBinding(@NonNull LinearLayout rootView, @NonNull TextView tContaDescricao,
      @NonNull TextView tContaItemTotal, @NonNull TextView tContaObs,
      @NonNull TextView tContaQuantidade, @NonNull TextView tContaUnitario) {
    this.rootView = rootView;
    this.tContaDescricao = tContaDescricao;
    this.tContaItemTotal = tContaItemTotal;
    this.tContaObs = tContaObs;
    this.tContaQuantidade = tContaQuantidade;
    this.tContaUnitario = tContaUnitario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinhaContaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMinhaContaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size layout params for parent without adding the
    // view; the explicit addView below does the attaching, and requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_minha_conta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMinhaContaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // id is overwritten before each lookup, so after a break it still names the view that failed;
    // if tContaObs is absent, the error reports R.id.tContaObs and later ids are never checked.
    missingId: {
      id = R.id.tContaDescricao;
      TextView tContaDescricao = ViewBindings.findChildViewById(rootView, id);
      if (tContaDescricao == null) {
        break missingId;
      }

      id = R.id.tContaItemTotal;
      TextView tContaItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (tContaItemTotal == null) {
        break missingId;
      }

      id = R.id.tContaObs;
      TextView tContaObs = ViewBindings.findChildViewById(rootView, id);
      if (tContaObs == null) {
        break missingId;
      }

      id = R.id.tContaQuantidade;
      TextView tContaQuantidade = ViewBindings.findChildViewById(rootView, id);
      if (tContaQuantidade == null) {
        break missingId;
      }

      id = R.id.tContaUnitario;
      TextView tContaUnitario = ViewBindings.findChildViewById(rootView, id);
      if (tContaUnitario == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemMinhaContaBinding((LinearLayout) rootView, tContaDescricao, tContaItemTotal,
          tContaObs, tContaQuantidade, tContaUnitario);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
