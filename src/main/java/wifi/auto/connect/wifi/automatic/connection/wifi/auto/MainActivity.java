/*
 * Home screen that shows the current Wi-Fi name and device IP and links to three feature screens,
 * placing an AdMob interstitial in front of each link when one is loaded. onCreate reads the
 * stored ads_const consent value, which picks personalized or non-personalized requests for both
 * the banner and the interstitial. A click records its target in ad_code. If the interstitial is
 * loaded it is shown and navigation happens in onAdClosed; otherwise the target screen opens at
 * once. The options menu offers mail, share, rate, privacy and consent actions, and share and rate
 * do nothing when isOnline reports no connection.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.common.ChangeConsent_Activity;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.common.PixelAppsStudio_Const;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.common.Privacy_Policy_activity;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiinfo.WifiInfoActivity;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser.DeviceScanActivity;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.wifiuser.WifiServiceHelper;

public class MainActivity extends AppCompatActivity {
    /**
     * Target of the last home-screen click: 1 for auto-connect, 2 for router info, 3 for device
     * scan. onAdClosed reads it to finish the navigation the ad interrupted.
     */
    int ad_code;
    /**
     * Stored ad consent: 0 sends standard ad requests, and any other value adds the
     * non-personalized extras bundle.
     */
    int ads_const;
    Context context;
    private WifiServiceHelper helper;
    RelativeLayout layout;
    LinearLayout lin_routerinfo;
    LinearLayout lin_whousemywifi;
    LinearLayout lin_wifiauto;
    InterstitialAd mInterstitialAd;
    SharedPreferences spref;
    Toolbar toolbar;
    TextView txt_mydecice;
    TextView txt_wifiname;

    @SuppressLint("MissingPermission")
    public void requestNewInterstitial() {
        // Both branches add the same test device; only the non-zero consent case attaches the npa
        // extras.
        if (this.ads_const == 0) {
            this.mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("E90E8222DF7DAFD3E8EC889323ED4B2B").build());
        } else {
            this.mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("E90E8222DF7DAFD3E8EC889323ED4B2B").addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build());
        }
    }

    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        // The npa=1 extra, passed through the AdMob adapter, requests non-personalized ads.
        extras.putString("npa", "1");
        return extras;
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Width in dp is pixels divided by density. For example, 1080 px at density 2.75 gives 392
        // dp after the truncating cast, which sizes an adaptive banner that spans the screen.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.context = this;
        // ads_const falls back to 0 when it was never stored.
        this.spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        this.ads_const = this.spref.getInt("ads_const", 0);
        this.layout = findViewById(R.id.adView);
        this.mInterstitialAd = new InterstitialAd(this);
        // When the flag is off, no ad unit is set, nothing is loaded and no banner is added.
        // isLoaded then stays false, so every click navigates directly.
        if (PixelAppsStudio_Const.isActive_adMob) {
            this.mInterstitialAd.setAdUnitId(PixelAppsStudio_Const.INTRESTITIAL_AD_PUB_ID);
            this.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loads the next interstitial first so a later click can show one again, then
                    // opens the screen chosen by the click that triggered this ad. An ad_code of 0
                    // opens nothing.
                    MainActivity.this.requestNewInterstitial();
                    if (MainActivity.this.ad_code == 1) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, WifiAutoActivity.class));
                    }
                    if (MainActivity.this.ad_code == 2) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, WifiInfoActivity.class));
                    }
                    if (MainActivity.this.ad_code == 3) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, DeviceScanActivity.class));
                    }
                }
            });
            // Preloads the first interstitial so it may be ready by the time of the first click.
            requestNewInterstitial();
            // The banner is built the same way in both branches; they differ only in whether the
            // request carries the non-personalized extras. Unlike the interstitial requests,
            // neither adds a test device.
            if (this.ads_const == 0) {
                AdView adView = new AdView(this);
                adView.setAdSize(getAdSize());
                adView.setAdUnitId(PixelAppsStudio_Const.BANNER_AD_PUB_ID);
                this.layout.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
            } else {
                AdView adView = new AdView(this);
                adView.setAdSize(getAdSize());
                adView.setAdUnitId(PixelAppsStudio_Const.BANNER_AD_PUB_ID);
                this.layout.addView(adView);
                adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build());
            }
        }
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.toolbar_back_white_icon);
        this.toolbar.setOverflowIcon(getDrawable(R.drawable.toolbar_menu_white_icon));
        this.txt_wifiname = findViewById(R.id.txt_wifiname);
        this.txt_mydecice = findViewById(R.id.txt_mydecice);
        this.lin_wifiauto = findViewById(R.id.lin_wifiauto);
        this.lin_whousemywifi = findViewById(R.id.lin_whousemywifi);
        this.lin_routerinfo = findViewById(R.id.lin_routerinfo);
        // Must follow the findViewById calls above, because displayInfo writes into txt_wifiname
        // and txt_mydecice.
        displayConnectionInfo();
        this.lin_wifiauto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.ad_code = 1;
                // Showing the ad defers navigation to onAdClosed. If the ad is not ready yet, the
                // click is not lost and the screen opens immediately.
                if (MainActivity.this.mInterstitialAd == null) {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, WifiAutoActivity.class));
                } else if (MainActivity.this.mInterstitialAd.isLoaded()) {
                    MainActivity.this.mInterstitialAd.show();
                } else {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, WifiAutoActivity.class));
                }
            }
        });
        this.lin_routerinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.ad_code = 2;
                if (MainActivity.this.mInterstitialAd == null) {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, WifiInfoActivity.class));
                } else if (MainActivity.this.mInterstitialAd.isLoaded()) {
                    MainActivity.this.mInterstitialAd.show();
                } else {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, WifiInfoActivity.class));
                }
            }
        });
        this.lin_whousemywifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.ad_code = 3;
                if (MainActivity.this.mInterstitialAd == null) {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, DeviceScanActivity.class));
                } else if (MainActivity.this.mInterstitialAd.isLoaded()) {
                    MainActivity.this.mInterstitialAd.show();
                } else {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, DeviceScanActivity.class));
                }
            }
        });
    }

    public void displayConnectionInfo() {
        // A new helper is built on every call, so the labels reflect the connection at that
        // moment.
        displayInfo(new WifiServiceHelper(this));
    }

    public void displayInfo(WifiServiceHelper helper) {
        this.helper = helper;
        this.txt_mydecice.setText("My Device : " + helper.getIpAddress());
        this.txt_wifiname.setText(" Wifi Name : " + helper.getSsid());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the labels when returning from another screen; on first start this repeats the
        // call made in onCreate.
        displayConnectionInfo();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.contact) {
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.Mail)});
            email.putExtra(Intent.EXTRA_SUBJECT, "");
            email.putExtra(Intent.EXTRA_TEXT, "");
            // If no app can handle the mail intent, the exception is swallowed and the menu item
            // does nothing.
            try {
                startActivity(Intent.createChooser(email, "Send mail..."));
            } catch (ActivityNotFoundException e) {
            }
            return true;
        } else if (id == R.id.share) {
            // When offline, the item is consumed without any feedback, so it never falls through
            // to the default handling.
            if (!isOnline()) {
                return true;
            }
            Intent share_App = new Intent(Intent.ACTION_SEND);
            share_App.setType("text/plain");
            share_App.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Wifi auto connect Application. Check it out:http://play.google.com/store/apps/details?id=" + this.context.getPackageName());
            share_App.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(Intent.createChooser(share_App, "Share with Friends"));
            return true;
        } else if (id == R.id.rate) {
            if (!isOnline()) {
                return true;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } else if (id == R.id.privacy) {
            Intent privacy = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
            privacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(privacy);
            return true;
        } else if (id != R.id.change_consent) {
            return super.onOptionsItemSelected(item);
        } else {
            Intent consent = new Intent(getApplicationContext(), ChangeConsent_Activity.class);
            consent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(consent);
            return true;
        }
    }

    public boolean isOnline() {
        // getActiveNetworkInfo returns null when there is no active network, which the null check
        // treats as offline. A network that is still connecting counts as online.
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
