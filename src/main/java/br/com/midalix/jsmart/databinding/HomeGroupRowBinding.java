/*
 * Binds layout home_group_row, whose root is itself a TextView with no children looked up, so the
 * binding holds that one view. inflate builds it and hands it to bind, which rejects null and
 * casts it.
 */
package br.com.midalix.jsmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.midalix.jsmart.R;

public final class HomeGroupRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private HomeGroupRowBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGroupRowBinding bind(@NonNull View rootView) {
    // Takes the place of the child lookups other bindings use, so a null root fails with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than TextView throws ClassCastException.
    return new HomeGroupRowBinding((TextView) rootView);
  }
}
