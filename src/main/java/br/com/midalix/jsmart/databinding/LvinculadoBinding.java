/*
 * Holds typed references to the views of one inflated layout: the root ConstraintLayout, exposed
 * again as main, and nine TextViews. Both inflate overloads inflate the layout and hand the result
 * to bind, which can also wrap a view the caller already inflated. bind looks up each child by id
 * in a fixed order and either builds an instance with every field non-null or throws naming the
 * first missing id.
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

public final class LvinculadoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tPPVOpcoes;

  @NonNull
  public final TextView tPPVTipo;

  @NonNull
  public final TextView tPPVUid;

  @NonNull
  public final TextView tPPVValor;

  @NonNull
  public final TextView tVINMsg;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView7;

  /**
   * Only bind calls this, and it passes the same object as rootView and main.
   */
  private LvinculadoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
      @NonNull TextView tPPVOpcoes, @NonNull TextView tPPVTipo, @NonNull TextView tPPVUid,
      @NonNull TextView tPPVValor, @NonNull TextView tVINMsg, @NonNull TextView textView25,
      @NonNull TextView textView27, @NonNull TextView textView29, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.main = main;
    this.tPPVOpcoes = tPPVOpcoes;
    this.tPPVTipo = tPPVTipo;
    this.tPPVUid = tPPVUid;
    this.tPPVValor = tPPVValor;
    this.tVINMsg = tVINMsg;
    this.textView25 = textView25;
    this.textView27 = textView27;
    this.textView29 = textView29;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LvinculadoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvinculadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent is passed only so the inflater can create fitting
    // layout params, and attaching happens below when attachToParent is true.
    View root = inflater.inflate(R.layout.lvinculado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LvinculadoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A null lookup leaves this block early, skipping the return and reaching the throw with id
    // still holding the id that failed.
    missingId: {
      // The root view itself is the "main" layout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Lookup order decides which id is reported: if both tPPVUid and textView7 are missing, the
      // error names tPPVUid because it is checked first.
      id = R.id.tPPVOpcoes;
      TextView tPPVOpcoes = ViewBindings.findChildViewById(rootView, id);
      if (tPPVOpcoes == null) {
        break missingId;
      }

      id = R.id.tPPVTipo;
      TextView tPPVTipo = ViewBindings.findChildViewById(rootView, id);
      if (tPPVTipo == null) {
        break missingId;
      }

      id = R.id.tPPVUid;
      TextView tPPVUid = ViewBindings.findChildViewById(rootView, id);
      if (tPPVUid == null) {
        break missingId;
      }

      id = R.id.tPPVValor;
      TextView tPPVValor = ViewBindings.findChildViewById(rootView, id);
      if (tPPVValor == null) {
        break missingId;
      }

      id = R.id.tVINMsg;
      TextView tVINMsg = ViewBindings.findChildViewById(rootView, id);
      if (tVINMsg == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      return new LvinculadoBinding((ConstraintLayout) rootView, main, tPPVOpcoes, tPPVTipo,
          tPPVUid, tPPVValor, tVINMsg, textView25, textView27, textView29, textView7);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
