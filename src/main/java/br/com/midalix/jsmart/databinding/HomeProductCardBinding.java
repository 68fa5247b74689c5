/*
 * Gives typed access to layout home_product_card: a CardView root holding one ImageView and four
 * TextViews. inflate builds the tree and passes it to bind. bind looks up the five children in a
 * fixed order, throws naming the first one absent, and otherwise builds the binding. Every public
 * field of a returned instance is therefore non-null.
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

public final class HomeProductCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView tCartaoCodigo;

  @NonNull
  public final TextView tCartaoDesc;

  @NonNull
  public final TextView tCartaoDetalhe;

  @NonNull
  public final TextView tCartaoPreco;

  private HomeProductCardBinding(@NonNull CardView rootView, @NonNull ImageView itemImage,
      @NonNull TextView tCartaoCodigo, @NonNull TextView tCartaoDesc,
      @NonNull TextView tCartaoDetalhe, @NonNull TextView tCartaoPreco) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.tCartaoCodigo = tCartaoCodigo;
    this.tCartaoDesc = tCartaoDesc;
    this.tCartaoDetalhe = tCartaoDetalhe;
    this.tCartaoPreco = tCartaoPreco;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeProductCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is supplied with attachToRoot false so the card gets layout params from it; this
    // matters when parent is a list container that adds the view itself later.
    View root = inflater.inflate(R.layout.home_product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeProductCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    // Example: if item_image and tCartaoCodigo are found but tCartaoDesc is not, the block exits
    // with id set to R.id.tCartaoDesc and the remaining two lookups are skipped.
    missingId: {
      // The field itemImage is filled from resource id item_image; the layout and R use the
      // underscored name, not the field name.
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.tCartaoCodigo;
      TextView tCartaoCodigo = ViewBindings.findChildViewById(rootView, id);
      if (tCartaoCodigo == null) {
        break missingId;
      }

      id = R.id.tCartaoDesc;
      TextView tCartaoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tCartaoDesc == null) {
        break missingId;
      }

      id = R.id.tCartaoDetalhe;
      TextView tCartaoDetalhe = ViewBindings.findChildViewById(rootView, id);
      if (tCartaoDetalhe == null) {
        break missingId;
      }

      id = R.id.tCartaoPreco;
      TextView tCartaoPreco = ViewBindings.findChildViewById(rootView, id);
      if (tCartaoPreco == null) {
        break missingId;
      }

      // The CardView cast comes only after all five lookups; a root of another class throws
      // ClassCastException, not the missing-view exception.
      return new HomeProductCardBinding((CardView) rootView, itemImage, tCartaoCodigo, tCartaoDesc,
          tCartaoDetalhe, tCartaoPreco);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
