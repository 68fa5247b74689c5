/*
 * Binds layout R.layout.labrircartao, whose ScrollView root contains a button, two EditTexts, a
 * LinearLayout and two TextViews. inflate creates the view tree and hands it to bind; bind
 * resolves the children by id in a fixed order, reuses the root itself for main, and returns an
 * instance only when every lookup succeeds.
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jsmart.R;

public final class LabrircartaoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton bVincCartaoGravar;

  @NonNull
  public final EditText eVincCartaoNo;

  @NonNull
  public final EditText eVincMesaNo;

  @NonNull
  public final LinearLayout lVincMesa;

  /**
   * Same ScrollView object as rootView, so changes through either reference affect one view.
   */
  @NonNull
  public final ScrollView main;

  @NonNull
  public final TextView tVincHint;

  @NonNull
  public final TextView tVincMesaFixa;

  private LabrircartaoBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton bVincCartaoGravar, @NonNull EditText eVincCartaoNo,
      @NonNull EditText eVincMesaNo, @NonNull LinearLayout lVincMesa, @NonNull ScrollView main,
      @NonNull TextView tVincHint, @NonNull TextView tVincMesaFixa) {
    this.rootView = rootView;
    this.bVincCartaoGravar = bVincCartaoGravar;
    this.eVincCartaoNo = eVincCartaoNo;
    this.eVincMesaNo = eVincMesaNo;
    this.lVincMesa = lVincMesa;
    this.main = main;
    this.tVincHint = tVincHint;
    this.tVincMesaFixa = tVincMesaFixa;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LabrircartaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabrircartaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here; adding to parent happens next and
    // throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.labrircartao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabrircartaoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // The first failed lookup ends the block with id still set to that view's id, so the message
    // names exactly one missing view even when several are absent.
    missingId: {
      id = R.id.bVincCartaoGravar;
      AppCompatButton bVincCartaoGravar = ViewBindings.findChildViewById(rootView, id);
      if (bVincCartaoGravar == null) {
        break missingId;
      }

      id = R.id.eVincCartaoNo;
      EditText eVincCartaoNo = ViewBindings.findChildViewById(rootView, id);
      if (eVincCartaoNo == null) {
        break missingId;
      }

      id = R.id.eVincMesaNo;
      EditText eVincMesaNo = ViewBindings.findChildViewById(rootView, id);
      if (eVincMesaNo == null) {
        break missingId;
      }

      id = R.id.lVincMesa;
      LinearLayout lVincMesa = ViewBindings.findChildViewById(rootView, id);
      if (lVincMesa == null) {
        break missingId;
      }

      // main is not looked up: findChildViewById searches below rootView, so the root's own id
      // would never match, and the root is taken by cast instead.
      ScrollView main = (ScrollView) rootView;

      id = R.id.tVincHint;
      TextView tVincHint = ViewBindings.findChildViewById(rootView, id);
      if (tVincHint == null) {
        break missingId;
      }

      id = R.id.tVincMesaFixa;
      TextView tVincMesaFixa = ViewBindings.findChildViewById(rootView, id);
      if (tVincMesaFixa == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as main; a non-ScrollView root throws
      // ClassCastException at the cast.
      return new LabrircartaoBinding((ScrollView) rootView, bVincCartaoGravar, eVincCartaoNo,
          eVincMesaNo, lVincMesa, main, tVincHint, tVincMesaFixa);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
