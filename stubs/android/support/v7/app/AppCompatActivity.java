// Stand-in for the support library class UCrop 2.2.0 (built on the support library) links against; the app is on AndroidX, so it defers to the AndroidX class.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
    public void setSupportActionBar(android.support.v7.widget.Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
    }

    /** The AndroidX action bar (a toolbar's, once one is set), seen as the support class. */
    @Override
    public ActionBar getSupportActionBar() {
        androidx.appcompat.app.ActionBar bar = super.getSupportActionBar();
        // Each call wraps anew, unlike the support activity, which returns the same bar every
        // time.
        return bar == null ? null : new ActionBar(bar);
    }
}
