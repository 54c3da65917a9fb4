/*
 * Walks the entry screen, TapToStartActivity, and the screens reached from it: home, the privacy
 * policy page, and ExitActivity with its rate dialog and promoted-apps grid. Each test starts from
 * the launcher intent built in launch(). leave() is the shared step that presses back and builds
 * ExitActivity from the intent that press started. The promoted apps sit in a static list on
 * TapToStartActivity.AdData, so the list is emptied after every test.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.CoreApplication;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.MainActivity;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.WifiFixture;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.enums.KEY;

/** The start screen, leaving the app, the promoted-apps grid and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Built fresh before each test and kept so the exit tests can check whether it finishes.
     */
    private TapToStartActivity start;

    @Before
    public void launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must resolve to this screen, or the app would open
        // somewhere else.
        assertEquals(TapToStartActivity.class.getName(), launcher.getComponent().getClassName());
        start = Robolectric.buildActivity(TapToStartActivity.class, launcher).setup().get();
    }

    @After
    public void clearPromotedApps() {
        // The list is static and outlives a single test, so leftover apps would show up in the
        // next exit grid.
        TapToStartActivity.AdData.setArrAdDataExit(new ArrayList<TapToStartActivity.AdData>());
    }

    @Test
    public void startOpensHomeAfterTheFirstLaunchStoredTheSchedule() {
        // The banner is added as the first child of the adView container.
        assertTrue(((ViewGroup) start.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        assertEquals("Privacy Policy", ((TextView) start.findViewById(R.id.txt_privacy)).getText().toString());
        start.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // Pressing start on the first launch stores the default schedule: Wi-Fi off at 23:00, on
        // at 06:00, and a 10-minute screen-off delay.
        assertEquals(23, CoreApplication.getInstance().tinyDB.getInt(KEY.HOUR_OFF));
        assertEquals(0, CoreApplication.getInstance().tinyDB.getInt(KEY.MINUTE_OFF));
        assertEquals(6, CoreApplication.getInstance().tinyDB.getInt(KEY.HOUR_ON));
        assertEquals(0, CoreApplication.getInstance().tinyDB.getInt(KEY.MINUTE_ON));
        assertEquals(10, CoreApplication.getInstance().tinyDB.getInt(KEY.TIME_SCREEN_OFF));
    }

    @Test
    public void privacyLinkShowsThePolicy() {
        start.findViewById(R.id.txt_privacy).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        // The intent the link started is passed on unchanged, so the policy screen opens just as
        // the link would open it.
        Privacy_Policy_activity policy = Robolectric.buildActivity(Privacy_Policy_activity.class, intent).setup().get();
        WebView page = policy.findViewById(R.id.webview);
        assertEquals("https://sites.google.com/view/example-policy/home", shadowOf(page).getLastLoadedUrl());
    }

    private ExitActivity leave() {
        // Back on the start screen opens ExitActivity instead of closing the app.
        start.onBackPressed();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
    }

    @Test
    public void exitYesClosesTheStartScreen() {
        ExitActivity exit = leave();
        // The exit screen swallows back, so leaving it takes one of its buttons.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.btnyes).performClick();
        // Idling runs any finish work posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        // Yes also finishes the start screen underneath, which closes the app.
        assertTrue(start.isFinishing());
    }

    @Test
    public void exitNoKeepsTheStartScreen() {
        ExitActivity exit = leave();
        exit.findViewById(R.id.btnno).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        // No closes just the exit screen and returns to the start screen.
        assertFalse(start.isFinishing());
    }

    @Test
    public void rateDialogOpensTheStoreOnlyOnline() {
        ExitActivity exit = leave();
        // The rate dialog opens by itself as soon as ExitActivity is set up.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        WifiFixture.offline();
        rate.findViewById(R.id.lin_rate_yes).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Offline, the tap shows a toast, dismisses the dialog and starts nothing.
        assertFalse(rate.isShowing());
        assertEquals(null, shadowOf(exit).getNextStartedActivity());

        WifiFixture.connect();
        // Recreating the activity brings up a fresh rate dialog, this time with a connection.
        exit.recreate();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.lin_rate_yes).performClick();
        // Online, the tap opens the app's own store page, built from its package name.
        assertEquals("http://play.google.com/store/apps/details?id=" + exit.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateNoClosesTheDialog() {
        leave();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.lin_rate_no).performClick();
        assertFalse(rate.isShowing());
    }

    @Test
    public void promotedAppOpensItsStorePage() {
        // Set up so that Picasso has its context when the grid loads the icons.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ArrayList<TapToStartActivity.AdData> apps = new ArrayList<>();
        for (String name : new String[]{"First", "Second"}) {
            TapToStartActivity.AdData app = new TapToStartActivity.AdData();
            app.setApp_name(name);
            app.setPackage_name("org.example." + name.toLowerCase());
            // Each icon points at the launcher mipmap, so Picasso can load it from local
            // resources.
            app.setApp_icon("android.resource://" + start.getPackageName() + "/" + R.mipmap.ic_launcher);
            apps.add(app);
        }
        TapToStartActivity.AdData.setArrAdDataExit(apps);
        ExitActivity exit = leave();
        // Dismissing the rate dialog and idling lets the grid bind and lay out its rows before
        // they are counted.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = exit.findViewById(R.id.ad_recycle_view);
        // One row per promoted app, in list order.
        assertEquals(2, grid.getChildCount());
        assertEquals("First", ((TextView) grid.getChildAt(0).findViewById(R.id.appname)).getText().toString());
        assertEquals("Second", ((TextView) grid.getChildAt(1).findViewById(R.id.appname)).getText().toString());
        grid.getChildAt(1).performClick();
        // A row tap opens the store through a market: URI for that row's package.
        assertEquals("market://details?id=org.example.second", shadowOf(exit).getNextStartedActivity().getDataString());
        // The click counter that the tap starts in the background returns without a throw (adurl is "").
        exit.updateCounter("org.example.second");
    }
}
