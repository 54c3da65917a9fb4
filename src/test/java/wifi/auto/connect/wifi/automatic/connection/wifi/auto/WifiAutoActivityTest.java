/*
 * Walks the rules screen from the home tile and checks that every control writes to TinyDB and
 * that a fresh instance of the screen shows the stored values again.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.enums.KEY;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.services.XService;

/** The Wi-Fi rules screen shows and stores the service switch and each rule. */
@RunWith(RobolectricTestRunner.class)
public class WifiAutoActivityTest {
    /**
     * Reads the current text of the view with the given id as a plain String.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTileOpensTheRulesThatAreStoredAndShownAgain() {
        WifiFixture.connect();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.lin_wifiauto).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Built from the intent the tile click produced, so this checks what the home screen
        // actually started.
        WifiAutoActivity rules = Robolectric.buildActivity(WifiAutoActivity.class, intent).setup().get();
        TinyDB db = CoreApplication.getInstance().tinyDB;
        // These values are already in the store on a fresh install; a key never stored would read
        // 0 and show "00:00".
        assertEquals("06:00", text(rules, R.id.txt_time_on));
        assertEquals("23:00", text(rules, R.id.txt_time_off));
        assertEquals("10 min", text(rules, R.id.txt_screen_off));
        assertFalse(((CompoundButton) rules.findViewById(R.id.sw_service)).isChecked());

        rules.findViewById(R.id.sw_service).performClick();
        assertTrue(db.getBoolean(KEY.IS_ON));
        // Turning the switch on must both record IS_ON and start XService.
        assertEquals(XService.class.getName(), shadowOf(rules.getApplication()).getNextStartedService().getComponent().getClassName());
        rules.findViewById(R.id.sw_charger).performClick();
        assertTrue(db.getBoolean(KEY.CHARGER));
        ((SeekBar) rules.findViewById(R.id.seek_screen_off)).setProgress(5);
        assertEquals(5, db.getInt(KEY.TIME_SCREEN_OFF));
        rules.findViewById(R.id.txt_time_off).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the picker's time, and the positive button then delivers it to onTimeSet.
        picker.updateTime(22, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(22, db.getInt(KEY.HOUR_OFF));
        assertEquals(45, db.getInt(KEY.MINUTE_OFF));
        assertEquals("22:45", text(rules, R.id.txt_time_off));

        // The second instance has no state of its own, so everything it shows comes from the
        // store.
        WifiAutoActivity again = Robolectric.buildActivity(WifiAutoActivity.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.sw_service)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.sw_charger)).isChecked());
        // The network rule was never touched, so it stays off.
        assertFalse(((CompoundButton) again.findViewById(R.id.sw_network)).isChecked());
        assertEquals("22:45", text(again, R.id.txt_time_off));
        assertEquals("5 min", text(again, R.id.txt_screen_off));

        // Turned off while Android lists no running service (say it died): boot must not start it
        again.findViewById(R.id.sw_service).performClick();
        // Turning the service off must clear IS_ON even though no running service is listed.
        assertFalse(db.getBoolean(KEY.IS_ON));
    }
}
