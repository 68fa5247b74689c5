/*
 * Binds layout R.layout.lbtlista, a ConstraintLayout root with one TextView, tDispositivo; inflate
 * builds the tree and bind checks that the TextView is present before returning an instance.
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jsmart.R;

public final class LbtlistaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tDispositivo;

  /**
   * Only bind calls this, after confirming tDispositivo exists.
   */
  private LbtlistaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tDispositivo) {
    this.rootView = rootView;
    this.tDispositivo = tDispositivo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LbtlistaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbtlistaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.lbtlista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbtlistaBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    // With one lookup, id at the throw can only be R.id.tDispositivo.
    missingId: {
      id = R.id.tDispositivo;
      TextView tDispositivo = ViewBindings.findChildViewById(rootView, id);
      if (tDispositivo == null) {
        break missingId;
      }

      // A root other than ConstraintLayout fails this cast.
      return new LbtlistaBinding((ConstraintLayout) rootView, tDispositivo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
