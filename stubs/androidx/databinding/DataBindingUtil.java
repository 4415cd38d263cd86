// Stand-in for the data binding library's DataBindingUtil (not served on Maven Central).
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Inflates layouts and binds them through the app's mapper (androidx.databinding.DataBinderMapperImpl). */
public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        return (T) sMapper.getDataBinder(component, root, layoutId);
    }

    /** Sets the activity's content and binds the layout's root view. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        // Only the last child of the content is bound here; the library binds every root the
        // layout added.
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(null, content.getChildAt(content.getChildCount() - 1), layoutId);
    }
}
