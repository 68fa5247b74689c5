/*
 * Inflates or wraps the view tree of the lformapagto layout and exposes its five buttons, two text
 * views and root container as typed, final fields. Both inflate overloads end in bind, so bind is
 * the one place where fields get resolved. Callers that already hold an inflated view can call
 * bind directly. bind looks up each child by resource ID and builds the object only when every
 * lookup succeeds; otherwise it throws and names the first ID it could not find.
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jsmart.R;

public final class LformapagtoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bCredito;

  @NonNull
  public final AppCompatButton bDebito;

  @NonNull
  public final AppCompatButton bDinheiro;

  @NonNull
  public final AppCompatButton bFormaCancelar;

  @NonNull
  public final AppCompatButton bPIX;

  /**
   * Same object as rootView. bind fills both from the one cast of the root, so main and getRoot()
   * always return one instance.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tFormaTotal;

  @NonNull
  public final TextView textView11;

  /**
   * Private, so an instance exists only after bind has found every view. Every field is final and
   * set to a looked-up, non-null view.
   */
  private LformapagtoBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton bCredito,
      @NonNull AppCompatButton bDebito, @NonNull AppCompatButton bDinheiro,
      @NonNull AppCompatButton bFormaCancelar, @NonNull AppCompatButton bPIX,
      @NonNull ConstraintLayout main, @NonNull TextView tFormaTotal, @NonNull TextView textView11) {
    this.rootView = rootView;
    this.bCredito = bCredito;
    this.bDebito = bDebito;
    this.bDinheiro = bDinheiro;
    this.bFormaCancelar = bFormaCancelar;
    this.bPIX = bPIX;
    this.main = main;
    this.tFormaTotal = tFormaTotal;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LformapagtoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LformapagtoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives that parent's layout params. attach is false
    // so that inflate returns the inflated root rather than the parent, and attaching is done on
    // the next step instead. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.lformapagto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LformapagtoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup. Breaking out of this block therefore leaves
    // id holding the first view that was not found, and the views after it are never checked.
    missingId: {
      id = R.id.bCredito;
      AppCompatButton bCredito = ViewBindings.findChildViewById(rootView, id);
      if (bCredito == null) {
        break missingId;
      }

      id = R.id.bDebito;
      AppCompatButton bDebito = ViewBindings.findChildViewById(rootView, id);
      if (bDebito == null) {
        break missingId;
      }

      id = R.id.bDinheiro;
      AppCompatButton bDinheiro = ViewBindings.findChildViewById(rootView, id);
      if (bDinheiro == null) {
        break missingId;
      }

      id = R.id.bFormaCancelar;
      AppCompatButton bFormaCancelar = ViewBindings.findChildViewById(rootView, id);
      if (bFormaCancelar == null) {
        break missingId;
      }

      id = R.id.bPIX;
      AppCompatButton bPIX = ViewBindings.findChildViewById(rootView, id);
      if (bPIX == null) {
        break missingId;
      }

      // The root is taken by a cast, not looked up by ID. A root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-ID error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tFormaTotal;
      TextView tFormaTotal = ViewBindings.findChildViewById(rootView, id);
      if (tFormaTotal == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      return new LformapagtoBinding((ConstraintLayout) rootView, bCredito, bDebito, bDinheiro,
          bFormaCancelar, bPIX, main, tFormaTotal, textView11);
    }
    // Turns the numeric ID into its full resource name for the message. For example, if bCredito
    // is found but bDebito is not, id still holds R.id.bDebito and the message ends in id/bDebito.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
