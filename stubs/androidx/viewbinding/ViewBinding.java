// Stand-in for androidx.viewbinding (not served by Maven Central): only what the bindings call.
package androidx.viewbinding;

import android.view.View;

/** A generated binding: the root view of the layout it holds. */
public interface ViewBinding {
    View getRoot();
}
