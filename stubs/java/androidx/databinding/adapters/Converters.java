// Stand-in for the androidx.databinding runtime (not served by any registry): only the members this app calls.
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

/** Conversions the bindings apply to values before setting them on views. */
public class Converters {
    private Converters() {
    }

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
