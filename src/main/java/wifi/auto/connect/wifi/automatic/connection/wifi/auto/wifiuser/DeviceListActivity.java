/*
 * Lists the hosts found by a network scan, with a banner ad and an interstitial around the list.
 * onCreate reads the ad-consent value from the "pref_ads" preferences and sets up ads when AdMob
 * is switched on. It then fills the count label and attaches a DeviceListAdapter. The adapter
 * builds its rows once, from the launching intent's "scan_results" IP array and "connectionInfo"
 * bundle, with MACs taken from the ARP cache and vendors from SQLiteHelper. Leaving through back
 * or the toolbar home shows a loaded interstitial first, and that ad's close listener finishes the
 * activity.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.stealthcopter.networktools.ARPInfo;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

import org.jetbrains.annotations.NotNull;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.common.ChangeConsent_Activity;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.common.PixelAppsStudio_Const;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.common.Privacy_Policy_activity;

public class DeviceListActivity extends AppCompatActivity {

    Context context;
    Toolbar toolbar;
    SharedPreferences spref;
    /**
     * Consent value from preferences: 0 sends ad requests without extras, and any other value
     * attaches the non-personalized bundle to every banner and interstitial request.
     */
    int ads_const;
    /**
     * Created unconditionally in onCreate, but an ad unit, listener and load are set only when
     * AdMob is active. Otherwise isLoaded stays false and the exit paths simply finish.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Container that receives the banner AdView built in onCreate.
     */
    RelativeLayout layout;
    int ad_code;

    /**
     * Queues the next interstitial. It is called once from onCreate and again from onAdClosed, so
     * a new ad is requested after each one is shown. The two branches differ only in whether the
     * non-personalized extras are attached, chosen by ads_const.
     */
    public void requestNewInterstitial() {
        if (ads_const == 0) {

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("E90E8222DF7DAFD3E8EC889323ED4B2B")
                    .build();
            mInterstitialAd.loadAd(adRequest);


        }

        else {

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("E90E8222DF7DAFD3E8EC889323ED4B2B")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();

            mInterstitialAd.loadAd(adRequest);

        }
    }
    /**
     * Network extras for the AdMob adapter; the "npa" key set to "1" asks for non-personalized
     * ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
    /**
     * Adaptive banners take their width in density-independent units, so the screen width in
     * pixels is divided by the display density before asking for an anchored size for the current
     * orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates, e.g. 1080 px at density 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Context.getDrawable(int), used for the overflow icon below, needs API 21, hence the Lollipop
     * requirement.
     */
    @Override @RequiresApi(api=Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_user_activity_device_list);
        context = this;
        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        // A missing key reads as 0, which selects the requests without non-personalized extras.
        ads_const = spref.getInt("ads_const", 0);
        layout = findViewById(R.id.adView);
        mInterstitialAd = new InterstitialAd(this);
        if( PixelAppsStudio_Const.isActive_adMob ) {

            mInterstitialAd.setAdUnitId(PixelAppsStudio_Const.INTRESTITIAL_AD_PUB_ID);


            // Back and home show the interstitial instead of finishing when one is loaded, so
            // closing it must both queue the next ad and finish the activity.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    finish();
                }
            });

            requestNewInterstitial();

            // Both banner branches build the same view in the same container and differ only in
            // whether the request carries the non-personalized bundle.
            if (ads_const == 0) {
                AdView adView = new AdView(this);
                adView.setAdSize(getAdSize());
                adView.setAdUnitId(PixelAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                AdRequest adRequest1 = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest1);

            } else {
                AdView adView = new AdView(this);
                adView.setAdSize(getAdSize());
                adView.setAdUnitId(PixelAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                AdRequest adRequest1 = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();

                adView.loadAd(adRequest1);
            }
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Safe to dereference because setSupportActionBar has just installed the toolbar as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.toolbar_back_white_icon);
        toolbar.setOverflowIcon(getDrawable(R.drawable.toolbar_menu_white_icon));
        TextView countView = this.findViewById(R.id.tvCount);

        Bundle bundle = getIntent().getExtras();
        String[] scan_results = bundle.getStringArray("scan_results");

        int deviceNum = 1;

        // Scanned devices plus this device
        if (scan_results != null && scan_results.length > 0) {
            // E.g. 5 scanned addresses show 6; a missing or empty array leaves the label at 1.
            deviceNum = scan_results.length + 1;
        }

        countView.setText(deviceNum + "");

        RecyclerView devicesListRecyclerView = DeviceListActivity.this.findViewById(R.id.devicesListRecyclerView);
        devicesListRecyclerView.setLayoutManager(new LinearLayoutManager(DeviceListActivity.this));
        // The adapter builds its whole list in its constructor, so the rows exist as soon as it is
        // attached.
        DeviceListAdapter adapter = new DeviceListAdapter(DeviceListActivity.this);

        devicesListRecyclerView.setAdapter(adapter);

    }



    /**
     * Non-static inner class, so it can read the activity's intent and string resources. Its list
     * is fixed once the constructor finishes, with this phone at position 0 followed by the
     * scanned hosts in array order.
     */
    public class DeviceListAdapter extends RecyclerView.Adapter<DeviceCardHolder> {
        private Context context;
        private List<Device> deviceList;


        public DeviceListAdapter(Context context) {
            this.context = context;
            Intent src = getIntent();
            Bundle bundleExtras = src.getExtras();

            String[] scan_results = bundleExtras.getStringArray("scan_results");
            Bundle myInfoBundle = bundleExtras.getBundle("connectionInfo");

            // Without a "connectionInfo" bundle, the own-device row keeps these empty IP and MAC
            // strings.
            String myIp = "";
            String myMac = "";
            if (myInfoBundle != null) {
                myIp = myInfoBundle.getString("myIp");
                myMac = myInfoBundle.getString("myMac");
            }


            deviceList = new ArrayList<Device>();

            SQLiteHelper db = new SQLiteHelper(context);
            Manufacturer myDeviceMnf = db.getManufacturer(myMac);
            // This phone's row uses a vendor label from string resources and the icon name
            // "android" instead of a manufacturer lookup.
            deviceList.add( new Device( myIp, myMac,getString( R.string.my_device ), "android" ) );

            for (int i = 0; i < scan_results.length; i++) {
                // Resolves each scanned IP to a MAC through the system ARP table.
                String MACAddr = ARPInfo.getMACFromIPAddress(scan_results[i]);
                Manufacturer mnf = db.getManufacturer(MACAddr);
                String mnfName = mnf.getName();
                String mnfLogo = mnf.getLogo();

                // A host with no ARP entry gets an empty MAC string; otherwise the MAC's hex
                // letters are upper-cased for display.
                deviceList.add( new Device( scan_results[ i ], MACAddr != null ? MACAddr.toUpperCase() : "", mnfName, mnfLogo ) );
            }

            notifyDataSetChanged();

        }


        @Override
        @NotNull
        public DeviceCardHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

            // The parent is passed only for layout parameters; attachToRoot is false because
            // RecyclerView attaches the row itself.
            return new DeviceCardHolder(LayoutInflater.from(DeviceListActivity.this).inflate(R.layout.wifi_user_device_cell, parent, false));
        }


        @Override
        public void onBindViewHolder(DeviceCardHolder deviceCardHolder, int i) {
            // Rows are bound by position, so index 0 is always this phone's entry.
            deviceCardHolder.layoutForDevice(deviceList.get(i));
        }


        @Override
        public int getItemCount() {
            return deviceList.size();
        }
    }


    /**
     * Holds the three text views of one list row and fills them from a Device.
     */
    public class DeviceCardHolder extends RecyclerView.ViewHolder {
        private final TextView devItmTitle;
        private final TextView macAddress;
        private final TextView manufactrer;
        private ClipboardManager myClipboard;
        private ClipData myClip;


        /**
         * Looks up a drawable resource id by its name in this app's package; getIdentifier returns
         * 0 when no such resource exists. Null arguments fail the junit assertions before the
         * lookup.
         */
        public int getDrawable(Context context, String name) {
            Assert.assertNotNull(context);
            Assert.assertNotNull(name);

            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }

        public DeviceCardHolder(View itemView) {
            super(itemView);
            devItmTitle = itemView.findViewById(R.id.dev_itm_title);
            macAddress = itemView.findViewById(R.id.macAddressTextView);
            manufactrer = itemView.findViewById(R.id.manufacturerTextView);

            // Uses the enclosing activity's getSystemService, which is reachable because this is
            // an inner class.
            myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        }

        public void layoutForDevice(Device device) {
            // The IP address serves as the row title, with the MAC and vendor shown beneath it.
            devItmTitle.setText(device.getIPAddress());
            macAddress.setText(device.getMACAddress());
            manufactrer.setText(device.getVendor());

        }


    }


    @Override
    public void onBackPressed(){
        super.onBackPressed();

        // A loaded interstitial is shown and its onAdClosed listener finishes the activity;
        // otherwise it finishes straight away.
        if (mInterstitialAd == null) {
            finish();
        } else {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                finish();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Toolbar home follows the same ad-then-finish rule as back.
            case android.R.id.home:
                if( mInterstitialAd == null){
                    finish();
                }else {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        finish();

                    }
                }

                return true;



            case R.id.contact:

                // The "message/rfc822" type narrows the chooser to mail apps, and the recipient
                // comes from the Mail string resource.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.Mail)});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");

                // If no activity can handle the chooser, the exception is swallowed and the menu
                // tap does nothing.
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }
                return true;

            case R.id.privacy:
                // CLEAR_TOP removes activities above an existing privacy screen in the task
                // instead of stacking a second one.
                Intent intent_privacy = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                intent_privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_privacy);
                return true;

            case R.id.rate:

                // The store listing for this package opens only when a network is active; offline
                // taps are silently ignored.
                if (isOnline()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,

                            Uri.parse("http://play.google.com/store/apps/details?id="+context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);
                }
                return true;

            case R.id.share:

                // Shares a text line ending in this package's store link, again only when online.
                if (isOnline()) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Wifi auto connect Application. " +
                            "Check it out:" +
                            "http://play.google.com/store/apps/details?id="+context.getPackageName());
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
                }
                return true;



            case R.id.change_consent:

                Intent intent_change = new Intent(getApplicationContext(), ChangeConsent_Activity.class);
                intent_change.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_change);

                return true;

            default:
                // Unhandled items go to the framework's default handling.
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * True only when an active network exists and is connected or connecting. With no active
     * network, getActiveNetworkInfo returns null and this gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
