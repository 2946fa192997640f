// Stand-in for the support library class UCrop 2.2.0 (built on the support library) links against; the app is on AndroidX, so it defers to the AndroidX class.
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SpinnerAdapter;

/**
 * The activity's AndroidX action bar under the support name. UCrop calls getSupportActionBar() for
 * this type, and Java allows the override only with a subtype of the AndroidX return type: so it
 * extends the AndroidX class and hands every abstract member (and the menu and key calls
 * AppCompatActivity makes through getSupportActionBar) to the real bar.
 */
public class ActionBar extends androidx.appcompat.app.ActionBar {
    /**
     * Only the overrides below reach the real bar. Inherited members such as setHomeAsUpIndicator
     * run the AndroidX base class's body instead, and for setHomeAsUpIndicator that body is empty,
     * so the call does nothing where AppCompat's bar would act.
     */
    private final androidx.appcompat.app.ActionBar bar;

    /**
     * AppCompatActivity builds a new wrapper on every getSupportActionBar call, so two calls give
     * different objects, unlike AppCompat, which returns the same bar each time.
     */
    ActionBar(androidx.appcompat.app.ActionBar bar) {
        this.bar = bar;
    }

    @Override public void setCustomView(View a) { bar.setCustomView(a); }
    @Override public void setCustomView(View a, LayoutParams b) { bar.setCustomView(a, b); }
    @Override public void setCustomView(int a) { bar.setCustomView(a); }
    @Override public void setIcon(int a) { bar.setIcon(a); }
    @Override public void setIcon(Drawable a) { bar.setIcon(a); }
    @Override public void setLogo(int a) { bar.setLogo(a); }
    @Override public void setLogo(Drawable a) { bar.setLogo(a); }
    @Override public void setListNavigationCallbacks(SpinnerAdapter a, OnNavigationListener b) { bar.setListNavigationCallbacks(a, b); }
    @Override public void setSelectedNavigationItem(int a) { bar.setSelectedNavigationItem(a); }
    @Override public int getSelectedNavigationIndex() { return bar.getSelectedNavigationIndex(); }
    @Override public int getNavigationItemCount() { return bar.getNavigationItemCount(); }
    @Override public void setTitle(CharSequence a) { bar.setTitle(a); }
    @Override public void setTitle(int a) { bar.setTitle(a); }
    @Override public void setSubtitle(CharSequence a) { bar.setSubtitle(a); }
    @Override public void setSubtitle(int a) { bar.setSubtitle(a); }
    @Override public void setDisplayOptions(int a) { bar.setDisplayOptions(a); }
    @Override public void setDisplayOptions(int a, int b) { bar.setDisplayOptions(a, b); }
    @Override public void setDisplayUseLogoEnabled(boolean a) { bar.setDisplayUseLogoEnabled(a); }
    @Override public void setDisplayShowHomeEnabled(boolean a) { bar.setDisplayShowHomeEnabled(a); }
    @Override public void setDisplayHomeAsUpEnabled(boolean a) { bar.setDisplayHomeAsUpEnabled(a); }
    @Override public void setDisplayShowTitleEnabled(boolean a) { bar.setDisplayShowTitleEnabled(a); }
    @Override public void setDisplayShowCustomEnabled(boolean a) { bar.setDisplayShowCustomEnabled(a); }
    @Override public void setBackgroundDrawable(Drawable a) { bar.setBackgroundDrawable(a); }
    @Override public View getCustomView() { return bar.getCustomView(); }
    @Override public CharSequence getTitle() { return bar.getTitle(); }
    @Override public CharSequence getSubtitle() { return bar.getSubtitle(); }
    @Override public int getNavigationMode() { return bar.getNavigationMode(); }
    @Override public void setNavigationMode(int a) { bar.setNavigationMode(a); }
    @Override public int getDisplayOptions() { return bar.getDisplayOptions(); }
    @Override public Tab newTab() { return bar.newTab(); }
    @Override public void addTab(Tab a) { bar.addTab(a); }
    @Override public void addTab(Tab a, boolean b) { bar.addTab(a, b); }
    @Override public void addTab(Tab a, int b) { bar.addTab(a, b); }
    @Override public void addTab(Tab a, int b, boolean c) { bar.addTab(a, b, c); }
    @Override public void removeTab(Tab a) { bar.removeTab(a); }
    @Override public void removeTabAt(int a) { bar.removeTabAt(a); }
    @Override public void removeAllTabs() { bar.removeAllTabs(); }
    @Override public void selectTab(Tab a) { bar.selectTab(a); }
    @Override public Tab getSelectedTab() { return bar.getSelectedTab(); }
    @Override public Tab getTabAt(int a) { return bar.getTabAt(a); }
    @Override public int getTabCount() { return bar.getTabCount(); }
    @Override public int getHeight() { return bar.getHeight(); }
    @Override public void show() { bar.show(); }
    @Override public void hide() { bar.hide(); }
    @Override public boolean isShowing() { return bar.isShowing(); }
    @Override public void addOnMenuVisibilityListener(OnMenuVisibilityListener a) { bar.addOnMenuVisibilityListener(a); }
    @Override public void removeOnMenuVisibilityListener(OnMenuVisibilityListener a) { bar.removeOnMenuVisibilityListener(a); }
    @Override public boolean openOptionsMenu() { return bar.openOptionsMenu(); }
    @Override public boolean closeOptionsMenu() { return bar.closeOptionsMenu(); }
    @Override public boolean onMenuKeyEvent(KeyEvent a) { return bar.onMenuKeyEvent(a); }
}
