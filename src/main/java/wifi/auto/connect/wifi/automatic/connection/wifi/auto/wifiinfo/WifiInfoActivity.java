/*
 * Shows details of the current Wi-Fi connection on one screen, with an optional banner ad and an
 * overflow menu. onCreate reads an ad setting from the "pref_ads" preferences to choose how the
 * banner is requested, sets up the toolbar, binds ten text views and then calls setDetails once.
 * setDetails pulls values from a Wireless helper and the system DHCP data. It turns packed
 * integers into dotted text with intToIp, computes the broadcast address with getBroadcastAddress
 * and maps the frequency to a channel label with frequencyToChannel. The menu handler opens other
 * screens or external apps, and the rate and share actions run only when isOnline returns true.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiinfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.net.InetAddress;
import java.net.UnknownHostException;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.common.ChangeConsent_Activity;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.common.PixelAppsStudio_Const;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.common.Privacy_Policy_activity;

public class WifiInfoActivity extends AppCompatActivity {
    /**
     * Filled by setDetails, each with one value; a view keeps its layout text when the connection
     * check fails or an earlier lookup throws.
     */
    TextView gateway,subnetmask,mac_adrs,dns_adrs1,dns_adrs2,broadcast_adrs,frequency,channel,device_ip,device_mac;
    Context context;
    Toolbar toolbar;
    RelativeLayout layout;
    /**
     * Read from the "ads_const" preference. 0, which is also the default when the key is unset,
     * sends a plain ad request; any other value adds the bundle from getNonPersonalizedAdsBundle.
     */
    int ads_const;
    SharedPreferences spref;

    /**
     * Builds the extras attached to the ad request in the non-zero ads_const branch of onCreate,
     * holding the single key "npa" set to "1".
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }
    /**
     * Converts the screen width from pixels into density-independent units, which the adaptive
     * banner call takes as its width. For example, 1080 px at density 2.625 gives 411 after the
     * int cast drops the fraction.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Return the optimal size depending on the orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize (this, adWidth);
    }
    /**
     * Ads are set up before the toolbar and views; setDetails runs last because it writes into the
     * text views found just above it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_info);
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const",0);
        layout = findViewById(R.id.adView);
        // Both branches build the same banner inside the adView container and differ only in the
        // request they send.
        if(PixelAppsStudio_Const.isActive_adMob){
            if(ads_const==0){
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(getAdSize());
                mAdView.setAdUnitId(PixelAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(mAdView);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }else{
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(getAdSize());
                mAdView.setAdUnitId(PixelAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(mAdView);

                AdRequest adRequest1 = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();
                mAdView.loadAd(adRequest1);
            }

        }
        context =this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // getSupportActionBar returns the toolbar here because setSupportActionBar ran just
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.toolbar_back_white_icon);
        // Activity.getDrawable(int) is an API 21 call, which the RequiresApi annotation on this
        // method covers.
        Drawable drawable =getDrawable(R.drawable.toolbar_menu_white_icon);
        toolbar.setOverflowIcon(drawable);

        gateway = findViewById(R.id.getway);
        subnetmask =findViewById(R.id.subnet_mask);
        mac_adrs = findViewById(R.id.mac_adrs);
        dns_adrs1 = findViewById(R.id.dns_adrs1);
        dns_adrs2 = findViewById(R.id.dns_adrs2);
        broadcast_adrs = findViewById(R.id.brodcast_adrs);
        frequency = findViewById(R.id.frequency);
        channel = findViewById(R.id.channel);
        device_ip = findViewById(R.id.device_ip);
        device_mac = findViewById(R.id.device_mac_adrs);
        setDetails();
    }

    /**
     * Fills the text views only when Wireless reports Wi-Fi both enabled and connected; otherwise
     * every view keeps its layout text. All lookups share one try block, so the first exception
     * stops the rest and is only printed, leaving earlier fields set and later ones untouched.
     */
    private void setDetails() {
        Wireless wireless = new Wireless(WifiInfoActivity.this);
        if(wireless.isEnabled()&&wireless.isConnectedWifi()) {
            String freq = null;
            try {

                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    // Only executed on API 21+
                    freq = String.valueOf(wireless.getWifiInfo().getFrequency());
                }

                gateway.setText(wireless.getGateway());

                // netmask, dns1 and dns2 are packed ints that intToIp renders as dotted text, and
                // getDhcpInfo is fetched again for each field.
                subnetmask.setText(intToIp(wireless.getWifiManager().getDhcpInfo().netmask));

                mac_adrs.setText(String.valueOf(wireless.getBSSID()));

                dns_adrs1.setText(intToIp(wireless.getWifiManager().getDhcpInfo().dns1));

                dns_adrs2.setText(intToIp(wireless.getWifiManager().getDhcpInfo().dns2));

                broadcast_adrs.setText(getBroadcastAddress().getHostAddress());

                // freq is the decimal string from getFrequency, such as "2437". It is shown as
                // "2437MHz" and passed unchanged to frequencyToChannel, whose case labels are
                // these same decimal strings.
                frequency.setText(freq.concat("MHz"));

                channel.setText(frequencyToChannel(freq));

                device_ip.setText(wireless.getInternalMobileIpAddress());

                device_mac.setText(wireless.getMacAddress());



            } catch(Exception e){
                e.printStackTrace();

            }
        }
    }
    public String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }
    /**
     * Throws UnknownHostException when WifiManager has no DHCP data, and setDetails catches it.
     */
    public InetAddress getBroadcastAddress() throws UnknownHostException {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();
        if (dhcp == null) {
            throw new UnknownHostException();
        }

        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        // Unpacks the low byte first, the same octet order intToIp uses, so the array is in dotted
        // order for getByAddress.
        for (int k = 0; k < 4; k++)
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        return InetAddress.getByAddress(quads);
    }
    /**
     * Maps an exact MHz string to a channel label: "5180" gives "ch 36 - 5.0ghz" and "2437" gives
     * "ch 6 - 2.4ghz". Any string not listed, such as "2438", returns "No", and a null argument
     * makes the switch throw.
     */
    String frequencyToChannel(String freq) {

        switch (freq) {
            case "4915" :
                freq = "ch 183 - 5.0ghz";
                break;
            case "4920" :
                freq = "ch 184 - 5.0ghz";
                break;
            case "4925" :
                freq = "ch 185 - 5.0ghz";
                break;
            case "4935" :
                freq = "ch 187 - 5.0ghz";
                break;
            case "4940" :
                freq = "ch 188 - 5.0ghz";
                break;
            case "4945" :
                freq = "ch 189 - 5.0ghz";
                break;
            case "4960" :
                freq = "ch 192 - 5.0ghz";
                break;
            case "4980" :
                freq = "ch 196 - 5.0ghz";
                break;
            // Channels 7 to 16 share numbers with 2.4 GHz entries further down, so only the band
            // suffix tells apart labels such as "ch 7 - 5.0ghz" and "ch 7 - 2.4ghz".
            case "5035" :
                freq = "ch 7 - 5.0ghz";
                break;
            case "5040" :
                freq = "ch 8 - 5.0ghz";
                break;
            case "5045" :
                freq = "ch 9 - 5.0ghz";
                break;
            case "5055" :
                freq = "ch 11 - 5.0ghz";
                break;
            case "5060" :
                freq = "ch 12 - 5.0ghz";
                break;
            case "5080" :
                freq = "ch 16 - 5.0ghz";
                break;
            case "5170" :
                freq = "ch 34 - 5.0ghz";
                break;
            case "5180" :
                freq = "ch 36 - 5.0ghz";
                break;
            case "5190" :
                freq = "ch 38 - 5.0ghz";
                break;
            case "5200" :
                freq = "ch 40 - 5.0ghz";
                break;
            case "5210" :
                freq = "ch 42 - 5.0ghz";
                break;
            case "5220" :
                freq = "ch 44 - 5.0ghz";
                break;
            case "5230" :
                freq = "ch 46 - 5.0ghz";
                break;
            case "5240" :
                freq = "ch 48 - 5.0ghz";
                break;
            case "5260" :
                freq = "ch 52 - 5.0ghz";
                break;
            case "5280" :
                freq = "ch 56 - 5.0ghz";
                break;
            case "5300" :
                freq = "ch 60 - 5.0ghz";
                break;
            case "5320" :
                freq = "ch 64 - 5.0ghz";
                break;
            case "5500" :
                freq = "ch 100 - 5.0ghz";
                break;
            case "5520" :
                freq = "ch 104 - 5.0ghz";
                break;
            case "5540" :
                freq = "ch 108 - 5.0ghz";
                break;
            case "5560" :
                freq = "ch 112 - 5.0ghz";
                break;
            case "5580" :
                freq = "ch 116 - 5.0ghz";
                break;
            case "5600" :
                freq = "ch 120 - 5.0ghz";
                break;
            case "5620" :
                freq = "ch 124 - 5.0ghz";
                break;
            case "5640" :
                freq = "ch 128 - 5.0ghz";
                break;
            case "5660" :
                freq = "ch 132 - 5.0ghz";
                break;
            case "5680" :
                freq = "ch 136 - 5.0ghz";
                break;
            case "5700" :
                freq = "ch 140 - 5.0ghz";
                break;
            case "5720" :
                freq = "ch 144 - 5.0ghz";
                break;
            case "5745" :
                freq = "ch 149 - 5.0ghz";
                break;
            case "5765" :
                freq = "ch 153 - 5.0ghz";
                break;
            case "5785" :
                freq = "ch 157 - 5.0ghz";
                break;
            case "5805" :
                freq = "ch 161 - 5.0ghz";
                break;
            case "5825" :
                freq = "ch 165 - 5.0ghz";
                break;
            case "2412" :
                freq = "ch 1 - 2.4ghz";
                break;
            case "2417" :
                freq = "ch 2 - 2.4ghz";
                break;
            case "2422" :
                freq = "ch 3 - 2.4ghz";
                break;
            case "2427" :
                freq = "ch 4 - 2.4ghz";
                break;
            case "2432" :
                freq = "ch 5 - 2.4ghz";
                break;
            case "2437" :
                freq = "ch 6 - 2.4ghz";
                break;
            case "2442" :
                freq = "ch 7 - 2.4ghz";
                break;
            case "2447" :
                freq = "ch 8 - 2.4ghz";
                break;
            case "2452" :
                freq = "ch 9 - 2.4ghz";
                break;
            case "2457" :
                freq = "ch 10 - 2.4ghz";
                break;
            case "2462" :
                freq = "ch 11 - 2.4ghz";
                break;
            case "2467" :
                freq = "ch 12 - 2.4ghz";
                break;
            case "2472" :
                freq = "ch 13 - 2.4ghz";
                break;
            case "2484" :
                freq = "ch 14 - 2.4ghz";
                break;
            default:
                freq = "No";
        }

        return freq;
    }
    /**
     * Calls finish after the default back handling, so this activity closes either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returning true shows the menu inflated from menu_main.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;

    }

    /**
     * Every handled item returns true even when its action is skipped, so offline taps on rate or
     * share do nothing and reach no other handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's home arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.change_consent:
                Intent intent = new Intent(getApplicationContext(), ChangeConsent_Activity.class);
                // CLEAR_TOP reuses an existing instance of the target activity in the task by
                // clearing the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.contact:
                // The message/rfc822 type limits the chooser to apps that handle mail; the
                // recipient comes from the Mail string resource, and the subject and body start
                // empty.
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setType("message/rfc822");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.Mail)});
                Email.putExtra(Intent.EXTRA_SUBJECT, "");
                Email.putExtra(Intent.EXTRA_TEXT, "");
                // If no app can take the intent, the exception is swallowed and the tap does
                // nothing.
                try {
                    startActivity(Intent.createChooser(Email, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                }
                return true;
            case R.id.privacy:
                Intent Privacy = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                Privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Privacy);
                return true;
            case R.id.rate:
                // Opens the store page only when a network is active or connecting, with the URL
                // built from this app's package name.
                if (isOnline()) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets the store page open in its own task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                return true;
            case R.id.share:
                // Builds a share text that ends with the same store URL and offers it through a
                // chooser, again only when isOnline returns true.
                if (isOnline()) {
                    Intent SendIntent = new Intent(Intent.ACTION_SEND);
                    SendIntent.setType("text/plain");
                    SendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Wifi auto connect Application. Check it out:" + "http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    SendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(SendIntent, "Share with Friends"));
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns false when there is no active network, and true while it is connected or still
     * connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
