/*
 * Binds layout R.layout.ldinheiro, whose ConstraintLayout root contains an AppCompatButton, an
 * EditText and six TextViews. inflate turns the layout into a view tree and passes it to bind,
 * which looks each child up by id in a fixed order and exposes the root a second time as main. A
 * missing child stops bind with a NullPointerException naming its id, so callers get either every
 * reference or none.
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

public final class LdinheiroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bDinGravar;

  @NonNull
  public final EditText eDinPago;

  /**
   * Same ConstraintLayout instance as rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tDinTroco;

  @NonNull
  public final TextView tDinValor;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView20;

  /**
   * Private; bind supplies every argument, with rootView given for both the root and main.
   */
  private LdinheiroBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bDinGravar, @NonNull EditText eDinPago,
      @NonNull ConstraintLayout main, @NonNull TextView tDinTroco, @NonNull TextView tDinValor,
      @NonNull TextView textView12, @NonNull TextView textView17, @NonNull TextView textView18,
      @NonNull TextView textView20) {
    this.rootView = rootView;
    this.bDinGravar = bDinGravar;
    this.eDinPago = eDinPago;
    this.main = main;
    this.tDinTroco = tDinTroco;
    this.tDinValor = tDinValor;
    this.textView12 = textView12;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView20 = textView20;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdinheiroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdinheiroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; the addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ldinheiro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdinheiroBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // id names the current lookup; if tDinValor is absent the error reports R.id.tDinValor, and
    // textView12 through textView20 are not checked.
    missingId: {
      id = R.id.bDinGravar;
      AppCompatButton bDinGravar = ViewBindings.findChildViewById(rootView, id);
      if (bDinGravar == null) {
        break missingId;
      }

      id = R.id.eDinPago;
      EditText eDinPago = ViewBindings.findChildViewById(rootView, id);
      if (eDinPago == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, since findChildViewById looks only
      // below rootView and cannot return the root itself; a non-ConstraintLayout root throws
      // ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tDinTroco;
      TextView tDinTroco = ViewBindings.findChildViewById(rootView, id);
      if (tDinTroco == null) {
        break missingId;
      }

      id = R.id.tDinValor;
      TextView tDinValor = ViewBindings.findChildViewById(rootView, id);
      if (tDinValor == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      // The same cast repeats here, so main and rootView are one object.
      return new LdinheiroBinding((ConstraintLayout) rootView, bDinGravar, eDinPago, main, tDinTroco,
          tDinValor, textView12, textView17, textView18, textView20);
    }
    // Reached only by a break, which leaves id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
