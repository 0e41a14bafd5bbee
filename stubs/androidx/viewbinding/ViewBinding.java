/*
 * Stand-in for androidx.viewbinding's ViewBinding, which no registry reached here serves. Only the
 * member that the project's bindings call.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding of a layout's views; its root is the layout's top view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
