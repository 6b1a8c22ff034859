// Stand-in for androidx.viewbinding.ViewBinding (not served): the one member the binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
