/*
 * Wraps the dialog_trocar_mesa layout, a LinearLayout root holding one EditText, so callers reach
 * the field without manual lookups. Both inflate overloads build the view tree and hand its root
 * to bind, which finds the EditText by id and fails fast if it is absent.
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jsmart.R;

public final class DialogTrocarMesaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText eTrocarMesa;

  private DialogTrocarMesaBinding(@NonNull LinearLayout rootView,
      @NonNull EditText eTrocarMesa) {
    this.rootView = rootView;
    this.eTrocarMesa = eTrocarMesa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrocarMesaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrocarMesaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent afterwards, so bind always receives
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.dialog_trocar_mesa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrocarMesaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this labeled block to the throw below, with id still holding the
    // missing view's id.
    missingId: {
      id = R.id.eTrocarMesa;
      EditText eTrocarMesa = ViewBindings.findChildViewById(rootView, id);
      if (eTrocarMesa == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogTrocarMesaBinding((LinearLayout) rootView, eTrocarMesa);
    }
    // The numeric id is turned into its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
