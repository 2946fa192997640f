/*
 * Drives BaseActivity through PrivacyPolicyActivity, a concrete subclass, under Robolectric. One
 * test checks that each show method leaves just its own layer visible and the rest gone; the other
 * checks the privacy agreement gate, which shows a PrivacyPolicyDialog until ConfigUtils records
 * agreement.
 */
package com.dralelio.drama.uicomponent.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dralelio.drama.business.personal.ui.PrivacyPolicyActivity;
import com.dralelio.drama.uicomponent.widget.PrivacyPolicyDialog;
import com.eldatix.yblib.utils.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void eachStateShowsOnlyItsLayer() {
        BaseActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        // layers and shows are paired by index, so reordering one array without the other breaks
        // the check.
        View[] layers = {activity.mainLayout, activity.loadingLayout, activity.netRootLayout,
                activity.noDataRootLayout, activity.noLoginRootLayout};
        Runnable[] shows = {activity::showDataLayout, activity::showLoadingLayout, activity::showNetErrorLayout,
                activity::showNoDataLayout, activity::showNoLoginLayout};
        // Going from last to first means each step starts with a different layer showing, so a
        // show method that does not hide the others fails; the final step leaves the data layer
        // visible.
        for (int i = shows.length - 1; i >= 0; i--) {
            shows[i].run();
            for (int j = 0; j < layers.length; j++) {
                assertEquals("layer " + j + " after show " + i, i == j ? View.VISIBLE : View.GONE, layers[j].getVisibility());
            }
        }
        // The subclass layout sits in the data layer.
        assertTrue(activity.mainLayout.findViewById(com.dralelio.drama.R.id.rc_about_us) != null);
    }

    @Test
    public void agreementGateAsksUntilAgreed() {
        BaseActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        assertFalse(activity.checkAgreementStatus());
        // The dialog is added through the fragment manager, whose commit runs later on the main
        // looper, so the looper is idled before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) activity.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
        assertTrue(dialog != null && dialog.isVisible());

        // Tapping disagree must leave the agreement flag unset.
        dialog.requireView().findViewById(com.dralelio.drama.R.id.privacy_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConfigUtils.isPrivacyAgreed());

        // Once the flag is set, the same check passes.
        ConfigUtils.markPrivacyAgreed();
        assertTrue(activity.checkAgreementStatus());
    }
}
