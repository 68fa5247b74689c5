/*
 * Inflates or wraps the lprodutosrows layout and gives typed access to a divider View, an
 * ImageView and three TextViews. inflate only creates the tree and optionally attaches it. bind
 * does every lookup and throws NullPointerException naming the first absent id, so every field of
 * a returned instance is non-null.
 */
package br.com.midalix.jautoa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jautoa.R;

public final class LprodutosrowsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so its lookup accepts any widget class. The other fields must hold an
   * ImageView or a TextView, or a subclass of those.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private LprodutosrowsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView imageView2, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageView2 = imageView2;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LprodutosrowsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach. The caller places getRoot() in a container, which
    // supplies its LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LprodutosrowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false at this call. A true attachToParent is applied by the explicit addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.lprodutosrows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LprodutosrowsBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id and throws.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageView2;
      // A view with this id that is not an ImageView throws ClassCastException at this assignment
      // rather than being reported as missing.
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The root cast to ConstraintLayout
      // happens only at this point.
      return new LprodutosrowsBinding((ConstraintLayout) rootView, divider, imageView2, textView2,
          textView3, textView4);
    }
    // Turns the id into its package:id/entry name for the message, so a missing textView4 is named
    // as such and not shown as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
