/*
 * Drives ChangeConsent_Activity through both location answers from ConsentInformation and through
 * a back press that comes before the consent reply. The location comes from the system property
 * consent.eeaOrUnknown, which counts as EEA or unknown while unset. The user's stored choice is
 * read back from the ads_const int in the pref_ads preferences.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;

/** The consent screen asks where the user is and stores the choice in "pref_ads". */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @After
    public void clearLocation() {
        // System properties are process-wide, so a "false" left by one test would carry into later
        // tests in the same JVM.
        System.clearProperty("consent.eeaOrUnknown");
    }

    private static int adsConst(Context context) {
        // -1 marks that nothing was stored.
        return context.getSharedPreferences("pref_ads", 0).getInt("ads_const", -1);
    }

    @Test
    public void inTheEeaTheDialogStoresTheAnswerAndCloses() {
        ChangeConsent_Activity consent = Robolectric.buildActivity(ChangeConsent_Activity.class).setup().get();
        assertEquals("You are in EEA Country ", ((TextView) consent.findViewById(R.id.txtConcent)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lin_no).performClick();
        assertEquals(1, adsConst(consent));
        assertTrue(consent.isFinishing());
    }

    @Test
    public void outsideTheEeaItSaysSoAndStoresZero() {
        // Set before the activity is built so that its very first consent check already sees a
        // location outside the EEA.
        System.setProperty("consent.eeaOrUnknown", "false");
        ChangeConsent_Activity consent = Robolectric.buildActivity(ChangeConsent_Activity.class).setup().get();
        assertEquals("You are not in EEA Country ", ((TextView) consent.findViewById(R.id.txtConcent)).getText().toString());
        assertEquals(0, adsConst(consent));
        // Outside the EEA the choice is stored without asking, so no dialog is ever shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingBeforeTheAnswerShowsNoDialog() {
        // Only create() runs, so the activity is never started or resumed.
        ChangeConsent_Activity consent = Robolectric.buildActivity(ChangeConsent_Activity.class).create().get();
        consent.onBackPressed();
        // ConsentInformation answers through a post to the main looper, so any reply runs here,
        // after the back press.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
