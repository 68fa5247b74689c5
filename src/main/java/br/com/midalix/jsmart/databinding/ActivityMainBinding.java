/*
 * Gives typed access to every id-bearing view of layout activity_main that this class declares: 24
 * children plus the LinearLayout root. inflate builds the tree and hands it to bind. bind looks up
 * the children one by one and stops at the first missing one, reporting its resource name. Only
 * when all lookups succeed does bind call the private constructor, so each public field of an
 * instance is non-null and final. getRoot returns the same root that bind was given.
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jsmart.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to LinearLayout; painelDestaques and painelProdutos share
   * its class but are separate views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bDestaques;

  @NonNull
  public final TextView bRecarregarFotos;

  @NonNull
  public final FrameLayout bannerProduto;

  @NonNull
  public final AppCompatButton button2;

  @NonNull
  public final TextView contadorDestaques;

  @NonNull
  public final TextView dicaDestaque;

  @NonNull
  public final EditText eFiltro;

  @NonNull
  public final ImageView fotoDestaque;

  @NonNull
  public final TextView nomeDestaque;

  @NonNull
  public final LinearLayout painelDestaques;

  @NonNull
  public final LinearLayout painelProdutos;

  @NonNull
  public final TextView precoDestaque;

  /**
   * rDestaques, rGruposInicio and rProdutos are only located by bind; no adapter or layout manager
   * is set here, so each list shows nothing until the caller attaches them.
   */
  @NonNull
  public final RecyclerView rDestaques;

  @NonNull
  public final RecyclerView rGruposInicio;

  @NonNull
  public final RecyclerView rProdutos;

  @NonNull
  public final TextView tFiltrar;

  @NonNull
  public final TextView tMesaInicio;

  @NonNull
  public final TextView tMinhaConta;

  @NonNull
  public final TextView tProdutosVazios;

  @NonNull
  public final TextView tRecomendados;

  @NonNull
  public final TextView tTituloProdutos;

  @NonNull
  public final TextView tTotPedido;

  @NonNull
  public final TextView textView6;

  /**
   * Typed ImageButton: the assignment in bind casts the found view to this class, so the id
   * textView8 must name an ImageButton or subclass in the layout, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageButton textView8;

  /**
   * Private, so bind is the only way to create an instance; it stores the references without
   * checks because bind has already rejected any null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView bDestaques,
      @NonNull TextView bRecarregarFotos, @NonNull FrameLayout bannerProduto,
      @NonNull AppCompatButton button2, @NonNull TextView contadorDestaques,
      @NonNull TextView dicaDestaque, @NonNull EditText eFiltro, @NonNull ImageView fotoDestaque,
      @NonNull TextView nomeDestaque, @NonNull LinearLayout painelDestaques,
      @NonNull LinearLayout painelProdutos, @NonNull TextView precoDestaque,
      @NonNull RecyclerView rDestaques, @NonNull RecyclerView rGruposInicio,
      @NonNull RecyclerView rProdutos, @NonNull TextView tFiltrar, @NonNull TextView tMesaInicio,
      @NonNull TextView tMinhaConta, @NonNull TextView tProdutosVazios,
      @NonNull TextView tRecomendados, @NonNull TextView tTituloProdutos,
      @NonNull TextView tTotPedido, @NonNull TextView textView6, @NonNull ImageButton textView8) {
    this.rootView = rootView;
    this.bDestaques = bDestaques;
    this.bRecarregarFotos = bRecarregarFotos;
    this.bannerProduto = bannerProduto;
    this.button2 = button2;
    this.contadorDestaques = contadorDestaques;
    this.dicaDestaque = dicaDestaque;
    this.eFiltro = eFiltro;
    this.fotoDestaque = fotoDestaque;
    this.nomeDestaque = nomeDestaque;
    this.painelDestaques = painelDestaques;
    this.painelProdutos = painelProdutos;
    this.precoDestaque = precoDestaque;
    this.rDestaques = rDestaques;
    this.rGruposInicio = rGruposInicio;
    this.rProdutos = rProdutos;
    this.tFiltrar = tFiltrar;
    this.tMesaInicio = tMesaInicio;
    this.tMinhaConta = tMinhaConta;
    this.tProdutosVazios = tProdutosVazios;
    this.tRecomendados = tRecomendados;
    this.tTituloProdutos = tTituloProdutos;
    this.tTotPedido = tTotPedido;
    this.textView6 = textView6;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed with attachToRoot false so the root gets layout params suited to
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it; the root is
    // added before bind runs, so a bind failure leaves it already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts the root of an activity_main tree from any source, such as one inflated elsewhere, and
   * returns a binding only if all 24 children are found under it.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in a fixed order, and only the first missing view is reported: if eFiltro and
      // tFiltrar are both absent, the block exits at eFiltro with id set to R.id.eFiltro, and
      // tFiltrar is never checked.
      id = R.id.bDestaques;
      TextView bDestaques = ViewBindings.findChildViewById(rootView, id);
      if (bDestaques == null) {
        break missingId;
      }

      id = R.id.bRecarregarFotos;
      TextView bRecarregarFotos = ViewBindings.findChildViewById(rootView, id);
      if (bRecarregarFotos == null) {
        break missingId;
      }

      id = R.id.bannerProduto;
      FrameLayout bannerProduto = ViewBindings.findChildViewById(rootView, id);
      if (bannerProduto == null) {
        break missingId;
      }

      id = R.id.button2;
      AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.contadorDestaques;
      TextView contadorDestaques = ViewBindings.findChildViewById(rootView, id);
      if (contadorDestaques == null) {
        break missingId;
      }

      id = R.id.dicaDestaque;
      TextView dicaDestaque = ViewBindings.findChildViewById(rootView, id);
      if (dicaDestaque == null) {
        break missingId;
      }

      id = R.id.eFiltro;
      EditText eFiltro = ViewBindings.findChildViewById(rootView, id);
      if (eFiltro == null) {
        break missingId;
      }

      id = R.id.fotoDestaque;
      ImageView fotoDestaque = ViewBindings.findChildViewById(rootView, id);
      if (fotoDestaque == null) {
        break missingId;
      }

      id = R.id.nomeDestaque;
      TextView nomeDestaque = ViewBindings.findChildViewById(rootView, id);
      if (nomeDestaque == null) {
        break missingId;
      }

      id = R.id.painelDestaques;
      LinearLayout painelDestaques = ViewBindings.findChildViewById(rootView, id);
      if (painelDestaques == null) {
        break missingId;
      }

      id = R.id.painelProdutos;
      LinearLayout painelProdutos = ViewBindings.findChildViewById(rootView, id);
      if (painelProdutos == null) {
        break missingId;
      }

      id = R.id.precoDestaque;
      TextView precoDestaque = ViewBindings.findChildViewById(rootView, id);
      if (precoDestaque == null) {
        break missingId;
      }

      id = R.id.rDestaques;
      RecyclerView rDestaques = ViewBindings.findChildViewById(rootView, id);
      if (rDestaques == null) {
        break missingId;
      }

      id = R.id.rGruposInicio;
      RecyclerView rGruposInicio = ViewBindings.findChildViewById(rootView, id);
      if (rGruposInicio == null) {
        break missingId;
      }

      id = R.id.rProdutos;
      RecyclerView rProdutos = ViewBindings.findChildViewById(rootView, id);
      if (rProdutos == null) {
        break missingId;
      }

      id = R.id.tFiltrar;
      TextView tFiltrar = ViewBindings.findChildViewById(rootView, id);
      if (tFiltrar == null) {
        break missingId;
      }

      id = R.id.tMesaInicio;
      TextView tMesaInicio = ViewBindings.findChildViewById(rootView, id);
      if (tMesaInicio == null) {
        break missingId;
      }

      id = R.id.tMinhaConta;
      TextView tMinhaConta = ViewBindings.findChildViewById(rootView, id);
      if (tMinhaConta == null) {
        break missingId;
      }

      id = R.id.tProdutosVazios;
      TextView tProdutosVazios = ViewBindings.findChildViewById(rootView, id);
      if (tProdutosVazios == null) {
        break missingId;
      }

      id = R.id.tRecomendados;
      TextView tRecomendados = ViewBindings.findChildViewById(rootView, id);
      if (tRecomendados == null) {
        break missingId;
      }

      id = R.id.tTituloProdutos;
      TextView tTituloProdutos = ViewBindings.findChildViewById(rootView, id);
      if (tTituloProdutos == null) {
        break missingId;
      }

      id = R.id.tTotPedido;
      TextView tTotPedido = ViewBindings.findChildViewById(rootView, id);
      if (tTotPedido == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      ImageButton textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups have passed; a root of
      // another class throws ClassCastException rather than the missing-view NullPointerException.
      return new ActivityMainBinding((LinearLayout) rootView, bDestaques, bRecarregarFotos,
          bannerProduto, button2, contadorDestaques, dicaDestaque, eFiltro, fotoDestaque,
          nomeDestaque, painelDestaques, painelProdutos, precoDestaque, rDestaques, rGruposInicio,
          rProdutos, tFiltrar, tMesaInicio, tMinhaConta, tProdutosVazios, tRecomendados,
          tTituloProdutos, tTotPedido, textView6, textView8);
    }
    // id still holds the id whose lookup failed; getResourceName turns it into package:type/entry
    // text for the message, and throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
