// Stand-in for the support library class SmartRefreshLayout 2.0.5 and UCrop 2.2.0 (built on the support library) link against; the app is on AndroidX, so it defers to the AndroidX class.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
