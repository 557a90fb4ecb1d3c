/*
 * Picks each resource call by the running Android version, so one call site works on both old and
 * new versions.
 */
package android.databinding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Resource lookups used inside executeBindings, resolved through the bound view's context so the
 * current theme applies.
 */
public class DynamicUtil {

    @SuppressWarnings("deprecation")
    public static int getColorFromResource(View root, int resourceId) {
        // Context.getColor exists from API 23 (M) on; older versions fall back to the deprecated
        // Resources.getColor, which the annotation above allows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return root.getContext().getColor(resourceId);
        }
        return root.getResources().getColor(resourceId);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawableFromResource(View root, int resourceId) {
        // Context.getDrawable exists from API 21 (LOLLIPOP) on; older versions use the deprecated
        // Resources.getDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return root.getContext().getDrawable(resourceId);
        }
        return root.getResources().getDrawable(resourceId);
    }
}
