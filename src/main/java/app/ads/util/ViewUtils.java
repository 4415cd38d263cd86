/*
 * Finds a view by id, cast to the type the caller assigns it to.
 */
package app.ads.util;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }
}
