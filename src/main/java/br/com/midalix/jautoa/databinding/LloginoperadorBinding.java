/*
 * Inflates or wraps the lloginoperador layout and exposes one AppCompatButton, two EditTexts,
 * three TextViews and the root again under the name main. Either inflate overload passes the new
 * view to bind. bind resolves each id in a fixed order and constructs the binding only after all
 * are found; on the first absent id it throws, naming that id. All fields are final and set once
 * in the private constructor, so bind is the only way to obtain an instance.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jautoa.R;

public final class LloginoperadorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bOpLogar;

  @NonNull
  public final EditText eOpCodigo;

  @NonNull
  public final EditText eOpSenha;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  private LloginoperadorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bOpLogar, @NonNull EditText eOpCodigo, @NonNull EditText eOpSenha,
      @NonNull ConstraintLayout main, @NonNull TextView textView14, @NonNull TextView textView15,
      @NonNull TextView textView16) {
    this.rootView = rootView;
    this.bOpLogar = bOpLogar;
    this.eOpCodigo = eOpCodigo;
    this.eOpSenha = eOpSenha;
    this.main = main;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LloginoperadorBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form uses no parent and does not attach. The root's layout attributes get
    // no LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LloginoperadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to resolve LayoutParams. A true attachToParent is honored by the
    // explicit addView below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.lloginoperador, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LloginoperadorBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id and throws.
    int id;
    missingId: {
      id = R.id.bOpLogar;
      // findChildViewById returns the view typed as the receiving variable. A view with this id
      // but of an unrelated widget class throws ClassCastException here instead of taking the
      // missing-id path.
      AppCompatButton bOpLogar = ViewBindings.findChildViewById(rootView, id);
      if (bOpLogar == null) {
        break missingId;
      }

      id = R.id.eOpCodigo;
      EditText eOpCodigo = ViewBindings.findChildViewById(rootView, id);
      if (eOpCodigo == null) {
        break missingId;
      }

      id = R.id.eOpSenha;
      EditText eOpSenha = ViewBindings.findChildViewById(rootView, id);
      if (eOpSenha == null) {
        break missingId;
      }

      // main is the root view itself, so it is taken by a cast rather than a child lookup. As a
      // result, main and getRoot() return the same object.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new LloginoperadorBinding((ConstraintLayout) rootView, bOpLogar, eOpCodigo, eOpSenha,
          main, textView14, textView15, textView16);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry. A missing
    // eOpSenha, for example, is reported with id/eOpSenha at the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
