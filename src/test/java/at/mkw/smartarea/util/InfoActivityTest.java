/*
 * Follows the imprint menu item from the map screen into InfoActivity and checks that each of its
 * three actions starts the expected intent, ending on the licences screen. Robolectric records
 * started activities instead of launching them, so each intent is read with getNextStartedActivity
 * and the next screen is built from it by hand.
 */
package at.mkw.smartarea.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import at.mkw.smartarea.R;
import at.mkw.smartarea.map.MapScreen;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void imprintOpensTheInfoScreenWhoseActionsStartRateFacebookAndLicences() {
        MapScreen screen = MapScreen.launch();
        shadowOf(screen.activity).clickMenuItem(R.id.menu_imprint);
        Intent info = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());

        // Building from the recorded intent starts the screen the same way the menu click would.
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertNotNull(activity.getSupportActionBar());
        // The version view shows the app's version name.
        assertTrue(((TextView) activity.findViewById(R.id.info_version)).getText().toString().contains("2.3.1"));

        activity.findViewById(R.id.info_rate).performClick();
        // Rating opens a market URI for the app's package id.
        assertEquals("market://details?id=at.mkw.smartarea", shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.info_facebook).performClick();
        assertEquals("https://www.facebook.com/000000000000000", shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.info_licenses).performClick();
        Intent licences = shadow.getNextStartedActivity();
        // The licences action opens the OSS licences menu screen.
        assertEquals(OssLicensesMenuActivity.class.getName(), licences.getComponent().getClassName());

        // That screen takes its title from R.string.licenses.
        OssLicensesMenuActivity licencesScreen = Robolectric.buildActivity(OssLicensesMenuActivity.class, licences).setup().get();
        assertEquals(activity.getString(R.string.licenses), licencesScreen.getTitle().toString());
    }
}
