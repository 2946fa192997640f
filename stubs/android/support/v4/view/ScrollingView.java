// Stand-in for the support library class SmartRefreshLayout 2.0.5 (built on the support library) links against; the app is on AndroidX, so it defers to the AndroidX class.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
