// Stand-in for the androidx.databinding runtime's ViewDataBinding (not served): the base of the
// binding classes. It holds the root view and runs executeBindings() when a rebind is requested.
package androidx.databinding;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    /** Root view to its binding; both references weak, as the binding holds its root. */
    static final Map<View, WeakReference<ViewDataBinding>> BOUND = new WeakHashMap<>();
    private final View root;
    private boolean pendingRebind;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        BOUND.put(root, new WeakReference<>(this));
    }

    public View getRoot() {
        return root;
    }

    protected abstract void executeBindings();

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    /** Runs the bindings on the next main-loop turn, once however often it is asked. */
    protected void requestRebind() {
        if (!pendingRebind) {
            pendingRebind = true;
            root.post(this::executePendingBindings);
        }
    }

    public void executePendingBindings() {
        pendingRebind = false;
        executeBindings();
    }
}
