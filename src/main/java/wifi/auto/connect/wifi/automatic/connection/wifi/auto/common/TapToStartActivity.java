/*
 * Runs the app's start screen, with a button to the main screen, a privacy policy link, AdMob
 * banner and interstitial ads, and a grid of promoted apps shown only when ad data is present.
 * onCreate decrypts the server base URL into adurl and reads the ads_const preference, which
 * chooses between personalized and non-personalized ad requests. It then builds the ads, wires the
 * clicks, and registers a receiver that finishes the screen on an ACTION_CLOSE broadcast. Pressing
 * back shows a loaded interstitial, whose close opens ExitActivity; if none is loaded,
 * ExitActivity opens at once. Tapping a promoted app posts a click count to adurl on a background
 * AsyncTask and opens that app's store page.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.common;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.MainActivity;
import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;

/**
 * The activity owns the interstitial, the broadcast receiver and the promoted-app list, and all
 * view and network work goes through its mContext.
 */
public class TapToStartActivity extends AppCompatActivity {

    LinearLayout btn_start;
    TextView txt_privacyPolicy;
    public Context mContext;
    /**
     * This is the decrypted server base URL, built in onCreate. If decryption throws, it stays
     * empty, and updateCounter then posts to the bare script name.
     */
    String adurl = "";
    RecyclerView ad_recycle_view;
    LinearLayout lin_see_all;

    /**
     * This is an instance list, separate from the static AdData.arrAdData lists. showAd and the
     * grid adapter read only this one.
     */
    ArrayList<AdData> arrAdData = new ArrayList<>();
    ArrayList<AdData> arrAdDataExit = new ArrayList<>();
    String result = "";
    /**
     * showAd draws the promoted-app grid only when this equals 1 and arrAdData is not empty.
     */
    int success = 0;

    /**
     * FirstReceiver's filter uses this action, so any broadcast carrying it closes this screen.
     */
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    /**
     * This value is read from the "pref_ads" preferences with a default of 0. With 0, ad requests
     * are plain; with any other value, they carry the non-personalized extras.
     */
    int ads_const;
    RelativeLayout layout;
    InterstitialAd mInterstitialAd;
    LinearLayout ll_start;
    private static SecretKeySpec secret;
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * This is the key for the first-run flag, stored in the preferences file named after the
     * package.
     */
    static private String INSTALL_PREF = "install_pref";
    SharedPreferences spref;
    /**
     * It is registered in onCreate and unregistered in onDestroy, and the two calls must stay
     * paired.
     */
    private FirstReceiver firstReceiver;

    /**
     * The input must be Base64 without line wraps, and the key must match the one used to encrypt
     * it. A wrong key or bad padding throws instead of returning text.
     */
    public String decryptMsg(String cipherText, SecretKey secret) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidParameterSpecException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {

        // ECB mode uses no IV, so the key alone is passed to init.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secret);
        // decode the base64 encoded string
        byte[] decodedEncryptedData = Base64.decode(cipherText, Base64.NO_WRAP);
        // decrypt the encrypted string
        byte[] encryptedData = cipher.doFinal(decodedEncryptedData);
        // The decrypted bytes are read back as UTF-8 text.
        String decrypted = new String(encryptedData, "UTF-8");
        return decrypted;
    }

    /**
     * The AES key is the UTF-8 bytes of ItemClickSupport.password, and it is also cached in the
     * static secret field. AES accepts only 16, 24 or 32 key bytes, so any other length makes
     * cipher init throw.
     */
    public static SecretKey generateKey() throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException {

        secret = new SecretKeySpec(ItemClickSupport.password.getBytes("UTF-8"), "AES");
        return secret;

    }

    /**
     * This loads the next interstitial. It is called once in onCreate and again after each ad
     * closes, so a fresh ad can be ready for the next back press.
     */
    public void requestNewInterstitial() {
        // The two branches differ only in the non-personalized extras bundle.
        if (ads_const == 0) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("E90E8222DF7DAFD3E8EC889323ED4B2B").build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("E90E8222DF7DAFD3E8EC889323ED4B2B")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * The single extra "npa" set to "1" makes AdMob serve non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }


    /**
     * This returns true as soon as any one of the three permissions is granted, not only when all
     * are.
     */
    private boolean checkPermission() {
        return ((ContextCompat.checkSelfPermission(TapToStartActivity.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(TapToStartActivity.this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(TapToStartActivity.this, CAMERA) == PackageManager.PERMISSION_GRANTED));
    }

    /**
     * No request is made while the system says a rationale should be shown; that branch does
     * nothing.
     */
    private void requestPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA)) {

        } else {
            // All three permissions are asked for together under PERMISSION_REQUEST_CODE, which
            // onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(TapToStartActivity.this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA}, PERMISSION_REQUEST_CODE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The result is only logged here, and nothing else in the screen depends on the
            // outcome.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                Log.e("value", "Permission Granted, Now you can use local drive .");

            } else {
                Log.e("value", "Permission Denied, You cannot use local drive .");

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // setStatusBarColor exists from Lollipop on. It takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent status flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.start_color));
        }

        setContentView(R.layout.taptostart_activity);
        mContext = TapToStartActivity.this;

        // Any failure in key building or decryption is printed and swallowed, so the screen still
        // opens.
        try {
            SecretKey key = generateKey();
            adurl = decryptMsg(PrefManager.host_url, key);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The preference file is read here, before any ad request is built, because both the
        // interstitial and the banner branch on ads_const.
        spref = TapToStartActivity.this.getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        layout = findViewById(R.id.adView);
        mInterstitialAd = new InterstitialAd(this);
        // When the flag is off, the interstitial is created without an ad unit or listener.
        // isLoaded then stays false, so back press goes straight to ExitActivity.
        if (PixelAppsStudio_Const.isActive_adMob) {
            mInterstitialAd.setAdUnitId(PixelAppsStudio_Const.INTRESTITIAL_AD_PUB_ID);
            // onAdClosed does two things in order: it requests the next interstitial first, then
            // opens the exit screen.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next mInterstitialAd.
                    requestNewInterstitial();
                    Intent intent = new Intent(TapToStartActivity.this, ExitActivity.class);
                    startActivity(intent);
                }
            });
            requestNewInterstitial();

            // Both branches add a medium rectangle banner to the adView container. Only the
            // request differs, by whether it carries the non-personalized extras.
            if (ads_const == 0) {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mAdView.setAdUnitId(PixelAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } else {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mAdView.setAdUnitId(PixelAppsStudio_Const.BANNER_AD_PUB_ID);
                layout.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
                mAdView.loadAd(adRequest);
            }

        }

        btn_start = findViewById(R.id.btn_start);

        txt_privacyPolicy = findViewById(R.id.txt_privacy);
        String data = "<a href='https://sites.google.com/view/example-policy/home'>Privacy Policy</a>";
        // The text is rendered as a link, but a tap goes to the in-app policy screen set below,
        // not to the link's address.
        txt_privacyPolicy.setText(Html.fromHtml(data));
        txt_privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Privacy_Policy_activity.class);
                // CLEAR_TOP reuses an existing policy screen in the task instead of stacking a
                // second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TapToStartActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // This screen stays alive under MainActivity until an ACTION_CLOSE broadcast arrives.
        IntentFilter filter = new IntentFilter(ACTION_CLOSE);
        firstReceiver = new FirstReceiver();
        registerReceiver(firstReceiver, filter);

        // checkNewInstall returns false only on the first launch, when the flag is still unset. So
        // the download counter task runs once; on every later launch the stored true skips it.
        if (!checkNewInstall()) {
            new UpdateDownloadCounter().execute();
        }
    }

    /**
     * This is true for a connected or connecting active network. With no active network it is
     * false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * This reads the flag with a default of false and writes true when it finds false. First call:
     * reads false, stores true, returns false. Every later call: reads true, returns true.
     */
    private boolean checkNewInstall() {
        SharedPreferences pref = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        boolean isNewInstall = pref.getBoolean(INSTALL_PREF, false);
        if (!isNewInstall) {
            pref.edit().putBoolean(INSTALL_PREF, true).apply();
        }
        return isNewInstall;
    }

    public void showAd() {
        // Example: success 1 with 5 entries shows the grid; success 0, or an empty list, calls
        // callWhenAdNotVisible instead.
        boolean isAdvisible = (success == 1 && arrAdData.size() > 0);
        if (isAdvisible) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View adview_listitem = inflater.inflate(R.layout.adview_layout, null);
            // The inflated promo layout goes into adView1, a different container from the banner's
            // adView.
            RelativeLayout adView = findViewById(R.id.adView1);
            adView.addView(adview_listitem);

            lin_see_all = adview_listitem.findViewById(R.id.lin_see_all);
            lin_see_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                }
            });
            ad_recycle_view = adview_listitem.findViewById(R.id.ad_recycle_view);
            ad_recycle_view.setHasFixedSize(true);
            // The list is frozen, so the grid does not scroll or relayout after it is first drawn.
            ad_recycle_view.setLayoutFrozen(true);

            // The grid has four columns, so for example 6 apps fill one full row and two cells of
            // the next.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            ad_recycle_view.setLayoutManager(layoutManager);

            AdViewAdapter adapter = new AdViewAdapter(mContext, arrAdData);
            ad_recycle_view.setAdapter(adapter);
            // The clicked position indexes arrAdData, the same list the adapter draws, so tap and
            // cell stay in step.
            ItemClickSupport.addTo(ad_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
                }
            });
        } else {
            callWhenAdNotVisible();
        }
    }

    private void callWhenAdNotVisible() {

    }

    /**
     * This makes a blocking HTTP call, so it must run off the main thread; UpdateCounter calls it
     * from doInBackground.
     */
    public void updateCounter(String package_name) {
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        // The endpoint is adurl with "updatecount.php" appended, so adurl must end with a slash
        // for a valid path.
        HttpPost httpPost = new HttpPost(adurl + "updatecount.php");
        try {
            //add data
            ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("frompackagename", mContext.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", package_name));
            nameValuePairs.add(new BasicNameValuePair("adtype", "1"));
            // The body is form-encoded with three fields: this app's package, the clicked package,
            // and an ad type of "1".
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            //Execute POST request to the given URL
            HttpResponse httpResponse = defaultHttpClient.execute(httpPost);
            //get result
            HttpEntity httpEntity = httpResponse.getEntity();
            // The response body is stored in the shared result field. On any exception, result
            // keeps its old value and nothing is reported.
            result = EntityUtils.toString(httpEntity);
            Log.i("Response : ", "" + result);
        } catch (Exception e) {

        }
    }

    /**
     * app_name is accepted but not used. Only the package name builds the count request and the
     * store address.
     */
    public void gotoAppStore(String app_name, String app_package_name) {
        // The count is posted on a background thread and is not awaited before the store opens.
        new UpdateCounter().execute(app_package_name);
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + app_package_name)));
        } catch (ActivityNotFoundException e) {
            // If no app handles the market scheme, the same package is opened as a web store page
            // instead.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id=" + app_package_name)));
        }
    }

    /**
     * The branches come down to one choice: show the interstitial if it is loaded, otherwise open
     * ExitActivity directly. The ad's close listener opens ExitActivity afterwards.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd == null) {
            Intent intent = new Intent(TapToStartActivity.this, ExitActivity.class);
            startActivity(intent);
        } else {

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Intent intent = new Intent(TapToStartActivity.this, ExitActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * This is an inner class, so it can finish the enclosing activity that registered it.
     */
    class FirstReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");
            // The action is compared again even though the filter already limits it to
            // ACTION_CLOSE. A broadcast with a null action would throw here.
            if (intent.getAction().equals(ACTION_CLOSE))
                TapToStartActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate; skipping it leaks the
        // receiver past the activity.
        unregisterReceiver(firstReceiver);
    }

    private class UpdateCounter extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute(); // Call onPreExecute from AsyncTask superclass
        }

        @Override
        public Void doInBackground(String... package_name) {
            // Only the first argument is used, as the clicked package name.
            updateCounter(package_name[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }


    /**
     * doInBackground does no work and returns null, so running this task has no effect beyond the
     * AsyncTask lifecycle.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute(); // Call onPreExecute from AsyncTask superclass
        }

        @Override
        public Void doInBackground(Void... url) {
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * The adapter draws one grid cell per AdData, with an icon and a name.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {

        ArrayList<AdData> data = new ArrayList<>();
        int layoutResourceId;
        Context context;

        public AdViewAdapter() {

        }

        public AdViewAdapter(Context context, ArrayList<AdData> data) {
            super();
            // The list reference is kept as given, so later changes to arrAdData show up after a
            // data-change notification.
            this.data = data;
            this.context = context;
        }

        @NonNull
        @Override
        public AdViewHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AdViewHolderView( LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AdViewHolderView holder, int position) {
            final AdData item = data.get(position);
            // Picasso loads the icon from the item's address string into the cell's image view
            // asynchronously.
            Picasso.get().load(item.getApp_icon()).into(holder.appicon);
            holder.appname.setText(item.getApp_name());
            holder.appname.setTextSize(10f);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }


    /**
     * This holds one promoted app's fields, each defaulting to an empty string rather than null.
     */
    public static class AdData {

        String app_name = "";
        String app_desc = "";
        String package_name = "";
        String app_icon = "";
        String app_banner = "";
        /**
         * These static lists are shared by every AdData and live for the whole process. They are
         * separate from the activity's own arrAdData and arrAdDataExit fields.
         */
        public static ArrayList<AdData> arrAdData = new ArrayList<AdData>();
        public static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();

        public AdData() {
            super();
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_desc() {
            return app_desc;
        }

        public void setApp_desc(String app_desc) {
            this.app_desc = app_desc;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }

        public String getApp_Banner() {
            return app_banner;
        }

        public void setApp_Banner(String app_banner) {
            this.app_banner = app_banner;
        }

        public static ArrayList<AdData> getArrAdData() {
            return arrAdData;
        }

        public static void setArrAdData(ArrayList<AdData> arrAdData) {
            AdData.arrAdData = arrAdData;
        }

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }

    }
}
