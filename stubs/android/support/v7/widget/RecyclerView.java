// Stand-in for the support library class SmartRefreshLayout 2.0.5 (built on the support library) links against; the app is on AndroidX, so it defers to the AndroidX class.
package android.support.v7.widget;

import android.content.Context;

/**
 * Only this constructor, so unlike the support RecyclerView it cannot be inflated from a layout.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
