/*
 * Gives typed access to the views of layout activity_asel_impressora. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up each required child, throws if one is missing,
 * and otherwise calls the private constructor. A built instance therefore holds only non-null
 * fields, and getRoot returns the view that bind received.
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.midalix.jsmart.R;

public final class ActivityAselImpressoraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView lSelPrinter;

  /**
   * Same object as rootView: bind fills both from the one root, so main and getRoot() return one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textView13;

  private ActivityAselImpressoraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView lSelPrinter, @NonNull ConstraintLayout main,
      @NonNull TextView textView13) {
    this.rootView = rootView;
    this.lSelPrinter = lSelPrinter;
    this.main = main;
    this.textView13 = textView13;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAselImpressoraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAselImpressoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the inflater can build the root's layout params
    // from it; attaching, if asked, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_asel_impressora, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAselImpressoraBinding bind(@NonNull View rootView) {
    // A missing required view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.lSelPrinter;
      ListView lSelPrinter = ViewBindings.findChildViewById(rootView, id);
      if (lSelPrinter == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so main, being the root itself, is cast
      // rather than looked up; a root of another class throws ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      return new ActivityAselImpressoraBinding((ConstraintLayout) rootView, lSelPrinter, main,
          textView13);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
