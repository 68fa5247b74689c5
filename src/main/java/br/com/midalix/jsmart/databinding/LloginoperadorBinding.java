/*
 * Inflates or wraps the lloginoperador layout and exposes one button, two EditText fields, three
 * TextViews and the root container as typed fields. Both inflate overloads funnel into bind. bind
 * resolves the six children by ID in a fixed order and casts the root once, filling both rootView
 * and main from it. If any child is absent, bind throws instead of returning a partly filled
 * object.
 */
package br.com.midalix.jsmart.databinding;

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

import br.com.midalix.jsmart.R;

public final class LloginoperadorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bOpLogar;

  @NonNull
  public final EditText eOpCodigo;

  @NonNull
  public final EditText eOpSenha;

  /**
   * Same object as rootView, so changes made through main apply to the view that getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  /**
   * Reachable only from bind, which guarantees that every argument is a found, non-null view.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LloginoperadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching, so the root comes back. It
    // is added below only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lloginoperador, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LloginoperadorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup. When one fails, the break jumps past the constructor with
    // id naming that view, and the lookups after it are skipped.
    missingId: {
      id = R.id.bOpLogar;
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

      // The root is cast rather than looked up by ID. A root of another type fails here with
      // ClassCastException.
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

      return new LloginoperadorBinding((ConstraintLayout) rootView, bOpLogar, eOpCodigo, eOpSenha,
          main, textView14, textView15, textView16);
    }
    // Builds the message from the ID's full resource name. For example, a missing eOpSenha after a
    // found eOpCodigo leaves id at R.id.eOpSenha, so the message ends in id/eOpSenha.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
