// Stand-in for the androidx.databinding runtime (not served by any registry): only the members this app calls.
package androidx.databinding;

/**
 * Passed through to the bindings; this app's bindings use only the static adapters, so it
 * declares nothing.
 */
public interface DataBindingComponent {
}
