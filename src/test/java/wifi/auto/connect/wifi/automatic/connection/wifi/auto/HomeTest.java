/*
 * Opens the home screen on the loopback Wi-Fi fixture and checks its labels, where each overflow
 * menu item leads, and that share and rate start nothing when offline.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.common.ChangeConsent_Activity;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.common.Privacy_Policy_activity;

/** The home screen's connection labels and its overflow menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity home;

    @Before
    public void openHome() {
        // The fixture runs before the activity is built, so the screen reads the fixture's network
        // when it is created.
        WifiFixture.connect();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void showsThisDeviceAndNetwork() {
        assertEquals("My Device : 127.0.0.5", ((TextView) home.findViewById(R.id.txt_mydecice)).getText().toString());
        // The quotes are optional because the SSID may come back with or without surrounding
        // quotes.
        assertTrue(((TextView) home.findViewById(R.id.txt_wifiname)).getText().toString().matches(" Wifi Name : \"?TestNet\"?"));
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        ShadowActivity shadow = shadowOf(home);
        shadow.clickMenuItem(R.id.contact);
        Intent chooser = shadow.getNextStartedActivity();
        // Contact does not send mail directly; it wraps the mail intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The first recipient must be the address in the Mail string resource.
        assertEquals(home.getString(R.string.Mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        shadow.clickMenuItem(R.id.privacy);
        assertEquals(Privacy_Policy_activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.change_consent);
        assertEquals(ChangeConsent_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.rate);
        // Rate opens the store page of this package, so the expected text is built from
        // getPackageName().
        assertEquals("http://play.google.com/store/apps/details?id=" + home.getPackageName(), shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(android.R.id.home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareAndRateDoNothingOffline() {
        // Set after the activity is up, so the screen was built online and only the menu actions
        // see no network.
        WifiFixture.offline();
        shadowOf(home).clickMenuItem(R.id.share);
        shadowOf(home).clickMenuItem(R.id.rate);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
