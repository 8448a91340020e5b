// Stand-in for the androidx.databinding runtime (not served by any registry): only the members this app calls.
package androidx.databinding;

import android.view.View;

/**
 * Maps a layout id to the binding class of that layout. The app supplies the subclass
 * {@code <package>.DataBinderMapperImpl}, which DataBindingUtil loads.
 */
public abstract class DataBinderMapper {
    /** The binding for a layout whose inflated root is {@code view}, or null if none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The binding for a layout that inflated into several top-level views, or null if none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);
}
