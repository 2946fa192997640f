// Stand-in for the support library class SmartRefreshLayout 2.0.5 (built on the support library) links against; the app is on AndroidX, so it defers to the AndroidX class.
package android.support.v4.view;

import android.content.Context;

/**
 * Only this constructor, so unlike the support ViewPager it cannot be inflated from a layout.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }
}
