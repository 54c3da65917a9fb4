/*
 * Holds the settings screen for the automatic Wi-Fi service. The service switch starts or stops
 * the service through ServiceController, while each rule switch, the two time labels and the
 * screen-off seek bar read their value from the shared TinyDB and write every change straight back
 * under their KEY name. Each control is set from the store before its listener is attached, so
 * loading the screen writes nothing and starts nothing. Times are kept as separate hour and minute
 * ints and always re-read from the store when shown.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.enums.KEY;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.services.ServiceController;

/**
 * Switches the automatic Wi-Fi service on and off and sets the rules that XService reads, each
 * stored in the TinyDB under its KEY name.
 */
public class WifiAutoActivity extends AppCompatActivity {
    TinyDB tinyDB;
    Toolbar toolbar;
    SwitchCompat sw_service;
    SeekBar seek_screen_off;
    TextView txt_screen_off;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_auto);
        // The one TinyDB owned by CoreApplication, so values written here are the ones the service
        // and other screens read.
        this.tinyDB = CoreApplication.getInstance().tinyDB;
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.toolbar_back_white_icon);
        this.sw_service = findViewById(R.id.sw_service);
        // Checked before the listener exists, so restoring the stored state neither starts nor
        // stops the service.
        this.sw_service.setChecked(this.tinyDB.getBoolean(KEY.IS_ON));
        this.sw_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This listener only calls ServiceController; it stores nothing itself, unlike the
                // rule switches below.
                if (isChecked) {
                    ServiceController.getInstance().start();
                } else {
                    ServiceController.getInstance().stop();
                }
            }
        });
        bindRule(R.id.sw_screen_on, KEY.SCREEN_ON);
        bindRule(R.id.sw_screen_off, KEY.SCREEN_OFF);
        bindRule(R.id.sw_charger, KEY.CHARGER);
        bindRule(R.id.sw_disconnect_charger, KEY.DISCONNECT_CHARGER);
        bindRule(R.id.sw_network, KEY.NETWORK);
        bindRule(R.id.sw_time_on, KEY.TIME_ON);
        bindRule(R.id.sw_time_off, KEY.TIME_OFF);
        bindTime(R.id.txt_time_on, KEY.HOUR_ON, KEY.MINUTE_ON);
        bindTime(R.id.txt_time_off, KEY.HOUR_OFF, KEY.MINUTE_OFF);
        this.txt_screen_off = findViewById(R.id.txt_screen_off);
        this.seek_screen_off = findViewById(R.id.seek_screen_off);
        // Set before the change listener is attached, so restoring the value does not write it
        // back.
        this.seek_screen_off.setProgress(this.tinyDB.getInt(KEY.TIME_SCREEN_OFF));
        // Filled in by hand once, because the listener that keeps this label in step is attached
        // only afterwards.
        this.txt_screen_off.setText(getString(R.string.minutes, this.seek_screen_off.getProgress()));
        this.seek_screen_off.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so a setProgress from code is stored too.
                WifiAutoActivity.this.tinyDB.putInt(KEY.TIME_SCREEN_OFF, progress);
                WifiAutoActivity.this.txt_screen_off.setText(getString(R.string.minutes, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Shows the rule's stored flag on its switch and stores each change.
     */
    private void bindRule(int switchId, final String key) {
        SwitchCompat rule = findViewById(switchId);
        // Same order as the service switch: restore first, listen second, so a stored true is not
        // written again on load.
        rule.setChecked(this.tinyDB.getBoolean(key));
        rule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WifiAutoActivity.this.tinyDB.putBoolean(key, isChecked);
            }
        });
    }

    /**
     * Shows the stored time as HH:MM; a tap opens a 24-hour TimePickerDialog whose choice is
     * stored and shown.
     */
    private void bindTime(int textId, final String hourKey, final String minuteKey) {
        // Final because the click and time-set callbacks below refer to it after this method
        // returns.
        final TextView time = findViewById(textId);
        showTime(time, hourKey, minuteKey);
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the stored hour and minute (0 and 0 if never stored), and
                // the last argument asks for a 24-hour picker.
                new TimePickerDialog(WifiAutoActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Both parts are stored before showTime, which reads them back from the
                        // store rather than from the picker's arguments.
                        WifiAutoActivity.this.tinyDB.putInt(hourKey, hourOfDay);
                        WifiAutoActivity.this.tinyDB.putInt(minuteKey, minute);
                        showTime(time, hourKey, minuteKey);
                    }
                }, WifiAutoActivity.this.tinyDB.getInt(hourKey), WifiAutoActivity.this.tinyDB.getInt(minuteKey), true).show();
            }
        });
    }

    private void showTime(TextView time, String hourKey, String minuteKey) {
        // Zero-padded to two digits: hour 6 and minute 0 read as "06:00", 22 and 45 as "22:45";
        // Locale.US keeps the digits ASCII whatever the device locale.
        time.setText(String.format(Locale.US, "%02d:%02d", this.tinyDB.getInt(hourKey), this.tinyDB.getInt(minuteKey)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow arrives as android.R.id.home and closes the screen; every other
        // item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
