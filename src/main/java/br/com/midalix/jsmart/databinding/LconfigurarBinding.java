/*
 * Binds layout R.layout.lconfigurar: a ScrollView root with one button, three EditTexts and three
 * TextViews. inflate creates the tree and hands it to bind, which resolves each child by id in a
 * fixed order. The result is either an instance with all seven references set or a
 * NullPointerException naming the first id not found; the instance keeps no other state.
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jsmart.R;

public final class LconfigurarBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton bCfgGravar;

  @NonNull
  public final EditText editCfgMesa;

  @NonNull
  public final EditText editCfgMesaFixa;

  @NonNull
  public final EditText editCfgServidor;

  @NonNull
  public final TextView textCfgMesa;

  @NonNull
  public final TextView textCfgServidor;

  @NonNull
  public final TextView textCfgTitulo;

  /**
   * Private, so every field is set from a lookup that bind already confirmed non-null.
   */
  private LconfigurarBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton bCfgGravar,
      @NonNull EditText editCfgMesa, @NonNull EditText editCfgMesaFixa,
      @NonNull EditText editCfgServidor, @NonNull TextView textCfgMesa,
      @NonNull TextView textCfgServidor, @NonNull TextView textCfgTitulo) {
    this.rootView = rootView;
    this.bCfgGravar = bCfgGravar;
    this.editCfgMesa = editCfgMesa;
    this.editCfgMesaFixa = editCfgMesaFixa;
    this.editCfgServidor = editCfgServidor;
    this.textCfgMesa = textCfgMesa;
    this.textCfgServidor = textCfgServidor;
    this.textCfgTitulo = textCfgTitulo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LconfigurarBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LconfigurarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false defers attachment to the addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.lconfigurar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LconfigurarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // Lookup order matters for the message: with editCfgMesaFixa and textCfgTitulo both missing,
    // id is R.id.editCfgMesaFixa when the block breaks, because that lookup runs first.
    missingId: {
      id = R.id.bCfgGravar;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at assignment instead of returning null.
      AppCompatButton bCfgGravar = ViewBindings.findChildViewById(rootView, id);
      if (bCfgGravar == null) {
        break missingId;
      }

      id = R.id.editCfgMesa;
      EditText editCfgMesa = ViewBindings.findChildViewById(rootView, id);
      if (editCfgMesa == null) {
        break missingId;
      }

      id = R.id.editCfgMesaFixa;
      EditText editCfgMesaFixa = ViewBindings.findChildViewById(rootView, id);
      if (editCfgMesaFixa == null) {
        break missingId;
      }

      id = R.id.editCfgServidor;
      EditText editCfgServidor = ViewBindings.findChildViewById(rootView, id);
      if (editCfgServidor == null) {
        break missingId;
      }

      id = R.id.textCfgMesa;
      TextView textCfgMesa = ViewBindings.findChildViewById(rootView, id);
      if (textCfgMesa == null) {
        break missingId;
      }

      id = R.id.textCfgServidor;
      TextView textCfgServidor = ViewBindings.findChildViewById(rootView, id);
      if (textCfgServidor == null) {
        break missingId;
      }

      id = R.id.textCfgTitulo;
      TextView textCfgTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textCfgTitulo == null) {
        break missingId;
      }

      // Casting assumes the root is a ScrollView.
      return new LconfigurarBinding((ScrollView) rootView, bCfgGravar, editCfgMesa, editCfgMesaFixa,
          editCfgServidor, textCfgMesa, textCfgServidor, textCfgTitulo);
    }
    // Reached only through a break, so id here is always the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
