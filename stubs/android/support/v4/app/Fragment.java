// Stand-in for the support library class UCrop 2.2.0 (built on the support library) links against; the app is on AndroidX, so it defers to the AndroidX class.
package android.support.v4.app;

/**
 * Same as the support class.
 */
public class Fragment extends androidx.fragment.app.Fragment {
}
