/*
 * Tests the helper library, using InfoActivity as the host activity. CookieDialog keeps showing
 * until its neutral button is pressed. LicenseAdapter shows entries from the licence XML and
 * passes a clicked row to its listener. LicenseXmlReader keeps the entries it read before a parse
 * error. SocialUtils opens the Facebook app when it is installed and the web page otherwise.
 */
package at.tripwire.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.mkw.smartarea.util.InfoActivity;
import at.tripwire.android.utils.license.LicenseAdapter;
import at.tripwire.android.utils.license.LicenseEntry;
import at.tripwire.android.utils.license.LicenseXmlReader;
import at.tripwire.android.utils.ui.CookieDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cookieNoticeShowsUntilItIsAccepted() {
        Activity activity = Robolectric.setupActivity(InfoActivity.class);
        new CookieDialog(activity).show();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Cancelling does not count as accepting, so the next show creates a new dialog.
        first.cancel();

        new CookieDialog(activity).show();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        // The neutral button accepts the notice; idling runs posted work so that the acceptance is
        // stored before the next show.
        second.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();

        new CookieDialog(activity).show();
        // After acceptance, show() opens nothing, so the latest dialog is still the second one.
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void licenseListShowsTheEntriesWithAUrlAndHandsOnAClickedRow() {
        Activity activity = Robolectric.setupActivity(InfoActivity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        LicenseAdapter adapter = new LicenseAdapter(activity);
        final List<LicenseEntry> clicked = new ArrayList<>();
        adapter.setListener(clicked::add);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // A RecyclerView creates its rows only after measure and layout; an exact 480 by 800 size
        // leaves room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // The reader test below shows three entries in the default file, one of them without a
        // URL, while the adapter holds two.
        assertEquals(2, adapter.getItemCount());
        View second = list.getChildAt(1);
        assertEquals("second", ((TextView) second.findViewById(R.id.artifact_name)).getText().toString());
        assertEquals("MIT License", ((TextView) second.findViewById(R.id.license_name)).getText().toString());
        second.performClick();
        // The click hands the entry behind the row to the listener.
        assertEquals("second", clicked.get(0).getArtifactId());
    }

    @Test
    public void readerSkipsUnknownElementsAndKeepsWhatItReadBeforeAFault() {
        // The second entry in the default file has no licence URL, so its getter returns null.
        List<LicenseEntry> entries = new LicenseXmlReader(app).getEntries();
        assertEquals(3, entries.size());
        assertEquals("unlicensed", entries.get(1).getArtifactId());
        assertEquals(null, entries.get(1).getLicenseUrl());
        assertEquals("MIT License", entries.get(2).getLicenseName());

        // The broken file keeps only the entry parsed before the fault, and a missing file gives
        // an empty list instead of throwing.
        List<LicenseEntry> broken = new LicenseXmlReader(app, "broken-license.xml").getEntries();
        assertEquals(1, broken.size());
        assertEquals("first", broken.get(0).getArtifactId());
        assertTrue(new LicenseXmlReader(app, "missing.xml").getEntries().isEmpty());
    }

    @Test
    public void facebookIntentUsesTheAppWhenInstalledElseTheWeb() {
        // With no Facebook app installed, the intent opens the web page for the id.
        assertEquals("https://www.facebook.com/42", SocialUtils.getFacebookPageIntent(app, "42").getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        Intent intent = SocialUtils.getFacebookPageIntent(app, "42");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("fb://page/42", intent.getDataString());
    }
}
