/*
 * Inflates or wraps the lsenha layout, exposing two EditTexts and three TextViews, one of which is
 * tBEntrar. Views come from bind, which checks editLogin, editSenha, tBEntrar, textView10 and
 * textView9 in that order. It throws on the first absent one, naming it, and otherwise returns a
 * binding whose fields are all non-null.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jautoa.R;

public final class LsenhaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editLogin;

  @NonNull
  public final EditText editSenha;

  /**
   * Typed as TextView, so through this field only TextView members are reachable without a further
   * cast.
   */
  @NonNull
  public final TextView tBEntrar;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView9;

  private LsenhaBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editLogin,
      @NonNull EditText editSenha, @NonNull TextView tBEntrar, @NonNull TextView textView10,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.editLogin = editLogin;
    this.editSenha = editSenha;
    this.tBEntrar = tBEntrar;
    this.textView10 = textView10;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LsenhaBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attachment is used. LayoutParams for the root come later from whatever
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LsenhaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here. Attaching happens through the addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.lsenha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LsenhaBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id and throws.
    int id;
    missingId: {
      id = R.id.editLogin;
      EditText editLogin = ViewBindings.findChildViewById(rootView, id);
      if (editLogin == null) {
        break missingId;
      }

      id = R.id.editSenha;
      EditText editSenha = ViewBindings.findChildViewById(rootView, id);
      if (editSenha == null) {
        break missingId;
      }

      id = R.id.tBEntrar;
      // A view with this id that is not a TextView throws ClassCastException here instead of
      // breaking out as missing.
      TextView tBEntrar = ViewBindings.findChildViewById(rootView, id);
      if (tBEntrar == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The ConstraintLayout cast throws if the
      // layout's root is of another type.
      return new LsenhaBinding((ConstraintLayout) rootView, editLogin, editSenha, tBEntrar,
          textView10, textView9);
    }
    // The full resource name, ending in id/ followed by the entry name, replaces the numeric id so
    // the exception identifies the missing view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
