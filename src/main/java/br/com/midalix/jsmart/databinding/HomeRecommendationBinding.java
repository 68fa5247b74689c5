/*
 * Gives typed access to layout home_recommendation: a CardView root holding an ImageView and a
 * TextView. inflate builds the tree and hands it to bind. bind finds both children, throws naming
 * the first one absent, and otherwise constructs the binding, so a returned instance never holds
 * null fields.
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jsmart.R;

public final class HomeRecommendationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView fotoRecomendacao;

  @NonNull
  public final TextView nomeRecomendacao;

  private HomeRecommendationBinding(@NonNull CardView rootView,
      @NonNull ImageView fotoRecomendacao, @NonNull TextView nomeRecomendacao) {
    this.rootView = rootView;
    this.fotoRecomendacao = fotoRecomendacao;
    this.nomeRecomendacao = nomeRecomendacao;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_recommendation, parent, false);
    // attachToParent true needs a non-null parent, and the card is added before bind checks its
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRecommendationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // If fotoRecomendacao is absent, the block exits with id still R.id.fotoRecomendacao, and
      // nomeRecomendacao is never looked up.
      id = R.id.fotoRecomendacao;
      ImageView fotoRecomendacao = ViewBindings.findChildViewById(rootView, id);
      if (fotoRecomendacao == null) {
        break missingId;
      }

      id = R.id.nomeRecomendacao;
      TextView nomeRecomendacao = ViewBindings.findChildViewById(rootView, id);
      if (nomeRecomendacao == null) {
        break missingId;
      }

      // rootView must be a CardView; any other class throws ClassCastException here, after both
      // children were found.
      return new HomeRecommendationBinding((CardView) rootView, fotoRecomendacao, nomeRecomendacao);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
