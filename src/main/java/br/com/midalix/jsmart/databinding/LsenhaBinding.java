/*
 * Wraps one inflated layout, holding typed references to its root ConstraintLayout, two EditText
 * fields and three TextViews so callers need no lookups of their own. Both inflate overloads end
 * in bind, which can also wrap a view the caller already inflated. bind resolves each child once
 * by id and either returns an instance whose public fields are all non-null or throws.
 */
package br.com.midalix.jsmart.databinding;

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

import br.com.midalix.jsmart.R;

public final class LsenhaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editLogin;

  @NonNull
  public final EditText editSenha;

  @NonNull
  public final TextView tBEntrar;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView9;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LsenhaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater build layout
    // params for the root, and attaching is done explicitly below only when asked.
    View root = inflater.inflate(R.layout.lsenha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LsenhaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Any failed lookup breaks out of this block to the throw below, so reaching the return means
    // all five views were found. Only the first missing view is reported: with editLogin present
    // and editSenha absent, id holds R.id.editSenha when the block is left.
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LsenhaBinding((ConstraintLayout) rootView, editLogin, editSenha, tBEntrar,
          textView10, textView9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
