/*
 * Binds layout R.layout.lcartao, a CardView root with one ImageView and three TextViews. inflate
 * produces the view tree and passes it to bind, which looks up the four children by id in field
 * order and either returns an instance holding all of them or throws for the first one absent.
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

public final class LcartaoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Bound from view id R.id.item_image.
   */
  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView tCartaoCodigo;

  @NonNull
  public final TextView tCartaoDesc;

  @NonNull
  public final TextView tCartaoPreco;

  /**
   * Private; bind is the only caller.
   */
  private LcartaoBinding(@NonNull CardView rootView, @NonNull ImageView itemImage,
      @NonNull TextView tCartaoCodigo, @NonNull TextView tCartaoDesc,
      @NonNull TextView tCartaoPreco) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.tCartaoCodigo = tCartaoCodigo;
    this.tCartaoDesc = tCartaoDesc;
    this.tCartaoPreco = tCartaoPreco;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LcartaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LcartaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true a null parent makes the
    // addView call below throw.
    View root = inflater.inflate(R.layout.lcartao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LcartaoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // id tracks the current lookup; if tCartaoDesc is missing, the message names R.id.tCartaoDesc
    // and tCartaoPreco is never searched.
    missingId: {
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

      id = R.id.tCartaoPreco;
      TextView tCartaoPreco = ViewBindings.findChildViewById(rootView, id);
      if (tCartaoPreco == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new LcartaoBinding((CardView) rootView, itemImage, tCartaoCodigo, tCartaoDesc,
          tCartaoPreco);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
