// Stand-in for the androidx.databinding runtime (not served by any registry): only the members this app calls.
package androidx.databinding;

/**
 * Holds one value and tells its observers (field id 0) when {@link #set} changes it.
 */
public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
