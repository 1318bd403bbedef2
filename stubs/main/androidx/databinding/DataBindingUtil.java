// Stand-in for the androidx.databinding runtime's DataBindingUtil (not served): binds a view
// inflated from a binding layout, whose root tag names the layout, to its binding class.
package androidx.databinding;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Binds a root view by its string tag; an earlier binding comes from ViewDataBinding's weak map,
 * not from a view tag as in the library.
 */
public class DataBindingUtil {
    private static DataBinderMapper mapper;

    private static synchronized DataBinderMapper mapper() {
        if (mapper == null) {
            mapper = new DataBinderMapperImpl();
        }
        return mapper;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        WeakReference<ViewDataBinding> bound = ViewDataBinding.BOUND.get(view);
        return bound == null ? null : (T) bound.get();
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, null);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        T bound = getBinding(root);
        if (bound != null) {
            return bound;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = mapper().getLayoutId((String) tag);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) mapper().getDataBinder(bindingComponent, root, layoutId);
    }
}
