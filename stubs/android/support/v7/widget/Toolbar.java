// Stand-in for the support library class UCrop 2.2.0 (built on the support library) links against; the app is on AndroidX, so it defers to the AndroidX class.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Inflated by name from UCrop's layout. */
public class Toolbar extends androidx.appcompat.widget.Toolbar {
    /**
     * No one-argument constructor, unlike the support Toolbar, so it can only be built by
     * inflation.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
