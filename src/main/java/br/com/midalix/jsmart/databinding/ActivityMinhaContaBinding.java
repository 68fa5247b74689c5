/*
 * Gives typed access to the views of layout activity_minha_conta: three AppCompatButtons, a
 * LinearLayout container, four TextViews and the LinearLayout root. inflate builds the tree and
 * passes it to bind. bind finds each child in turn, throws naming the first one that is absent,
 * and otherwise builds the instance through the private constructor. Every public field of a
 * returned binding is therefore non-null.
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jsmart.R;

public final class ActivityMinhaContaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bContaAtualizar, bContaLer and bContaVoltar are held as AppCompatButton; bind casts each found
   * view to that class, so a plain view with one of these ids in the layout throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatButton bContaAtualizar;

  @NonNull
  public final AppCompatButton bContaLer;

  @NonNull
  public final AppCompatButton bContaVoltar;

  /**
   * A container found beneath the root, separate from rootView though of the same class; bind only
   * locates it and adds no children.
   */
  @NonNull
  public final LinearLayout lContaItens;

  @NonNull
  public final TextView tContaMesa;

  @NonNull
  public final TextView tContaStatus;

  @NonNull
  public final TextView tContaTitulo;

  @NonNull
  public final TextView tContaTotal;

  /**
   * Private, so only bind creates instances; no checks are made here because bind passes only
   * views it has found.
   */
  private ActivityMinhaContaBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton bContaAtualizar, @NonNull AppCompatButton bContaLer,
      @NonNull AppCompatButton bContaVoltar, @NonNull LinearLayout lContaItens,
      @NonNull TextView tContaMesa, @NonNull TextView tContaStatus,
      @NonNull TextView tContaTitulo, @NonNull TextView tContaTotal) {
    this.rootView = rootView;
    this.bContaAtualizar = bContaAtualizar;
    this.bContaLer = bContaLer;
    this.bContaVoltar = bContaVoltar;
    this.lContaItens = lContaItens;
    this.tContaMesa = tContaMesa;
    this.tContaStatus = tContaStatus;
    this.tContaTitulo = tContaTitulo;
    this.tContaTotal = tContaTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinhaContaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinhaContaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the inflater can size the root from it, while
    // the attach decision stays with the attachToParent flag below.
    View root = inflater.inflate(R.layout.activity_minha_conta, parent, false);
    // attachToParent true requires a non-null parent; the root is added before bind, so if bind
    // then throws, parent keeps the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinhaContaBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    // Example: if the three buttons and lContaItens are found but tContaMesa is not, the block
    // exits with id equal to R.id.tContaMesa, and the three later lookups never run.
    missingId: {
      id = R.id.bContaAtualizar;
      AppCompatButton bContaAtualizar = ViewBindings.findChildViewById(rootView, id);
      if (bContaAtualizar == null) {
        break missingId;
      }

      id = R.id.bContaLer;
      AppCompatButton bContaLer = ViewBindings.findChildViewById(rootView, id);
      if (bContaLer == null) {
        break missingId;
      }

      id = R.id.bContaVoltar;
      AppCompatButton bContaVoltar = ViewBindings.findChildViewById(rootView, id);
      if (bContaVoltar == null) {
        break missingId;
      }

      id = R.id.lContaItens;
      LinearLayout lContaItens = ViewBindings.findChildViewById(rootView, id);
      if (lContaItens == null) {
        break missingId;
      }

      id = R.id.tContaMesa;
      TextView tContaMesa = ViewBindings.findChildViewById(rootView, id);
      if (tContaMesa == null) {
        break missingId;
      }

      id = R.id.tContaStatus;
      TextView tContaStatus = ViewBindings.findChildViewById(rootView, id);
      if (tContaStatus == null) {
        break missingId;
      }

      id = R.id.tContaTitulo;
      TextView tContaTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tContaTitulo == null) {
        break missingId;
      }

      id = R.id.tContaTotal;
      TextView tContaTotal = ViewBindings.findChildViewById(rootView, id);
      if (tContaTotal == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, so a root of the wrong class throws
      // ClassCastException only after all eight children were found.
      return new ActivityMinhaContaBinding((LinearLayout) rootView, bContaAtualizar, bContaLer,
          bContaVoltar, lContaItens, tContaMesa, tContaStatus, tContaTitulo, tContaTotal);
    }
    // The reported name comes from the id left by the failed lookup, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
